/*
 * Robolectric tests of the coupon list and the coupon edit screen, reached from the shop settings.
 * The first test reads the rows of the three preset coupons and checks that a rebound holder
 * clears its count. It then opens one coupon, whose amount field is read-only and whose submit
 * button switches the coupon's status on the server. The second test creates a coupon by
 * submitting after each field is filled, expecting the toast for the next missing or bad field
 * each time. The steps therefore follow the form's check order. The helpers wrap the
 * submit-and-toast pair, the type popup and the date dialog.
 */
package com.gartebex.app.gartebex_shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.gartebex.app.gartebex_shop.R;
import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * J78-J80: the coupon list, creating a coupon, viewing one and switching it on or off.
 */
public class CouponSettingsFragmentTest extends ShopSettingsTestBase {

    @Test
    public void listShowsEachTypeAndAViewedCouponSwitchesOff() {
        CouponSettingsFragment coupons = open(R.id.coupon_settings_door, CouponSettingsFragment.class);
        RecyclerView list = list(coupons, 3);
        assertEquals("已启用", rowText(list, 0, R.id.coupon_status));
        assertEquals("有效期：2026-12-01至2027-01-31", rowText(list, 0, R.id.coupon_date));
        assertEquals("抵用10元", rowText(list, 0, R.id.coupon_description));
        assertEquals("消费满100元减20元", rowText(list, 1, R.id.coupon_description));
        assertEquals("剩余50张", rowText(list, 1, R.id.coupon_count));
        assertEquals("无主题", rowText(list, 1, R.id.coupon_theme));
        assertEquals("已停用", rowText(list, 2, R.id.coupon_status));
        assertEquals("购买商品8.5折", rowText(list, 2, R.id.coupon_description));
        // The discount coupon in row 2 shows its symbol text.
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.coupon_symbol_text).getVisibility());
        // Rebinding row 2's holder to position 0 checks that a holder which showed a count clears
        // it, because the coupon at position 0 shows an empty count text.
        RecyclerView.ViewHolder recycled = list.findViewHolderForAdapterPosition(2);
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(recycled, 0);
        assertEquals("", ((TextView) recycled.itemView.findViewById(R.id.coupon_count)).getText().toString());

        row(list, 1).performClick();
        CouponEditFragment view = settings.getFragment(CouponEditFragment.class);
        // The edit screen loads the coupon after it opens, so the test waits for its amount of 20
        // before reading the other fields.
        waitFor(() -> text(view, R.id.coupon_rmb).equals("20"));
        assertEquals("限7日内使用", text(view, R.id.valid_days_text));
        // An existing coupon leaves the amount field disabled, and the submit button carries the
        // status switch label.
        assertFalse(view(view, R.id.coupon_rmb).isEnabled());
        assertEquals("停用", text(view, R.id.submit_door));
        click(view, R.id.submit_door);
        waitForToast("优惠券已停用");
        assertEquals("启用", text(view, R.id.submit_door));
        // Switching the coupon off sets coupon 2's status to 0 on the server, and the button flips
        // to the switch-on label.
        assertEquals(0, server.state().byId("coupons", 2).get("status").getAsInt());
    }

    @Test
    public void newCouponPassesEachCheckAndShowsInTheList() {
        CouponSettingsFragment coupons = open(R.id.coupon_settings_door, CouponSettingsFragment.class);
        RecyclerView list = list(coupons, 3);
        coupons.getHeaderImageButton().performClick();
        CouponEditFragment edit = settings.getFragment(CouponEditFragment.class);
        // Each submit below must show the toast for the first check that still fails; filling a
        // field out of this order would change the next expected toast.
        submit(edit, "抵扣金额不能为空");
        chooseType(edit, 2);
        submit(edit, "打几折不能为空");
        // With the discount type chosen, "8." is rejected as not a valid number.
        type(edit, R.id.coupon_rmb, "8.");
        submit(edit, "请输入合法数字");
        // Back on the type at position 1, the amount of 20 and the rule of 100 build the
        // description checked on the new row at the end.
        chooseType(edit, 1);
        type(edit, R.id.coupon_rmb, "20");
        submit(edit, "使用规则不能为空");
        type(edit, R.id.coupon_option, "100");
        submit(edit, "发放数量不能为空");
        type(edit, R.id.coupon_count, "50");
        submit(edit, "每人限领数量不能为空");
        type(edit, R.id.coupon_limit, "2");
        submit(edit, "请选择使用日期");
        pickDate(edit, R.id.start_date_choose, 0);
        submit(edit, "请选择有效日期");
        // The start and end dates are confirmed with the year wheel unmoved, so they are equal,
        // which the form rejects; moving the end year on by one then passes.
        pickDate(edit, R.id.end_date_choose, 0);
        submit(edit, "有效日期必须大于使用日期");
        pickDate(edit, R.id.end_date_choose, 1);
        // Choosing the limited validity makes a number of days required.
        click(edit, R.id.radio_limit);
        submit(edit, "请输入有效期");
        type(edit, R.id.valid_days, "7");
        click(edit, R.id.submit_door);
        clickInDialog("确定");
        // The new coupon becomes the fourth row, and the server stores it as coupon 4, with type
        // "f" for the type at position 1 and 7 valid days.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("消费满100元减20元", rowText(list, 3, R.id.coupon_description));
        JsonObject added = server.state().byId("coupons", 4);
        assertEquals("f", added.get("type").getAsString());
        assertEquals(7, added.get("valid_days").getAsInt());
    }

    /**
     * Used for every failing step; the successful submit goes through the confirm dialog instead.
     */
    private void submit(CouponEditFragment edit, String message) {
        click(edit, R.id.submit_door);
        waitForToast(message);
    }

    private void chooseType(CouponEditFragment edit, int position) {
        click(edit, R.id.coupon_type_choose);
        // The type list is the content view of the latest popup window, and the click passes the
        // position as both position and id, with no row view.
        ListView types = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        types.performItemClick(null, position, position);
    }

    /** Confirms the date picker, its year wheel moved on by the given years. */
    private void pickDate(CouponEditFragment edit, int id, int years) {
        click(edit, id);
        NumberPicker year = inDialog(NumberPicker.class);
        // Only the year wheel moves; 0 years confirms the date the dialog opened with.
        year.setValue(year.getValue() + years);
        clickInDialog("确定");
    }
}
