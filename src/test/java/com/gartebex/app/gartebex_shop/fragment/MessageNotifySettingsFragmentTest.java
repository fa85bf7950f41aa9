/*
 * Robolectric test of the message notification settings, opened from the settings screen through
 * the message notify door. It flips switches, leaves and reopens the fragment, and checks that
 * each switch comes back as it was left, so the states outlive the fragment. Turning sound off is
 * also checked on the notification channel "MESSAGE", whose sound must then be null.
 */
package com.gartebex.app.gartebex_shop.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.Switch;

import com.gartebex.app.gartebex_shop.MineTestBase;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.SettingsActivity;

import org.junit.Test;

/**
 * J92: the notification switches store their keys and show them again; sound off silences the channel.
 */
public class MessageNotifySettingsFragmentTest extends MineTestBase {

    private Switch switchOf(MessageNotifySettingsFragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    @Test
    public void switchesAreStoredAndRestored() {
        SettingsActivity settings = openSettings();
        MessageNotifySettingsFragment notify = open(settings, R.id.message_notify_door, MessageNotifySettingsFragment.class);
        // Sound starts off, so the click turns it on; the two vibration switches are never clicked
        // and stay off.
        assertFalse(switchOf(notify, R.id.switch_sound).isChecked());
        click(notify, R.id.switch_sound);
        click(notify, R.id.switch_sound_order);
        click(notify, R.id.switch_loop_play);
        // Going back and reopening builds a new fragment, so the checked states shown come from
        // what was stored.
        back(settings);

        notify = open(settings, R.id.message_notify_door, MessageNotifySettingsFragment.class);
        assertTrue(switchOf(notify, R.id.switch_sound).isChecked());
        assertFalse(switchOf(notify, R.id.switch_vibration).isChecked());
        assertTrue(switchOf(notify, R.id.switch_sound_order).isChecked());
        assertFalse(switchOf(notify, R.id.switch_vibration_order).isChecked());
        assertTrue(switchOf(notify, R.id.switch_loop_play).isChecked());

        // This click turns sound off again.
        click(notify, R.id.switch_sound);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(manager.getNotificationChannel("MESSAGE").getSound());
        back(settings);
        notify = open(settings, R.id.message_notify_door, MessageNotifySettingsFragment.class);
        assertFalse(switchOf(notify, R.id.switch_sound).isChecked());
    }
}
