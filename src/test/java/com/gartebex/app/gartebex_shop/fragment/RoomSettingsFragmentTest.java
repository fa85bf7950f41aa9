/*
 * Tests for the room list screen: the row text, loading a second page, and deleting a room after a
 * confirmation dialog, with rows served from the server's rooms table.
 */
package com.gartebex.app.gartebex_shop.fragment;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;

import com.gartebex.app.gartebex_shop.R;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

/**
 * J70: the room list: pages, delete after asking (adding and opening: RoomEditFragmentTest).
 */
public class RoomSettingsFragmentTest extends ShopSettingsTestBase {

    @Test
    public void roomsArePagedOpenedAndDeleted() {
        // Nine copies of room 2 bring the table to the 12 rows that load-more is awaited for, with
        // 10 on the first page.
        for (int i = 0; i < 9; i++) {
            JsonObject room = stored("rooms", 2).deepCopy();
            room.addProperty("name", "雅间" + i);
            server.state().insert("rooms", room);
        }
        openSettings();
        RoomSettingsFragment rooms = open(R.id.room_settings_door, RoomSettingsFragment.class);
        RecyclerView list = list(rooms, 10);
        assertEquals("兰亭 牌号38、面积20m²、包茶水、包含空调、无线上网、电视设施\n加时费25.00元/0.5小时 ¥ 50.00 /1小时",
                texts(row(list, 0), R.id.room_name, R.id.room_description, R.id.room_rmb, R.id.room_rmb_unit));
        ((SmartRefreshLayout) view(rooms, R.id.refresh_layout)).autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        // Row 0 is refused because of an unfinished order; row 2 is then deleted, leaving 11 rows
        // and no stored room 3.
        row(list, 0).findViewById(R.id.button_delete).performClick();
        assertNotNull(inDialog("确定要删除该包间吗？"));
        clickInDialog("删除");
        waitForToast("该包间有未完成的订单，不能删除");
        row(list, 2).findViewById(R.id.button_delete).performClick();
        clickInDialog("删除");
        waitForToast("删除成功");
        assertEquals(11, list.getAdapter().getItemCount());
        assertNull(stored("rooms", 3));
    }
}
