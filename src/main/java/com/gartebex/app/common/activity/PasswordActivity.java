/*
 * One form serves both password flows. The intent extras decide which fields are visible and which
 * keys go into the request map. On submit, each visible field is checked in order (username, old
 * password, new password), and the first failure toasts and stops. The map is then posted with
 * UserService.setPassword. The server's message is always toasted, and the screen closes only on
 * code 200.
 */
package com.gartebex.app.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.service.UserService;
import com.gartebex.app.common.tool.Options;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.gartebex_shop.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 设置登录密码. Without the extra "has_password" (log-in screen) it resets the password of the
 * account named; with it (account screen) it sets the logged-in account's password, asking for
 * the old one when "has_password" is true.
 */
public class PasswordActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_password;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Only the presence of the extra counts here, so "has_password" = false still means logged
        // in, just with no old password to ask for.
        boolean loggedIn = getIntent().hasExtra("has_password");
        boolean hasPassword = getIntent().getBooleanExtra("has_password", false);
        EditText usernameEdit = findViewById(R.id.username_edit);
        EditText oldPasswordEdit = findViewById(R.id.old_password_edit);
        EditText passwordEdit = findViewById(R.id.password_edit);
        EditText passwordAgainEdit = findViewById(R.id.password_again_edit);
        // The field hidden here is also left out of the map below, so visibility and the keys sent
        // always match.
        usernameEdit.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        oldPasswordEdit.setVisibility(hasPassword ? View.VISIBLE : View.GONE);
        findViewById(R.id.submit_door).setOnClickListener(view -> {
            Map<String, String> map = new HashMap<>();
            if (!loggedIn) {
                // The length check runs on the raw text, so a username made only of spaces passes
                // and is sent as typed.
                if (usernameEdit.getText().length() == 0) {
                    toast(R.string.username_required);
                    return;
                }
                map.put("username", usernameEdit.getText().toString());
            }
            if (hasPassword) {
                if (oldPasswordEdit.getText().length() == 0) {
                    toast("请输入原密码");
                    return;
                }
                // "old_password" is sent only when the old-password field is shown.
                map.put("old_password", oldPasswordEdit.getText().toString());
            }
            // checkNewPassword has already toasted the reason, so a null result just ends the
            // click.
            String password = checkNewPassword(this, passwordEdit, passwordAgainEdit);
            if (password == null) {
                return;
            }
            map.put("password", password);
            new Request<Object>(this, "设置密码") {
                @Override
                public void onSuccess(Object data, int code, String message) {
                    // The message is toasted whatever the code; only 200 closes the screen, so the
                    // user can correct the form and retry.
                    toast(message);
                    if (code == 200) {
                        finish();
                    }
                }

                @Override
                public Call<Result<Object>> getRequest() {
                    // The token-carrying service is used for both flows; the map is captured from
                    // the click that built it.
                    return getTokenService(UserService.class).setPassword(map);
                }
            }.options(new Options().showLoading().dataNullable()).execute();
        });
    }

    /**
     * The log-in screen's password checks, plus the repeated entry.
     *
     * @return the new password, or null after toasting what is wrong
     */
    static String checkNewPassword(BaseActivity activity, EditText passwordEdit, EditText passwordAgainEdit) {
        // Checks run in order: empty, then length, then match with the second field, and the first
        // failure wins.
        String password = passwordEdit.getText().toString();
        if (password.length() == 0) {
            activity.toast(R.string.password_required);
            return null;
        }
        // Length counts UTF-16 chars: "abcd1234" (8) passes, "abc1234" (7) and a 21-char entry are
        // rejected.
        if (password.length() < 8 || password.length() > 20) {
            activity.toast("请输入长度8~20位的密码");
            return null;
        }
        // The repeated entry must match exactly; no trimming is done on either field.
        if (!password.equals(passwordAgainEdit.getText().toString())) {
            activity.toast("两次输入的密码不一致");
            return null;
        }
        return password;
    }
}
