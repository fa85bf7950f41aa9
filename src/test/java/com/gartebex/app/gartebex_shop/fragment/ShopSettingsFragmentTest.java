/*
 * Checks shop 1's settings menu. The apply row's label and enabled state are checked for each
 * apply_status value. Every other row must open its own fragment, or start its activity with the
 * expected extras. Both tests first call openSettings, which fills the inherited settings field
 * that open, goBack and getFragment rely on.
 */
package com.gartebex.app.gartebex_shop.fragment;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.gartebex.app.common.activity.BrowserActivity;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.DataAnalyzeActivity;
import com.gartebex.app.gartebex_shop.activity.ShopPasswordSettingsActivity;
import com.gartebex.app.gartebex_shop.activity.ShopSettingsActivity;
import com.gartebex.app.gartebex_shop.activity.WifiActivity;

import org.junit.Test;

/**
 * J59, J60: the shop settings menu.
 */
public class ShopSettingsFragmentTest extends ShopSettingsTestBase {

    @Test
    public void applyRowFollowsTheStatus() {
        openSettings();
        // open clicks the row in the menu fragment and returns the fragment of that class that the
        // activity now holds, so null here means the row added nothing.
        assertNotNull(open(R.id.apply_submit_door, ApplyInfoFragment.class));
        // The labels are indexed by apply_status, so the loop bound of 4 must match the array
        // length.
        String[] labels = {"等待审核", "审核中", "已认证", "审核失败"};
        for (int status = 0; status < 4; status++) {
            // The opened activity's intent is copied, so its other extras are kept and only
            // apply_status changes for each new activity.
            ShopSettingsActivity other = start(ShopSettingsActivity.class,
                    new Intent(settings.getIntent()).putExtra("apply_status", status));
            Fragment menu = other.getFragment(ShopSettingsFragment.class);
            assertEquals(labels[status], text(menu, R.id.apply_status));
            // Only statuses above 1 leave the row enabled: 0 and 1 expect false, 2 and 3 expect
            // true.
            assertEquals(status > 1, view(menu, R.id.apply_submit_door).isEnabled());
        }
    }

    @Test
    public void rowsOpenTheirScreens() {
        openSettings();
        // rows and screens are parallel arrays: row i must open screens[i], so both need the same
        // order and length.
        int[] rows = {R.id.base_settings_door, R.id.room_settings_door, R.id.tea_seat_settings_door,
                R.id.goods_settings_door, R.id.coupon_settings_door, R.id.user_evaluate_door};
        Class<?>[] screens = {ShopBaseSettingsFragment.class, RoomSettingsFragment.class, TeaSeatSettingsFragment.class,
                GoodsSettingsFragment.class, CouponSettingsFragment.class, ShopEvaluationFragment.class};
        for (int i = 0; i < rows.length; i++) {
            assertTrue(open(rows[i], screens[i].asSubclass(Fragment.class)).isVisible());
            // Going back removes the opened fragment, so the menu is in front again before the
            // next row is clicked.
            settings.goBack();
        }
        Fragment menu = settings.getFragment(ShopSettingsFragment.class);
        click(menu, R.id.password_settings_door);
        Intent password = nextStarted(ShopPasswordSettingsActivity.class);
        // The shop opened is id 1. The default of true passed to getBooleanExtra means a missing
        // has_password extra fails the check.
        assertEquals(1, password.getIntExtra("s_id", 0));
        assertFalse(password.getBooleanExtra("has_password", true));
        click(menu, R.id.data_analyze_door);
        assertEquals(1, nextStarted(DataAnalyzeActivity.class).getIntExtra("s_id", 0));
        click(menu, R.id.wifi_door);
        assertEquals(1, nextStarted(WifiActivity.class).getIntExtra("s_id", 0));
        click(menu, R.id.shop_logout_door);
        Intent logout = nextStarted(BrowserActivity.class);
        // The browser gets the server's logout page, built from the server base URL.
        assertEquals(server.baseUrl() + "h5/shop/logout", logout.getStringExtra("href"));
        assertTrue(logout.getBooleanExtra("menu_disabled", false));
        // The last row only answers with a toast.
        clickForToast(menu, R.id.generalize_door, "暂未开发");
    }
}
