/*
 * Shows the signed-in account's referrer and, when there is none, a form to enter a referral code.
 * loadData fetches the referrer through the token service, and showReferrer switches between the
 * name and the form. The submit button sends the typed code; on a 200 result the returned referrer
 * goes back through showReferrer, so a successful submission hides the form. Both requests allow a
 * null data field, and a null field is the no-referrer case.
 */
package com.gartebex.app.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartebex.app.common.bean.NameAndIconResult;
import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.service.AccountService;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.gartebex_shop.R;

import retrofit2.Call;

/**
 * 我的推荐人: 显示推荐人, 没有时可填写推荐码
 */
public class ReferrerActivity extends BaseHeaderBarActivity {

    private TextView referrerName;
    private View codeForm;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The layout is inflated into the header-bar content container, so the findViewById calls
        // below find its views only after this line.
        getLayoutInflater().inflate(R.layout.activity_referrer, getActivityContent());
        setHeaderTitle(R.string.my_referrer);
        referrerName = findViewById(R.id.referrer_name);
        codeForm = findViewById(R.id.referrer_code_form);
        EditText code = findViewById(R.id.referrer_code);
        // The code is read when the button is clicked, not during setup, so the text sent is
        // whatever the field holds at that moment.
        findViewById(R.id.submit_door).setOnClickListener(v -> submit(code.getText().toString()));
    }

    @Override
    public void loadData() {
        // dataNullable lets onSuccess run with a null referrer, which showReferrer turns into the
        // placeholder text and a visible code form.
        new Request<NameAndIconResult>(this, "获取推荐人") {
            @Override
            public Call<Result<NameAndIconResult>> getRequest() {
                return getTokenService(AccountService.class).getReferrer();
            }

            @Override
            public void onSuccess(NameAndIconResult referrer, int code, String message) {
                showReferrer(referrer);
            }
        }.options(new Options().dataNullable()).execute();
    }

    private void showReferrer(NameAndIconResult referrer) {
        // A null referrer is the only case that shows the placeholder and the form; any non-null
        // referrer hides the form, even one whose name is null.
        referrerName.setText(referrer == null ? getString(R.string.no_referrer) : referrer.getName());
        codeForm.setVisibility(referrer == null ? View.VISIBLE : View.GONE);
    }

    private void submit(String code) {
        new Request<NameAndIconResult>(this, "提交") {
            @Override
            public Call<Result<NameAndIconResult>> getRequest() {
                return getTokenService(AccountService.class).setReferrer(code);
            }

            @Override
            public void onSuccess(NameAndIconResult referrer, int ret, String message) {
                // Only code 200 counts as accepted; any other code is shown as an error and the
                // screen stays as it was.
                if (ret == 200) {
                    toast(message);
                    showReferrer(referrer);
                } else {
                    error(message);
                }
            }
        }.options(new Options().showLoading().dataNullable()).execute();
    }
}
