/*
 * Checks shop 1's tea-seat list. It reads the first row's name, description, fee and unit texts,
 * and deletes seats after a confirmation dialog. The third seat is refused because it has
 * unfinished orders. The first seat is removed from the list and from the server table.
 */
package com.gartebex.app.gartebex_shop.fragment;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;

import com.gartebex.app.gartebex_shop.R;

import org.junit.Test;

/**
 * J72: the tea-seat list, delete after asking (adding and opening: TeaSeatEditFragmentTest).
 */
public class TeaSeatSettingsFragmentTest extends ShopSettingsTestBase {

    @Test
    public void teaSeatsAreListedOpenedAndDeleted() {
        openSettings();
        TeaSeatSettingsFragment seats = open(R.id.tea_seat_settings_door, TeaSeatSettingsFragment.class);
        RecyclerView list = list(seats, 3);
        assertEquals("一号茶座 包含无线上网、充电设施\n加时费10.00元/1小时 ¥ 30.00 最低消费",
                texts(row(list, 0), R.id.room_name, R.id.room_description, R.id.room_rmb, R.id.room_rmb_unit));
        row(list, 2).findViewById(R.id.button_delete).performClick();
        assertNotNull(inDialog("确定要删除该茶座吗？"));
        clickInDialog("删除");
        waitForToast("该茶座有未完成的订单，不能删除");
        row(list, 0).findViewById(R.id.button_delete).performClick();
        clickInDialog("删除");
        waitForToast("删除成功");
        // The count drops from 3 to 2, and seat id 1 is gone from the server.
        assertEquals(2, list.getAdapter().getItemCount());
        assertNull(stored("tea_seats", 1));
    }
}
