/*
 * Tests registration opened from the log-in screen: open clicks the register door and follows the
 * started screen, and submit fills user name, password and its repeat before pressing submit. A
 * new account must log in to ApplyTypeActivity, since it has not yet applied for an account type.
 */
package com.gartebex.app.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gartebex.app.gartebex_shop.AppTestBase;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.ApplyTypeActivity;
import com.gartebex.app.gartebex_shop.activity.LoginActivity;

import org.junit.Test;

/**
 * J09: registering from the log-in screen; the new account logs in and has yet to apply.
 */
public class RegisterActivityTest extends AppTestBase {

    private RegisterActivity open() {
        click(start(LoginActivity.class), R.id.register_door);
        return follow(RegisterActivity.class);
    }

    private void submit(RegisterActivity screen, String username, String password, String again) {
        type(screen, R.id.username_edit, username);
        type(screen, R.id.password_edit, password);
        type(screen, R.id.password_again_edit, again);
        click(screen, R.id.submit_door);
    }

    @Test
    public void newAccountLogsIn() {
        RegisterActivity screen = open();
        submit(screen, "teahouse01", "tea12345", "tea12345");
        waitForToast("注册成功");
        assertTrue(screen.isFinishing());
        assertEquals(ApplyTypeActivity.class.getName(), logIn("teahouse01", "tea12345").getComponent().getClassName());
    }

    @Test
    public void checksTheFieldsAndRefusesATakenName() {
        RegisterActivity screen = open();
        // Each submit corrects one field, so the toasts follow the order of the checks: user name,
        // password, length of at least 8, matching repeat, and last the server's taken-name check.
        submit(screen, "", "", "");
        waitForToast(screen.getString(R.string.username_required));
        submit(screen, "teahouse01", "", "");
        waitForToast(screen.getString(R.string.password_required));
        // tea1234 has seven characters, one short of the minimum.
        submit(screen, "teahouse01", "tea1234", "tea1234");
        waitForToast("请输入长度8~20位的密码");
        submit(screen, "teahouse01", "tea12345", "tea12346");
        waitForToast("两次输入的密码不一致");
        submit(screen, "shopowner", "tea12345", "tea12345");
        waitForToast("用户名已存在");
        assertFalse(screen.isFinishing());
    }
}
