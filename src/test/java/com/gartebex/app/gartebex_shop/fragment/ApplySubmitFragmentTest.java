/*
 * Robolectric tests of the shop certification screens, reached from the shop settings through the
 * apply door. A certified shop opens the read-only info fragment, which shows the server's stored
 * count, card price and time. With the server's apply_status set to 3, the same door opens the
 * submit form instead. The submit test fills the form in order: an empty submit, the card price,
 * the machine count, the agreement link, then a confirmed submit that is read back from the server
 * state and the settings screen.
 */
package com.gartebex.app.gartebex_shop.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.NumberPicker;

import com.gartebex.app.common.activity.BrowserActivity;
import com.gartebex.app.gartebex_shop.R;
import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * J83, J84: the shop's certification and submitting one.
 */
public class ApplySubmitFragmentTest extends ShopSettingsTestBase {

    @Test
    public void certifiedShopShowsItsCertification() {
        ApplyInfoFragment info = open(R.id.apply_submit_door, ApplyInfoFragment.class);
        waitFor(() -> text(info, R.id.machine_count).equals("10"));
        assertEquals("2.5", text(info, R.id.max_card_rmb));
        assertEquals("2026-10-01 10:00:00", text(info, R.id.apply_time));
    }

    @Test
    public void refusedShopSubmitsACertificationAgain() {
        server.state().byId("shops", 1).addProperty("apply_status", 3);
        ApplySubmitFragment submit = open(R.id.apply_submit_door, ApplySubmitFragment.class);
        // A dialog is up as soon as the form opens, and it is confirmed before any field is
        // clicked.
        clickInDialog("确定");
        click(submit, R.id.submit_door);
        waitForToast("请输入机麻数量");

        click(submit, R.id.card_rmb_door);
        inDialog(NumberPicker.class).setValue(2);
        clickInDialog("确定");
        type(submit, R.id.machine_count, "4");
        assertEquals("2.5元", text(submit, R.id.max_card_rmb));
        // 4 machines at a card price of 2.5 give the total of 10.
        assertEquals("10", text(submit, R.id.total_rmb));
        click(submit, R.id.agreement_door);
        assertEquals("http://app.example/page/agreement", nextStarted(BrowserActivity.class).getStringExtra("href"));

        click(submit, R.id.submit_door);
        clickInDialog("确定");
        waitFor(() -> inDialog("提交成功，请等待审核") != null);
        assertEquals("审核中", text(settings.getFragment(ShopSettingsFragment.class), R.id.apply_status));
        // After the submit, shop 1's apply_status on the server is 1, and an applies record for
        // shop 1 holds the typed count and price as strings.
        assertEquals(1, server.state().byId("shops", 1).get("apply_status").getAsInt());
        JsonObject apply = server.state().find("applies", "shop_id", 1);
        assertEquals("4", apply.get("count").getAsString());
        assertEquals("2.5", apply.get("max_card_rmb").getAsString());
    }
}
