/*
 * Seeds the orders table with four rows for shop 1 and checks the figures that DataAnalyzeFragment
 * shows after opening from the shop settings screen. order builds each row and inserts it straight
 * into the server's state.
 */
package com.gartebex.app.gartebex_shop.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.fragment.DataAnalyzeFragment;
import com.gartebex.app.gartebex_shop.fragment.ShopSettingsTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.Duration;

import stub.server.State;

/**
 * J86: the shop's data analysis.
 */
public class DataAnalyzeActivityTest extends ShopSettingsTestBase {

    @Test
    public void showsTodaysAndThisMonthsFigures() {
        // Today 30.00 (status 4) and 12.50 (status 1) count, while 99.00 (status 5) does not,
        // giving 2 orders and 42.50. The year-2000 row falls outside this month, so the month
        // figures equal today's. Users 11 and 12 remain; only 11 has no earlier order, matching
        // the one new user.
        server.state().table("orders").clear();
        order(State.now(), 4, "30.00", 11);
        order(State.now(), 1, "12.50", 12);
        order(State.now(), 5, "99.00", 13);
        order("2000-01-01 10:00:00", 4, "10.00", 12);
        openSettings();
        click(settings, R.id.data_analyze_door);
        DataAnalyzeFragment analyze = follow(DataAnalyzeActivity.class).getFragment(DataAnalyzeFragment.class);
        // Each round advances the clock by 100 ms so delayed posts run, until today's total
        // appears.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return text(analyze, R.id.today_rmb).equals("42.50");
        });
        assertEquals("2", text(analyze, R.id.today_order));
        assertEquals("2", text(analyze, R.id.month_order));
        assertEquals("42.50", text(analyze, R.id.month_rmb));
        assertEquals("1", text(analyze, R.id.today_new_user));
    }

    private void order(String time, int status, String rmb, int userId) {
        JsonObject order = new JsonObject();
        order.addProperty("shop_id", 1);
        order.addProperty("time", time);
        order.addProperty("status", status);
        order.addProperty("shop_rmb", rmb);
        order.addProperty("user_id", userId);
        server.state().insert("orders", order);
    }
}
