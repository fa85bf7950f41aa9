/*
 * Exercises the log-in screen against the test server and the app's local database. A successful
 * log-in is checked through the next started activity, the app's login user and profile, and
 * exactly one stored token and user row. Each failed check must show a toast or dialog and start
 * nothing. The eye test dispatches raw down and up touch events and reads the password field's
 * transformation and the icon's drawable resource after each.
 */
package com.gartebex.app.gartebex_shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;

import com.gartebex.app.gartebex_shop.AppTestBase;
import com.gartebex.app.gartebex_shop.R;

import org.junit.Test;

/**
 * J07, J08, J11: log-in with its checks, the password eye, and the notices from the extras.
 */
public class LoginActivityTest extends AppTestBase {

    @Test
    public void logInStoresTheAccountAndOpensTheShop() {
        // logIn returns the intent started after a successful log-in, and here it must point at
        // the shop home.
        Intent next = logIn("shopowner", "owner12345");
        assertEquals(ShopActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("shopowner", app.getLoginUser().getUsername());
        assertNotNull(app.getUserProfile());
        // Exactly one token row means the log-in persisted a single token.
        assertEquals(1, app.getDaoSession().getTokenDao().loadAll().size());
        assertEquals("shopowner", app.getDaoSession().getUserDao().loadAll().get(0).getUsername());
    }

    @Test
    public void checksTheFieldsBeforeAsking() {
        // Each submit below fills in one more field, so each toast names the first check still
        // failing, in this order: username, password, length, then the server's answer.
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.submit_door);
        waitForToast(login.getString(R.string.username_required));

        type(login, R.id.username_edit, "shopowner");
        click(login, R.id.submit_door);
        waitForToast(login.getString(R.string.password_required));

        // Seven characters, one under the 8 to 20 range named by the toast.
        type(login, R.id.password_edit, "short12");
        click(login, R.id.submit_door);
        waitForToast("请输入长度8~20位的密码");

        // Twenty-one characters, one over that range.
        type(login, R.id.password_edit, "a-password-of-21-char");
        click(login, R.id.submit_door);
        waitForToast("请输入长度8~20位的密码");

        // Ten characters pass the local checks, so this request reaches the server, which refuses
        // it; no activity may start and no token may be saved.
        type(login, R.id.password_edit, "wrong12345");
        click(login, R.id.submit_door);
        waitFor(() -> inDialog("登录失败，请检查用户名或密码") != null);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, app.getDaoSession().getTokenDao().loadAll().size());
    }

    @Test
    public void accountOfUnknownTypeStaysOnLogIn() {
        // The credentials are accepted but the follow-up user lookup fails, so a dialog appears
        // and no activity starts.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.username_edit, "chayou_li");
        type(login, R.id.password_edit, "custom12345");
        click(login, R.id.submit_door);
        waitFor(() -> inDialog("获取用户信息失败，请稍后再试") != null);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Its stored token routes the next start back to log-in.
        start(MainActivity.class);
        nextStarted(LoginActivity.class);
    }

    @Test
    public void eyeShowsThePasswordWhilePressed() {
        LoginActivity login = start(LoginActivity.class);
        ImageView eye = login.findViewById(R.id.see_password);
        EditText password = login.findViewById(R.id.password_edit);
        long now = SystemClock.uptimeMillis();
        // Both events share one timestamp and the coordinates 0,0, and only the action differs, so
        // the eye is driven by press and release rather than by a click.
        eye.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // While the eye is pressed, the field shows plain text and the opened-eye icon.
        assertEquals(HideReturnsTransformationMethod.getInstance(), password.getTransformationMethod());
        assertEquals(R.drawable.icon_login_eye_opened, shadowOf(eye.getDrawable()).getCreatedFromResId());
        eye.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        // Release restores the masking and the closed-eye icon.
        assertEquals(PasswordTransformationMethod.getInstance(), password.getTransformationMethod());
        assertEquals(R.drawable.icon_login_eye_closed, shadowOf(eye.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void extrasShowTheOfflineAndExpiredNotices() {
        // Each boolean extra on its own picks its dialog; the second start uses the literal key
        // rather than a constant.
        start(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra(LoginActivity.ANOTHER_DEVICE, true));
        assertNotNull(inDialog("您的账号在另一设备登录，您被迫下线"));

        start(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("token_time_out", true));
        assertNotNull(inDialog("身份信息已过期,请重新登录"));
    }
}
