/*
 * Registers a new account from a username and a password typed twice. The click handler rejects an
 * empty username and passes the password pair to PasswordActivity.checkNewPassword. The register
 * request is sent only when both checks pass. The server's message is always toasted, and the
 * screen finishes only on code 200.
 */
package com.gartebex.app.common.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.service.UserService;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.gartebex_shop.R;

import retrofit2.Call;

/**
 * 注册: username and the password twice, checked as the log-in screen checks them; on success it
 * closes, back to the log-in screen.
 */
public class RegisterActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        EditText usernameEdit = findViewById(R.id.username_edit);
        EditText passwordEdit = findViewById(R.id.password_edit);
        EditText passwordAgainEdit = findViewById(R.id.password_again_edit);
        findViewById(R.id.submit_door).setOnClickListener(view -> {
            String username = usernameEdit.getText().toString();
            // Only empty text is rejected here; a username of spaces passes.
            if (username.length() == 0) {
                toast(R.string.username_required);
                return;
            }
            String password = PasswordActivity.checkNewPassword(this, passwordEdit, passwordAgainEdit);
            // A null password stops the click here, before any request is made.
            if (password == null) {
                return;
            }
            new Request<Object>(this, "注册") {
                @Override
                public void onSuccess(Object data, int code, String message) {
                    toast(message);
                    if (code == 200) {
                        finish();
                    }
                }

                @Override
                public Call<Result<Object>> getRequest() {
                    // Uses getService, not the getTokenService used by the other screens.
                    return getService(UserService.class).register(username, password);
                }
            }.options(new Options().showLoading().dataNullable()).execute();
        });
    }
}
