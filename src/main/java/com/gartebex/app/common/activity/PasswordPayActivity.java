/*
 * Sets the payment password on a header-bar screen. The form's layout is inflated into the content
 * area, the old-password field shows only when a password already exists, and the values go to
 * AccountService.setPasswordPay.
 */
package com.gartebex.app.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.service.AccountService;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.gartebex_shop.R;

import retrofit2.Call;

/**
 * 设置支付密码: extra "has_password" 已设置时需输入原支付密码
 */
public class PasswordPayActivity extends BaseHeaderBarActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        // The header views must be looked up by super.initView before setHeaderTitle can use them.
        super.initView(savedInstanceState);
        // The form is inflated into the header-bar layout's content container rather than set as
        // the content view.
        getLayoutInflater().inflate(R.layout.activity_password_pay, getActivityContent());
        setHeaderTitle(R.string.password_pay);
        boolean hasPassword = getIntent().getBooleanExtra("has_password", false);
        EditText oldPassword = findViewById(R.id.old_password);
        EditText password = findViewById(R.id.password);
        oldPassword.setVisibility(hasPassword ? View.VISIBLE : View.GONE);
        findViewById(R.id.submit_door).setOnClickListener(v ->
                submit(hasPassword ? oldPassword.getText().toString() : null, password.getText().toString()));
    }

    private void submit(String oldPassword, String password) {
        new Request(this, "保存") {
            @Override
            public Call<Result> getRequest() {
                return getTokenService(AccountService.class).setPasswordPay(oldPassword, password);
            }

            @Override
            public void onSuccess(Object data, int code, String message) {
                // On 200 the screen toasts and closes; any other code shows an error dialog and
                // keeps the form open.
                if (code == 200) {
                    toast(message);
                    finish();
                } else {
                    error(message);
                }
            }
        }.options(new Options().showLoading().dataNullable()).execute();
    }
}
