/*
 * Tests for launch and routing. Without a token the splash screen leads through MainActivity to
 * log-in, and a stored token of each account type routes to its own screen. A token the server
 * refuses brings up a retry dialog, and a second back press within two seconds finishes
 * MainActivity.
 */
package com.gartebex.app.gartebex_shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gartebex.app.common.entity.Token;
import com.gartebex.app.gartebex_shop.AppTestBase;
import com.gartebex.app.gartebex_shop.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * J01, J05, J06: the launcher, the version check and the route by the account's type.
 */
public class StartTest extends AppTestBase {

    @Test
    public void launcherWithoutTokenRestsOnLogIn() {
        start(SplashActivity.class);
        follow(MainActivity.class);
        nextStarted(LoginActivity.class);
    }

    @Test
    public void storedTokenRoutesByType() {
        // Each logIn stores the account's token before MainActivity starts, and the next screen
        // depends on that account's type.
        logIn("newuser", "newuser123");
        start(MainActivity.class);
        nextStarted(ApplyTypeActivity.class);

        logIn("shopowner", "owner12345");
        start(MainActivity.class);
        nextStarted(ShopActivity.class);

        logIn("repairman", "repair12345");
        start(MainActivity.class);
        nextStarted(RepairmanActivity.class);
    }

    @Test
    public void refusedTokenOffersRetry() {
        logIn("shopowner", "owner12345");
        // Overwrites the stored token so the server refuses it on start.
        Token token = app.getDaoSession().getTokenDao().loadAll().get(0);
        token.setToken("stale");
        app.getDaoSession().getTokenDao().update(token);
        start(MainActivity.class);
        waitFor(() -> inDialog("身份信息已过期") != null);
        assertTrue(inDialog("重试").isShown());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        // The stand-in holds its answers while its state is locked, so the screen stays put.
        synchronized (server.state()) {
            MainActivity main = start(MainActivity.class);
            main.onBackPressed();
            // The first press only shows the exit hint.
            assertEquals(main.getString(R.string.exit_app_info), ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());

            // 2100 ms passes the two-second window, so the next press counts as a first press
            // again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            main.onBackPressed();
            assertFalse(main.isFinishing());

            // This press comes within two seconds of the previous one, so the activity finishes.
            main.onBackPressed();
            assertTrue(main.isFinishing());
        }
    }
}
