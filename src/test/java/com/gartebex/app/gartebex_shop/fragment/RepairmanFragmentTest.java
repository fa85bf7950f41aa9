/*
 * Robolectric tests of the repairman home screen, using the base's home, setRepairman, repairman
 * and logIn helpers to set and read the repairman record on the server. They cover the shown
 * values, the apply status labels and colours after a pull to refresh, and the order switch with
 * its confirm dialogs. They also cover a log-out on another device's token, the doors, and the
 * result codes the profile screen returns. The order tests expect the switch to flip as soon as it
 * is clicked and to go back, without a second dialog, when the change is cancelled or refused.
 */
package com.gartebex.app.gartebex_shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.gartebex.app.common.activity.BalanceActivity;
import com.gartebex.app.common.activity.CoinActivity;
import com.gartebex.app.common.activity.MyShareActivity;
import com.gartebex.app.common.activity.ProfileActivity;
import com.gartebex.app.common.entity.User;
import com.gartebex.app.common.entity.UserProfile;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.RepairmanTestBase;
import com.gartebex.app.gartebex_shop.activity.ApplyActivity;
import com.gartebex.app.gartebex_shop.activity.HelpAndSuggestActivity;
import com.gartebex.app.gartebex_shop.activity.LoginActivity;
import com.gartebex.app.gartebex_shop.activity.RepairmanActivity;
import com.gartebex.app.gartebex_shop.activity.SettingsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

/**
 * J97-J99: the repairman's home, taking orders on and off, and its doors.
 */
public class RepairmanFragmentTest extends RepairmanTestBase {

    @Test
    public void showsTheRepairmanAndTheOrderSwitch() {
        RepairmanActivity home = home();
        // With the preset record, the order door and the checked switch show and the apply door is
        // hidden.
        assertEquals("60", text(home, R.id.user_credit));
        assertEquals(View.VISIBLE, home.findViewById(R.id.get_order_door).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.apply_door).getVisibility());
        assertTrue(((Switch) home.findViewById(R.id.get_order_switch)).isChecked());
    }

    @Test
    public void applyStatusesShowTheirLabelsAndTheSwitchFollowsOnPull() {
        RepairmanActivity home = home();
        SmartRefreshLayout refresh = home.findViewById(R.id.refresh_layout);
        TextView label = home.findViewById(R.id.apply_status);
        // Each case is an apply status, its label string and its label colour; statuses 0, 1 and 3
        // all hide the order door.
        int[][] cases = {{0, R.string.wait_process, R.color.black}, {1, R.string.processing, R.color.yellow},
                {3, R.string.apply_error, R.color.red}};
        for (int[] c : cases) {
            setRepairman("apply_status", c[0]);
            refresh.autoRefresh();
            // The colour is read only once the refresh has rebound the label text.
            waitFor(() -> home.getString(c[1]).equals(label.getText().toString()));
            assertEquals(home.getColor(c[2]), label.getCurrentTextColor());
            assertEquals(View.GONE, home.findViewById(R.id.get_order_door).getVisibility());
        }
        click(home, R.id.apply_door);
        // The apply door starts the apply screen with type "repairman".
        assertEquals("repairman", nextStarted(ApplyActivity.class).getStringExtra("type"));

        // Approved again while not taking orders: the switch follows without asking.
        setRepairman("apply_status", 2);
        setRepairman("order_status", 0);
        Switch on = home.findViewById(R.id.get_order_switch);
        refresh.autoRefresh();
        // order_status 0 from the server unchecks the switch, and no stop dialog may appear.
        waitFor(() -> !on.isChecked());
        assertNull(inDialog("是否停止接单？"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.get_order_door).getVisibility());
    }

    @Test
    public void aTokenOfAnotherDeviceLogsOut() {
        // Logging in first stores a token, and changing the server's device token afterwards makes
        // the home screen log out as it starts.
        Intent next = logIn("repairman", "repair12345");
        setRepairman("device_token", "another-device");
        RepairmanActivity home = start(RepairmanActivity.class, next);
        LoginActivity login = follow(LoginActivity.class);
        assertNull(app.getLoginUser());
        assertTrue(app.getDaoSession().getTokenDao().loadAll().isEmpty());
        waitFor(() -> inDialog("身份信息已过期,请重新登录") != null);
        // The login screen stays open on the expired dialog while the home screen finishes.
        assertFalse(login.isFinishing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void stopsAndStartsTakingOrders() {
        RepairmanActivity home = home();
        Switch on = home.findViewById(R.id.get_order_switch);
        click(home, R.id.get_order_door);
        // The switch is already off before the confirm dialog is answered.
        assertFalse(on.isChecked());
        clickInDialog("确定");
        waitForToast("已停止接单");
        // Confirming stores order_status 0.
        assertEquals(0, repairman("order_status"));

        // Cancelling puts the switch back without asking again.
        click(home, R.id.get_order_switch);
        assertTrue(inDialog("是否开始接单？") != null);
        clickInDialog("取消");
        assertFalse(on.isChecked());
        assertNull(inDialog("是否停止接单？"));
        // The cancelled start leaves the server at 0.
        assertEquals(0, repairman("order_status"));

        click(home, R.id.get_order_door);
        clickInDialog("确定");
        waitForToast("已开始接单");
        assertTrue(on.isChecked());
        // Confirming the start checks the switch and stores order_status 1.
        assertEquals(1, repairman("order_status"));
    }

    @Test
    public void aRefusalPutsTheSwitchBack() {
        RepairmanActivity home = home();
        Switch on = home.findViewById(R.id.get_order_switch);
        // With apply_status 3 on the record, the confirmed stop is refused. The toast shows, the
        // switch goes back on without opening the start dialog, and order_status stays 1.
        setRepairman("apply_status", 3);
        click(home, R.id.get_order_door);
        clickInDialog("确定");
        waitForToast("帮修认证尚未通过，不能接单");
        assertTrue(on.isChecked());
        assertNull(inDialog("是否开始接单？"));
        assertEquals(1, repairman("order_status"));
    }

    @Test
    public void doorsOpenTheirScreens() {
        RepairmanActivity home = home();
        // Both profile doors start the profile screen, and the raw Class cast lets each entry go
        // to nextStarted.
        Object[][] doors = {{R.id.setup_door, SettingsActivity.class}, {R.id.user_coin_door, CoinActivity.class},
                {R.id.user_balance_door, BalanceActivity.class}, {R.id.my_referrer_door, MyShareActivity.class},
                {R.id.feedback_door, HelpAndSuggestActivity.class}, {R.id.profile_door_top, ProfileActivity.class},
                {R.id.profile_door_bottom, ProfileActivity.class}};
        for (Object[] door : doors) {
            click(home, (Integer) door[0]);
            nextStarted((Class) door[1]);
        }
        click(home, R.id.connect_manager_door);
        // The contact door starts a dial intent with the contact number as a tel URI.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01234567890", dial.getDataString());
    }

    @Test
    public void profileResultsUpdateTheHome() {
        RepairmanActivity home = home();
        click(home, R.id.profile_door_top);
        Intent profile = nextStarted(ProfileActivity.class);
        // What the profile screen stores before it answers: a new icon, then a new name.
        UserProfile stored = app.getDaoSession().getUserProfileDao().load(1L);
        stored.setIcon(server.baseUrl() + "files/room.png");
        app.getDaoSession().getUserProfileDao().update(stored);
        // The icon view's tag before the result is kept, to show that a new one is set afterwards.
        Object request = home.findViewById(R.id.user_icon).getTag();
        // Result code 1 reloads the profile: the app's profile takes the stored icon, the icon
        // view gets a new tag, and the name stays as it was.
        shadowOf(home).receiveResult(profile, 1, null);
        assertEquals(stored.getIcon(), app.getUserProfile().getIcon());
        assertNotSame(request, home.findViewById(R.id.user_icon).getTag());
        assertEquals("repairman", text(home, R.id.user_name));

        click(home, R.id.profile_door_bottom);
        profile = nextStarted(ProfileActivity.class);
        User user = app.getDaoSession().getUserDao().loadAll().get(0);
        user.setUsername("zhao_shifu");
        app.getDaoSession().getUserDao().update(user);
        // Result code 2 reloads the user, so the home shows the stored new username.
        shadowOf(home).receiveResult(profile, 2, null);
        assertEquals("zhao_shifu", text(home, R.id.user_name));
    }
}
