/*
 * Tests for the account and safety page in settings. Its rows show the safe info loaded from the
 * server, and its doors start the password, payment-password, phone-reset and browser screens and
 * the device list. WeChat binding and unbinding go through dialogs and the umeng_share
 * preferences. Logging out clears the login user, drops shop 1 from message_shops and resets the
 * shop's manager_id on the server. openAccount sets the shared settings field and waits for the
 * safe info, and child results are relayed back to that settings screen.
 */
package com.gartebex.app.gartebex_shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartebex.app.common.activity.BrowserActivity;
import com.gartebex.app.common.activity.PasswordActivity;
import com.gartebex.app.common.activity.PasswordPayActivity;
import com.gartebex.app.common.activity.PhoneResetActivity;
import com.gartebex.app.common.fragment.LoginDeviceFragment;
import com.gartebex.app.common.util.ConfigTool;
import com.gartebex.app.gartebex_shop.MineTestBase;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.LoginActivity;
import com.gartebex.app.gartebex_shop.activity.SettingsActivity;
import com.gartebex.app.gartebex_shop.activity.ShopActivity;
import com.gartebex.app.gartebex_shop.activity.ShopManageActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Set;

import stub.server.Reply;

/**
 * J90 account and safety (phone, WeChat, passwords, log-in devices, account logout page) and J91 log out.
 */
public class AccountAndSafeFragmentTest extends MineTestBase {

    /**
     * Set by openAccount or directly; child screens' results are relayed to it with receiveResult.
     */
    private SettingsActivity settings;

    private AccountAndSafeFragment openAccount() {
        settings = openSettings();
        AccountAndSafeFragment account = open(settings, R.id.account_and_safe_door, AccountAndSafeFragment.class);
        // The payment-password label is filled from the safe info, so waiting for it means the
        // other rows are populated before any assertion.
        waitFor(() -> "未设置".equals(text(account, R.id.text_user_password_pay)));
        return account;
    }

    private JsonObject owner() {
        // Server row of user id 1, whose tel and pay_password are checked after saves.
        return server.state().byId("users", 1);
    }

    @Test
    public void showsTheSafeInfoAndOpensItsDoors() {
        AccountAndSafeFragment account = openAccount();
        assertEquals("13800000001", text(account, R.id.text_user_tel));
        assertEquals("清风", text(account, R.id.text_user_wechat));
        assertEquals("已设置", text(account, R.id.text_user_password));

        click(account, R.id.password_door);
        // The password is already set, so the screen is told so.
        assertTrue(nextStarted(PasswordActivity.class).getBooleanExtra("has_password", false));
        click(account, R.id.account_logout_door);
        Intent page = nextStarted(BrowserActivity.class);
        assertEquals(server.baseUrl() + "h5/user/logout", page.getStringExtra("href"));
        // The log-out page opens with its menu disabled.
        assertTrue(page.getBooleanExtra("menu_disabled", false));

        click(account, R.id.login_device_door);
        LoginDeviceFragment devices = settings.getFragment(LoginDeviceFragment.class);
        RecyclerView list = devices.getView().findViewById(R.id.data_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Each device row is itself a TextView, and this device's brand and model lead its text.
        String row = ((android.widget.TextView) row(list, 0)).getText().toString();
        assertTrue(row, row.startsWith(Build.BRAND + " " + Build.MODEL));
    }

    @Test
    public void phoneRowSavesANewNumber() {
        AccountAndSafeFragment account = openAccount();
        click(account, R.id.user_tel_door);
        Intent request = nextStarted(PhoneResetActivity.class);
        PhoneResetActivity reset = start(PhoneResetActivity.class, request);
        assertEquals("13800000001", text(reset, R.id.tel_edit));
        // Seven digits are rejected before any request is sent.
        type(reset, R.id.tel_edit, "1391111");
        click(reset, R.id.submit_door);
        waitFor(() -> inDialog("请输入正确的手机号") != null);

        type(reset, R.id.tel_edit, "13911112222");
        click(reset, R.id.submit_door);
        waitFor(reset::isFinishing);
        assertEquals(1, shadowOf(reset).getResultCode());
        // Relaying the result code 1 and intent is what updates the fragment's phone text.
        shadowOf(settings).receiveResult(request, 1, shadowOf(reset).getResultIntent());
        assertEquals("13911112222", text(account, R.id.text_user_tel));
        assertEquals("13911112222", owner().get("tel").getAsString());
    }

    @Test
    public void paymentPasswordIsSet() {
        AccountAndSafeFragment account = openAccount();
        click(account, R.id.password_pay_door);
        Intent request = nextStarted(PasswordPayActivity.class);
        // No payment password exists yet, so the old-password field is hidden.
        assertFalse(request.getBooleanExtra("has_password", true));
        PasswordPayActivity pay = start(PasswordPayActivity.class, request);
        assertEquals(View.GONE, pay.findViewById(R.id.old_password).getVisibility());
        // Four digits fail the six-digit check; six digits are saved.
        type(pay, R.id.password, "1234");
        click(pay, R.id.submit_door);
        waitFor(() -> inDialog("支付密码为6位数字") != null);

        type(pay, R.id.password, "123456");
        click(pay, R.id.submit_door);
        waitFor(pay::isFinishing);
        assertEquals("123456", owner().get("pay_password").getAsString());
    }

    @Test
    public void weChatRowUnbindsAndBinds() {
        AccountAndSafeFragment account = openAccount();
        click(account, R.id.user_wechat_door);
        clickInDialog("解除绑定");
        assertNotNull(inDialog("确定要取消此账号与微信\"清风\"的绑定吗？"));
        clickInDialog("确定");
        waitForToast("已解除绑定");
        assertEquals("未绑定", text(account, R.id.text_user_wechat));
        // Unbinding removes all of user 1's rows in auths.
        assertTrue(server.state().where("auths", "user_id", 1).isEmpty());

        click(account, R.id.user_wechat_door);
        clickInDialog("添加绑定");
        // With no stored platform uid, binding fails with a toast.
        waitForToast("授权失败：未登录该平台账号");

        // commit writes synchronously, so the uid and name are there when the next tap reads them.
        app.getSharedPreferences("umeng_share", 0).edit().putString("uid", "wx_0099").putString("name", "茶客").commit();
        click(account, R.id.user_wechat_door);
        clickInDialog("添加绑定");
        waitFor(() -> inDialog("确定要将此账号与微信\"茶客\"绑定吗？") != null);
        clickInDialog("确定");
        waitForToast("绑定成功");
        assertEquals("茶客", text(account, R.id.text_user_wechat));
        assertEquals("wx_0099", server.state().find("auths", "user_id", 1).get("uid").getAsString());
    }

    @Test
    public void logOutDropsTheManagedShops() {
        shop = shopHome();
        row(shop.findViewById(R.id.data_list), 0).performClick();
        nextStarted(ShopManageActivity.class);
        // Entering shop 1 adds "1" to the stored message_shops set.
        assertTrue(messageShops().contains("1"));

        AccountAndSafeFragment account = openAccount();
        click(account, R.id.account_exit_door);
        assertNotNull(inDialog("确定要退出账号吗？您的店铺将停止接单"));
        clickInDialog("确定");
        nextStarted(LoginActivity.class);
        // Both the shop list and settings finish.
        waitFor(shop::isFinishing);
        assertTrue(settings.isFinishing());
        assertNull(app.getLoginUser());
        assertFalse(messageShops().contains("1"));
        // The server's manager_id for shop 1 is reset to 0.
        assertEquals(0, server.state().byId("shops", 1).get("manager_id").getAsInt());
    }

    @Test
    public void logOutWithoutDataStillOpensLogIn() {
        // The log-out reply carries no data, yet the app still reaches log-in.
        server.route("GET", "shop/user/logout", true, req -> Reply.ok("已退出", null));
        AccountAndSafeFragment account = openAccount();
        click(account, R.id.account_exit_door);
        clickInDialog("确定");
        nextStarted(LoginActivity.class);
        assertTrue(settings.isFinishing());
        assertNull(app.getLoginUser());
    }

    @Test
    public void passwordRowsWaitForTheSafeInfo() {
        // The safe-info request fails with 500.
        server.route("GET", "common/user/safe_info", true, req -> Reply.fail(500, "服务器繁忙"));
        settings = openSettings();
        AccountAndSafeFragment account = open(settings, R.id.account_and_safe_door, AccountAndSafeFragment.class);
        waitForToast("服务器繁忙");
        click(account, R.id.password_door);
        click(account, R.id.password_pay_door);
        // Without safe info, neither password door starts a screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private Set<String> messageShops() {
        // Shop ids are stored as strings under "message_shops", read with a null default.
        return ConfigTool.getSharedPreferences(app).getStringSet("message_shops", null);
    }
}
