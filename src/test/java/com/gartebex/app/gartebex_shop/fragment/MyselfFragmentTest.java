/*
 * Robolectric tests of the mine tab on the shop home. openMine clicks the third nav item and idles
 * the main looper. It then finds the fragment by the tag "myself" and waits until the user name is
 * shown, which the text helper and every test rely on. The tests read the account values, change
 * the server's user record before a pull to refresh, and click each door, pairing door ids with
 * the activity each should start.
 */
package com.gartebex.app.gartebex_shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gartebex.app.common.activity.BalanceActivity;
import com.gartebex.app.common.activity.CoinActivity;
import com.gartebex.app.common.activity.MyShareActivity;
import com.gartebex.app.gartebex_shop.AppTestBase;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.HelpAndSuggestActivity;
import com.gartebex.app.gartebex_shop.activity.LoginActivity;
import com.gartebex.app.gartebex_shop.activity.SettingsActivity;
import com.gartebex.app.gartebex_shop.activity.ShopActivity;
import com.gartebex.app.gartebex_shop.activity.SonAccountActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

/**
 * J25, J26: the mine tab's info, the log-out on another device's token, and its doors.
 */
public class MyselfFragmentTest extends AppTestBase {

    private ShopActivity shop;
    private View mine;

    private void openMine() {
        shop = shopHome();
        shop.getNavItem(2).performClick();
        // Idling the main looper lets the tab's fragment be added before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        mine = shop.getSupportFragmentManager().findFragmentByTag("myself").getView();
        waitFor(() -> "shopowner".equals(text(R.id.user_name)));
    }

    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAccountsInfo() {
        openMine();
        assertEquals("120", text(R.id.user_credit));
        assertEquals("30", text(R.id.user_coin));
        assertEquals("88.5", text(R.id.user_balance));
        // Loading the info leaves the shop screen open.
        assertFalse(shop.isFinishing());
    }

    @Test
    public void aRefreshShowsABalanceGoneToZero() {
        openMine();
        // The server now has coin 31 and balance 0; after the refresh a zero balance reads "0.00",
        // while 88.5 read "88.5".
        server.state().byId("users", 1).addProperty("coin", 31);
        server.state().byId("users", 1).addProperty("balance", 0);
        ((SmartRefreshLayout) mine.findViewById(R.id.refresh_layout)).autoRefresh();
        waitFor(() -> "31".equals(text(R.id.user_coin)));
        assertEquals("0.00", text(R.id.user_balance));
    }

    @Test
    public void anotherDevicesTokenLogsOut() {
        openMine();
        // A device token different from this device's makes the refresh log out. Login starts with
        // token_time_out set, the login user and stored tokens are cleared, and the shop screen
        // finishes.
        server.state().byId("users", 1).addProperty("device_token", "another-device");
        ((SmartRefreshLayout) mine.findViewById(R.id.refresh_layout)).autoRefresh();
        assertTrue(nextStarted(LoginActivity.class).getBooleanExtra("token_time_out", false));
        assertNull(app.getLoginUser());
        assertEquals(0, app.getDaoSession().getTokenDao().count());
        waitFor(shop::isFinishing);
    }

    @Test
    public void doorsOpenTheirScreensAndTheDialer() {
        openMine();
        // doors and screens are paired by index, so both arrays must keep the same order and
        // length.
        int[] doors = {R.id.setup_door, R.id.user_coin_door, R.id.user_balance_door, R.id.son_account_door,
                R.id.my_referrer_door, R.id.feedback_door};
        Class<?>[] screens = {SettingsActivity.class, CoinActivity.class, BalanceActivity.class,
                SonAccountActivity.class, MyShareActivity.class, HelpAndSuggestActivity.class};
        for (int i = 0; i < doors.length; i++) {
            mine.findViewById(doors[i]).performClick();
            // asSubclass fits each Class to the Activity type that nextStarted takes.
            nextStarted(screens[i].asSubclass(Activity.class));
        }
        mine.findViewById(R.id.connect_manager_door).performClick();
        // The contact door starts a dial intent rather than a screen, with the number as a tel
        // URI.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02800000000", dial.getDataString());
    }
}
