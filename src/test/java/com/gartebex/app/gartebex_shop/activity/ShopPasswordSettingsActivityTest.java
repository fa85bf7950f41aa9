/*
 * Tests for the management password of shop 1. setPassword runs first in both tests: it sets the
 * password through PasswordInputActivity and checks the server state. It then relays the password
 * screen's result to the settings screen, so later steps start from a set password.
 */
package com.gartebex.app.gartebex_shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.gartebex.app.common.activity.PasswordInputActivity;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.fragment.ShopPasswordSettingsFragment;
import com.gartebex.app.gartebex_shop.fragment.ShopSettingsTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * J85: setting, changing and deleting the shop's management password.
 */
public class ShopPasswordSettingsActivityTest extends ShopSettingsTestBase {

    @Test
    public void setPasswordIsAskedOnEntering() {
        setPassword();
        // The sub-account entering shop 1 (the owner manages it) is asked for the password.
        ShopActivity shops = start(ShopActivity.class, logIn("sonuser01", "sonpass123"));
        RecyclerView list = shops.findViewById(R.id.data_list);
        // The shop list loads asynchronously, so rows are awaited before tapping.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        row(list, 0).performClick();
        // A confirmation dialog comes before the password prompt.
        clickInDialog("确定");
        Intent input = nextStarted(PasswordInputActivity.class);
        assertEquals("请输入管理密码", input.getStringExtra("title"));
        // Answers the prompt with request code 1 and the password set by setPassword, and the shop
        // management screen then opens for shop 1.
        shadowOf(shops).receiveResult(input, 1, new Intent().putExtra("password", "654321"));
        assertEquals(1, nextStarted(ShopManageActivity.class).getIntExtra("s_id", 0));
    }

    @Test
    public void passwordIsChangedAndDeleted() {
        setPassword();
        click(settings, R.id.password_settings_door);
        ShopPasswordSettingsActivity screen = follow(ShopPasswordSettingsActivity.class);
        ShopPasswordSettingsFragment fragment = screen.getFragment(ShopPasswordSettingsFragment.class);
        // The status reads as set because setPassword relayed the earlier result.
        assertEquals("已设置密码", text(fragment, R.id.password_status));
        click(fragment, R.id.update_password_door);
        Intent input = nextStarted(PasswordInputActivity.class);
        assertEquals("请输入新的密码", input.getStringExtra("title"));
        // Clearing toasts stops the toast left over from setPassword from satisfying the next
        // wait.
        ShadowToast.reset();
        shadowOf(screen).receiveResult(input, 1, new Intent().putExtra("password", "111111"));
        waitForToast("管理密码设置成功");
        assertEquals("111111", server.state().byId("shops", 1).get("password").getAsString());

        click(fragment, R.id.delete_password_door);
        clickInDialog("确定");
        waitForToast("管理密码已删除");
        // Deleting leaves the server's password field as JSON null.
        assertTrue(server.state().byId("shops", 1).get("password").isJsonNull());
    }

    /** Sets the password of shop 1 and hands the screen's result back to the settings. */
    private void setPassword() {
        openSettings();
        click(settings, R.id.password_settings_door);
        // The intent is taken and started by hand, so the screen's result can be read later and
        // handed back at the end.
        Intent open = nextStarted(ShopPasswordSettingsActivity.class);
        ShopPasswordSettingsActivity screen = start(ShopPasswordSettingsActivity.class, open);
        ShopPasswordSettingsFragment fragment = screen.getFragment(ShopPasswordSettingsFragment.class);
        // Precondition: shop 1 starts without a password.
        assertEquals("未设置密码", text(fragment, R.id.password_status));
        click(fragment, R.id.set_password_door);
        shadowOf(screen).receiveResult(nextStarted(PasswordInputActivity.class), 1, new Intent().putExtra("password", "654321"));
        waitForToast("管理密码设置成功");
        assertEquals("654321", server.state().byId("shops", 1).get("password").getAsString());
        // Passes the password screen's own result code and intent to the settings screen, as if
        // that screen had just closed.
        shadowOf(settings).receiveResult(open, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }
}
