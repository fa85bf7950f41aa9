/*
 * Tests for the shop's wifi hotspots, opened from the settings screen. WifiFragment lists them,
 * and WifiEditFragment edits or adds one, answering through dialogs. The tests check both the list
 * and the server tables. openWifi stores the activity in the wifi field, which the other helpers
 * and tests then use.
 */
package com.gartebex.app.gartebex_shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;

import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.fragment.ShopSettingsTestBase;
import com.gartebex.app.gartebex_shop.fragment.WifiEditFragment;
import com.gartebex.app.gartebex_shop.fragment.WifiFragment;

import org.junit.Test;

/**
 * J87, J88: the shop's wifi hotspots, editing, deleting and adding one with its checks.
 */
public class WifiActivityTest extends ShopSettingsTestBase {

    /**
     * Set by openWifi; getFragment calls on it fail until openWifi has run.
     */
    private WifiActivity wifi;

    @Test
    public void hotspotsAreEditedDeletedAndAdded() {
        WifiFragment fragment = openWifi();
        RecyclerView list = list(fragment, 2);
        assertEquals("QingFeng-5G", rowText(list, 0, R.id.wifi_name));

        row(list, 0).findViewById(R.id.button_edit).performClick();
        WifiEditFragment edit = wifi.getFragment(WifiEditFragment.class);
        // Confirming without changes only shows a no-change dialog.
        click(edit, R.id.button_confirm);
        waitFor(() -> inDialog("没做做任何更改") != null);
        // Only the password differs, so the save goes through.
        save(edit, "QingFeng-5G", "qf999999", "qf999999", "修改成功");
        assertEquals("qf999999", server.state().byId("wifis", 1).get("password").getAsString());

        row(list, 1).findViewById(R.id.button_delete).performClick();
        clickInDialog("删除");
        waitForToast("删除成功");
        // Row 1 is hotspot 2, which is gone from the server after the delete.
        assertNull(server.state().byId("wifis", 2));

        fragment.getHeaderImageButton().performClick();
        save(wifi.getFragment(WifiEditFragment.class), "QingFeng-VIP", "vip12345", "vip12345", "添加成功");
        // One delete and one add bring the count back to 2, with the new hotspot last.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("QingFeng-VIP", rowText(list, 1, R.id.wifi_name));
    }

    @Test
    public void eachCheckShowsItsMessage() {
        openWifi().getHeaderImageButton().performClick();
        WifiEditFragment edit = wifi.getFragment(WifiEditFragment.class);
        // Each case gives name, password, confirmation and the expected dialog. The order follows
        // the checks: empty name, then empty password, then a mismatch.
        String[][] cases = {{"", "", "", "请输入名称"}, {"QingFeng-VIP", "", "", "请输入密码"},
                {"QingFeng-VIP", "vip12345", "vip54321", "两次输入不一致"}};
        for (String[] c : cases) {
            fill(edit, c[0], c[1], c[2]);
            click(edit, R.id.button_confirm);
            waitFor(() -> inDialog(c[3]) != null);
        }
        // The server table still holds its 3 rows, so none of the failed forms was saved.
        assertEquals(3, server.state().table("wifis").size());
    }

    private WifiFragment openWifi() {
        openSettings();
        click(settings, R.id.wifi_door);
        wifi = follow(WifiActivity.class);
        return wifi.getFragment(WifiFragment.class);
    }

    private void fill(WifiEditFragment edit, String name, String password, String confirm) {
        type(edit, R.id.edit_name, name);
        type(edit, R.id.edit_password, password);
        type(edit, R.id.edit_password_confirm, confirm);
    }

    /**
     * Fills and confirms the form, waits for the result dialog and dismisses it.
     */
    private void save(WifiEditFragment edit, String name, String password, String confirm, String message) {
        fill(edit, name, password, confirm);
        click(edit, R.id.button_confirm);
        waitFor(() -> inDialog(message) != null);
        clickInDialog("确定");
        // settle lets the list finish reloading before callers read its rows.
        settle(); // the list's reload
    }
}
