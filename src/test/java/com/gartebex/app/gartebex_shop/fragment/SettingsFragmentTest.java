/*
 * Tests for the settings activity. Each row opens its fragment or starts its activity, and the
 * shared header bar is hidden on the root list but visible with the current fragment's title. Back
 * pops one level at a time, and a final back finishes the activity. A second test shows the
 * referrer row turns INVISIBLE when there is no user.
 */
package com.gartebex.app.gartebex_shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gartebex.app.common.activity.ReferrerActivity;
import com.gartebex.app.common.fragment.PasswordResetFragment;
import com.gartebex.app.gartebex_shop.MineTestBase;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.HelpAndSuggestActivity;
import com.gartebex.app.gartebex_shop.activity.SettingsActivity;

import org.junit.Test;

/**
 * J89: the settings rows, the header of the fragments they add and the back key.
 */
public class SettingsFragmentTest extends MineTestBase {

    @Test
    public void rowsOpenTheirScreens() {
        SettingsActivity settings = openSettings();

        View header = settings.findViewById(R.id.header_bar);

        // The root list has no header; it appears only once a fragment is added.
        assertEquals(View.GONE, header.getVisibility());


        assertTrue(open(settings, R.id.message_notify_door, MessageNotifySettingsFragment.class).isVisible());

        assertEquals(View.VISIBLE, header.getVisibility());

        assertEquals("消息通知", text(settings, R.id.header_bar_title));

        // A nested fragment replaces the title, and each back restores the parent's title until
        // the header hides again.
        click(settings, R.id.voice_choose_door);

        assertEquals("提示音选择", text(settings, R.id.header_bar_title));

        back(settings);

        assertEquals("消息通知", text(settings, R.id.header_bar_title));

        back(settings);

        assertEquals(View.GONE, header.getVisibility());


        AccountAndSafeFragment account = open(settings, R.id.account_and_safe_door, AccountAndSafeFragment.class);

        assertEquals("账号与安全", text(settings, R.id.header_bar_title));

        // The pay-password status loads asynchronously, so the test waits for it.
        waitFor(() -> "未设置".equals(text(account, R.id.text_user_password_pay)));

        back(settings);


        assertTrue(open(settings, R.id.destory_account_door, PasswordResetFragment.class).isVisible());

        back(settings);

        // The help and referrer rows start activities instead of adding fragments, so no back is
        // needed after them.
        click(settings, R.id.help_and_suggest_door);

        nextStarted(HelpAndSuggestActivity.class);

        click(settings, R.id.my_referrer_door);

        nextStarted(ReferrerActivity.class);

        assertTrue(open(settings, R.id.about_door, AboutFragment.class).isVisible());

        back(settings);

        // The first back pops the about fragment; the second, with no fragment left, finishes the
        // activity.
        back(settings);

        assertTrue(settings.isFinishing());

    }

    @Test
    public void referrerRowIsHiddenWithoutAUser() {
        openMine();
        // The user is cleared after openMine and before the activity starts, so the screen is
        // built without a user.
        app.setUser(null);
        SettingsActivity settings = start(SettingsActivity.class);
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.my_referrer_door).getVisibility());
    }
}
