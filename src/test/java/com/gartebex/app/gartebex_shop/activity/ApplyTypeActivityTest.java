/*
 * Checks how the chosen identity becomes the type extra of the form's intent: on ApplyTypeActivity
 * through its doors, radio and submit button, and in ApplyFragment hosted inside that screen. The
 * last test confirms the logout dialog, then checks that the stored token is gone and the log-in
 * screen is opened.
 */
package com.gartebex.app.gartebex_shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gartebex.app.gartebex_shop.AppTestBase;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.fragment.ApplyFragment;

import org.junit.Test;

/**
 * J12, J13, J101: choosing the identity to apply as (on the screen and in ApplyFragment), and logging out.
 */
public class ApplyTypeActivityTest extends AppTestBase {

    @Test
    public void chosenIdentityOpensTheApplicationForm() {
        logIn("newuser", "newuser123");
        ApplyTypeActivity screen = start(ApplyTypeActivity.class);
        click(screen, R.id.button_submit);
        // With nothing chosen the submit only toasts and opens no screen.
        waitForToast("请选择您的身份类型");

        click(screen, R.id.shop_register_door);
        click(screen, R.id.button_submit);
        assertEquals("shop", nextStarted(ApplyActivity.class).getStringExtra("type"));

        // The radio changes the choice, so the next submit sends repairman instead of shop.
        click(screen, R.id.radio_repairman);
        click(screen, R.id.button_submit);
        Intent apply = nextStarted(ApplyActivity.class);
        assertEquals("repairman", apply.getStringExtra("type"));

        // Result code 1 from the form, which ApplyActivity sets on success, finishes this screen
        // as well.
        shadowOf(screen).receiveResult(apply, 1, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void applyFragmentOpensTheChosenForm() {
        ApplyTypeActivity screen = start(ApplyTypeActivity.class);
        ApplyFragment fragment = new ApplyFragment();
        // commitNow attaches the fragment synchronously, so its view exists for the clicks below.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.getView().findViewById(R.id.shop_register_door).performClick();
        assertEquals("shop", nextStarted(ApplyActivity.class).getStringExtra("type"));
        fragment.getView().findViewById(R.id.repairman_register_door).performClick();
        assertEquals("repairman", nextStarted(ApplyActivity.class).getStringExtra("type"));
    }

    @Test
    public void logOutDropsTheTokenAndOpensLogIn() {
        logIn("newuser", "newuser123");
        ApplyTypeActivity screen = start(ApplyTypeActivity.class);
        click(screen, R.id.logout_door);
        clickInDialog("确定");
        // An empty token table shows the confirmed log-out removed the token the log-in saved.
        assertEquals(0, app.getDaoSession().getTokenDao().loadAll().size());
        nextStarted(LoginActivity.class);
        assertTrue(screen.isFinishing());
    }
}
