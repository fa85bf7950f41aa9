/*
 * Asks for a password and hands it back to the caller through the activity result, with no check
 * beyond being non-empty.
 */
package com.gartebex.app.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.gartebex.app.gartebex_shop.R;

/**
 * 密码输入: extra "title" 为标题; 确定后 resultCode 1, extra "password"
 */
public class PasswordInputActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_password_input;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        // With no "title" extra the layout's own title text stays.
        if (title != null) {
            ((TextView) findViewById(R.id.input_title)).setText(title);
        }
        EditText password = findViewById(R.id.input_password);
        findViewById(R.id.input_confirm).setOnClickListener(v -> {
            if (password.getText().length() == 0) {
                toast(R.string.password_required);
                return;
            }
            // The result code is 1 rather than RESULT_OK, so callers must test for 1; cancelling
            // by back returns no "password" extra.
            setResult(1, new Intent().putExtra("password", password.getText().toString()));
            finish();
        });
    }
}
