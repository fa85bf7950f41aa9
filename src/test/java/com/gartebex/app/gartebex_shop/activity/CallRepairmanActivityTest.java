/*
 * Exercises the repairman list reached from the first shop's dashboard. Location permission is
 * granted or refused through Robolectric, and the shop's position is seeded in the baidu_location
 * preferences. Rows are read from the list after laying it out. open and name are the shared
 * steps. The tests cover the nearest-first order and dialling, destroying the screen before any
 * location fix, and the refused-permission notice.
 */
package com.gartebex.app.gartebex_shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.gartebex.app.gartebex_shop.AppTestBase;
import com.gartebex.app.gartebex_shop.R;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * J42-J44: repairmen near the shop's position, dialling one, the sort links.
 */
public class CallRepairmanActivityTest extends AppTestBase {

    private CallRepairmanActivity open() {
        ShopManageActivity manage = enterShop(0);
        click(manage, R.id.call_repairman_door);
        return follow(CallRepairmanActivity.class);
    }

    private String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.repairman_name)).getText().toString();
    }

    @Test
    public void listsTheNearestRepairmenFirstAndDials() {
        // Granting both permissions lets the screen go straight to loading; the saved coordinates
        // are the position the order asserted below depends on.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        app.getSharedPreferences("baidu_location", Context.MODE_PRIVATE).edit()
                .putString("lat", "30.29").putString("lon", "120.15").commit();
        CallRepairmanActivity a = open();
        RecyclerView list = a.findViewById(R.id.repairman_list);
        // Three repairmen are expected; the first row also carries a rating of 4 and its address.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("钱师傅", name(list, 0));
        assertEquals("赵师傅", name(list, 1));
        assertEquals("孙师傅", name(list, 2));
        assertEquals(4.0f, ((SimpleRatingBar) row(list, 0).findViewById(R.id.repairman_service_quality)).getRating(), 0);
        assertEquals("拱墅区湖墅南路 20 号", ((TextView) row(list, 0).findViewById(R.id.repairman_address)).getText().toString());

        SmartRefreshLayout refresh = a.findViewById(R.id.refresh_layout);
        // The refresh layout refuses an automatic load-more but accepts an automatic refresh.
        assertFalse(refresh.autoLoadMore());
        assertTrue(refresh.autoRefresh());

        // The two sort links open no screen and leave the first row unchanged.
        click(a, R.id.sort_distance);
        click(a, R.id.sort_xinyongdu);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("钱师傅", name(list, 0));

        // The phone view starts a dial intent, not a call, with the row's number.
        row(list, 0).findViewById(R.id.repairman_tel).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000006", dial.getDataString());
    }

    @Test
    public void leavingBeforeTheFixLoadsNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        click(enterShop(0), R.id.call_repairman_door);
        // Only create runs, so the screen never resumes; after destroy and letting every call
        // finish, the list must still be empty, so no late answer fills it.
        ActivityController<CallRepairmanActivity> screen = Robolectric.buildActivity(CallRepairmanActivity.class, nextStarted(CallRepairmanActivity.class)).create();
        RecyclerView list = screen.get().findViewById(R.id.repairman_list);
        screen.destroy();
        settle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void refusedLocationShowsTheNotice() {
        open();
        // Without granted permissions the screen opens the permission library's activity, which
        // must ask first for fine location.
        PermissionActivity ask = follow(PermissionActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // Both answers are -1, the platform's denied value; advancing the clock by a second lets
        // the refusal reach the screen and show the notice.
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{-1, -1});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForToast("权限不足，无法获取当前位置信息");
    }
}
