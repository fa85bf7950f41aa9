/*
 * Changes the phone number on a header-bar screen. The field starts with the current number, and a
 * successful save returns the new one to the caller.
 */
package com.gartebex.app.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.service.AccountService;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.gartebex_shop.R;

import retrofit2.Call;

/**
 * 修改手机号: extra "tel" 当前号码(可无); 保存成功后返回 resultCode 1 和新号码 "tel"
 */
public class PhoneResetActivity extends BaseHeaderBarActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must run first so the header title view exists for setHeaderTitle.
        super.initView(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_phone_reset, getActivityContent());
        setHeaderTitle(R.string.phone_reset);
        EditText telEdit = findViewById(R.id.tel_edit);
        // A missing "tel" extra gives null, which leaves the field empty.
        telEdit.setText(getIntent().getStringExtra("tel"));
        findViewById(R.id.submit_door).setOnClickListener(v -> submit(telEdit.getText().toString()));
    }

    private void submit(String tel) {
        new Request(this, "保存") {
            @Override
            public Call<Result> getRequest() {
                // The number is sent exactly as typed, without trimming.
                return getTokenService(AccountService.class).setTel(tel);
            }

            @Override
            public void onSuccess(Object data, int code, String message) {
                if (code == 200) {
                    toast(message);
                    // Only on code 200 is the caller sent result code 1 with the saved number; on
                    // failure the screen stays open with an error dialog.
                    setResult(1, new Intent().putExtra("tel", tel));
                    finish();
                } else {
                    error(message);
                }
            }
        }.options(new Options().showLoading().dataNullable()).execute();
    }
}
