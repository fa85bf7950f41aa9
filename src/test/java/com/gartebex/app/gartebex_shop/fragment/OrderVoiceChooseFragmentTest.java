/*
 * Robolectric test of choosing the order notification voice, reached from the message notify
 * settings. openVoices opens that fragment, clicks its voice door and returns the radio group of
 * the voice fragment. The test checks the default choice and picks the second voice. It then reads
 * back the stored "order_voice_type", the media players created, and the checked voice after
 * reopening.
 */
package com.gartebex.app.gartebex_shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gartebex.app.common.util.ConfigTool;
import com.gartebex.app.gartebex_shop.MineTestBase;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.SettingsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * J93: the chosen order voice is stored under "order_voice_type" and previewed.
 */
public class OrderVoiceChooseFragmentTest extends MineTestBase {

    private RadioGroup openVoices(SettingsActivity settings) {
        click(open(settings, R.id.message_notify_door, MessageNotifySettingsFragment.class), R.id.voice_choose_door);
        return settings.getFragment(OrderVoiceChooseFragment.class).getView().findViewById(R.id.voice_group);
    }

    @Test
    public void chosenVoiceIsStoredAndPlayed() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every media source reports a length of 500 ms with no preparation delay, and each new
        // player's shadow is collected so the preview can be checked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        SettingsActivity settings = openSettings();
        RadioGroup voices = openVoices(settings);
        assertEquals(3, voices.getChildCount());
        assertTrue(((RadioButton) voices.getChildAt(0)).isChecked());
        assertEquals("0", ConfigTool.getStringProperty(app, "order_voice_type"));

        // Picking voice 1 stores "1" and creates one player, which is started.
        click(voices.getChildAt(1));
        assertEquals("1", ConfigTool.getStringProperty(app, "order_voice_type"));
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        // Two backs leave the voice list and the notify settings, since openVoices opens both
        // again.
        back(settings);
        back(settings);
        assertTrue(((RadioButton) openVoices(settings).getChildAt(1)).isChecked());
    }
}
