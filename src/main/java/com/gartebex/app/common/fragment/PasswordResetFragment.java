/*
 * A header-bar form that resets the login password. Clicking the submit button reads the phone
 * number and new password and sends them through AccountService.resetPassword. Code 200 shows a
 * success tip, and closing that tip closes the fragment. Any other code shows the server's message
 * as an error.
 */
package com.gartebex.app.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.service.AccountService;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.gartebex_shop.R;

import retrofit2.Call;

/**
 * 重置登录密码: 账号绑定的手机号 + 新密码
 */
public class PasswordResetFragment extends BaseHeaderBarFragment {

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EditText tel = rootView.findViewById(R.id.tel_edit);
        EditText password = rootView.findViewById(R.id.password);
        // The fields are read at click time, so the text that is current then is submitted. No
        // check on the input is made here.
        rootView.findViewById(R.id.submit_door).setOnClickListener(v ->
                submit(tel.getText().toString(), password.getText().toString()));
    }

    private void submit(String tel, String password) {
        // Request is used raw, so onSuccess receives data as a plain Object. This response's data
        // is not read.
        new Request(getContext(), "重置密码") {
            @Override
            public Call<Result> getRequest() {
                return getTokenService(AccountService.class).resetPassword(tel, password);
            }

            @Override
            public void onSuccess(Object data, int code, String message) {
                if (code == 200) {
                    // finish runs when the success tip is dismissed. In a header-bar host this
                    // goes back a step instead of ending the activity.
                    success(message, dialog -> finish());
                } else {
                    error(message);
                }
            }
        }.options(new Options().showLoading().dataNullable()).execute();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_password_reset;
    }

    @Override
    public int getHeaderTitle() {
        return R.string.password_reset;
    }
}
