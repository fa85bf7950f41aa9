/*
 * Tests the password screen in its two modes. Reached from the log-in screen, it asks for a user
 * name and hides the old password; started with has_password after logging in, it hides the user
 * name and asks for the old password. submit fills both new-password fields and presses submit.
 */
package com.gartebex.app.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.gartebex.app.gartebex_shop.AppTestBase;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.LoginActivity;
import com.gartebex.app.gartebex_shop.activity.ShopActivity;

import org.junit.Test;

/**
 * J10: setting a new log-in password, from the log-in screen (forgotten) and from the account screen.
 */
public class PasswordActivityTest extends AppTestBase {

    private void submit(PasswordActivity screen, String password, String again) {
        type(screen, R.id.password_edit, password);
        type(screen, R.id.password_again_edit, again);
        click(screen, R.id.submit_door);
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        click(start(LoginActivity.class), R.id.forget_password_door);
        PasswordActivity screen = follow(PasswordActivity.class);
        assertEquals(View.GONE, screen.findViewById(R.id.old_password_edit).getVisibility());
        type(screen, R.id.username_edit, "shopowner");
        submit(screen, "fresh12345", "fresh12345");
        waitForToast("密码设置成功");
        assertTrue(screen.isFinishing());

        // The old password must now fail to log in, and the new one must lead to the shop home.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.username_edit, "shopowner");
        type(login, R.id.password_edit, "owner12345");
        click(login, R.id.submit_door);
        waitFor(() -> inDialog("登录失败，请检查用户名或密码") != null);
        assertEquals(ShopActivity.class.getName(), logIn("shopowner", "fresh12345").getComponent().getClassName());
    }

    @Test
    public void checksTheFieldsAndTheOldPassword() {
        PasswordActivity screen = start(PasswordActivity.class);
        // The checks run in a fixed order: user name, empty password, length 8 to 20, matching
        // repeat, then whether the user exists; each step corrects only the field that failed.
        click(screen, R.id.submit_door);
        waitForToast(screen.getString(R.string.username_required));
        type(screen, R.id.username_edit, "nobody");
        submit(screen, "", "");
        waitForToast(screen.getString(R.string.password_required));
        // Five characters fall short of the 8-character minimum.
        submit(screen, "short", "short");
        waitForToast("请输入长度8~20位的密码");
        submit(screen, "fresh12345", "fresh12346");
        waitForToast("两次输入的密码不一致");
        submit(screen, "fresh12345", "fresh12345");
        waitForToast("用户不存在");

        logIn("shopowner", "owner12345");
        // has_password switches the screen to the account mode for the user who is logged in.
        screen = start(PasswordActivity.class, new Intent(app, PasswordActivity.class).putExtra("has_password", true));
        assertEquals(View.GONE, screen.findViewById(R.id.username_edit).getVisibility());
        submit(screen, "fresh12345", "fresh12345");
        waitForToast("请输入原密码");
        type(screen, R.id.old_password_edit, "wrong12345");
        click(screen, R.id.submit_door);
        waitForToast("原密码错误");
        // A wrong old password keeps the screen open; the right one stores fresh12345 on the
        // server.
        assertFalse(screen.isFinishing());
        type(screen, R.id.old_password_edit, "owner12345");
        click(screen, R.id.submit_door);
        waitForToast("密码设置成功");
        assertEquals("fresh12345", server.state().find("users", "username", "shopowner").get("password").getAsString());
    }
}
