package com.gartebex.app.gartebex_shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartebex.app.gartebex_shop.R;

import org.junit.Test;

/**
 * J72: the tea-seat list: add, open and delete after asking.
 */
public class TeaSeatSettingsFragmentTest extends ShopSettingsTestBase {

    @Test
    public void teaSeatsAreListedOpenedAndDeleted() {
        openSettings();
        TeaSeatSettingsFragment seats = open(R.id.tea_seat_settings_door, TeaSeatSettingsFragment.class);
        RecyclerView list = view(seats, R.id.data_list);
        assertEquals(3, loaded(list));
        View first = row(list, 0);
        assertEquals("一号茶座 包含无线上网、充电设施\n加时费10.00元/1小时 ¥ 30.00最低消费",
                ((TextView) first.findViewById(R.id.room_name)).getText() + " "
                        + ((TextView) first.findViewById(R.id.room_description)).getText() + " "
                        + ((TextView) first.findViewById(R.id.room_rmb)).getText()
                        + ((TextView) first.findViewById(R.id.room_rmb_unit)).getText());

        ((ViewGroup) view(seats, R.id.header_end)).getChildAt(0).performClick();
        idle();
        assertEquals(0, settings.getFragment(TeaSeatEditFragment.class).teaSeatId);
        settings.goBack();
        row(list, 1).performClick();
        idle();
        assertEquals(2, settings.getFragment(TeaSeatEditFragment.class).teaSeatId);
        settings.goBack();

        row(list, 2).findViewById(R.id.button_delete).performClick();
        assertNotNull(inDialog("确定要删除该茶座吗？"));
        clickInDialog("删除");
        waitForToast("该茶座有未完成的订单，不能删除");
        row(list, 0).findViewById(R.id.button_delete).performClick();
        clickInDialog("删除");
        waitForToast("删除成功");
        assertEquals(2, list.getAdapter().getItemCount());
        assertNull(stored("tea_seats", 1));
    }
}
