/*
 * Checks the shop home's three bottom tabs and the double-back exit. Each tab is bound to a
 * fragment tagged message, shop or myself. After each tab click the main looper is idled, so
 * fragment transactions are applied before the test checks which fragments are hidden.
 */
package com.gartebex.app.gartebex_shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import com.gartebex.app.gartebex_shop.AppTestBase;
import com.gartebex.app.gartebex_shop.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * J17, J18: the bottom tabs and back twice to exit.
 */
public class ShopActivityTest extends AppTestBase {

    private void assertShown(ShopActivity shop, String tag) {
        FragmentManager manager = shop.getSupportFragmentManager();
        for (String t : new String[]{"message", "shop", "myself"}) {
            // For each tag, its fragment must be visible exactly when it is the expected one, and
            // the tag serves as the assertion message.
            assertEquals(t, t.equals(tag), !manager.findFragmentByTag(t).isHidden());
        }
    }

    @Test
    public void eachTabShowsItsFragmentOnly() {
        ShopActivity shop = shopHome();
        assertShown(shop, "shop");
        shop.getNavItem(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(shop, "message");
        shop.getNavItem(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(shop, "myself");
        shop.getNavItem(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(shop, "shop");
    }

    @Test
    public void recreatedHomeKeepsOneFragmentPerTab() {
        // Builds the home from the log-in result intent, then recreates it; exactly 3 fragments
        // must carry a tab tag, so restored fragments are not duplicated.
        ActivityController<ShopActivity> home = Robolectric.buildActivity(ShopActivity.class, logIn("shopowner", "owner12345")).setup();
        settle();
        ShopActivity shop = home.recreate().get();
        settle();
        // A tab click after the recreate must still show only its own fragment.
        assertEquals(3, shop.getSupportFragmentManager().getFragments().stream().filter(f -> f.getTag().matches("shop|myself|message")).count());
        shop.getNavItem(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(shop, "myself");
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        ShopActivity shop = shopHome();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        shop.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(shop.getString(R.string.exit_app_info), ShadowToast.getTextOfLatestToast());
        // 2100 ms is past the two-second window, so the next press only shows the toast again, and
        // a third press inside the window finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        shop.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(shop.isFinishing());
        shop.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(shop.isFinishing());
    }
}
