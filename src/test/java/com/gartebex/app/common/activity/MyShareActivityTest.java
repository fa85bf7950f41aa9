/*
 * Checks the share screen: after user 12 is given referrer 5, the share door shows the code
 * repairman and lists that one referred account by name and time.
 */
package com.gartebex.app.common.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.RepairmanTestBase;
import com.gartebex.app.gartebex_shop.activity.RepairmanActivity;

import org.junit.Test;

/**
 * The share door: the account's referral code (its user name) and the accounts it referred.
 */
public class MyShareActivityTest extends RepairmanTestBase {

    @Test
    public void showsTheCodeAndTheAccountsReferred() {
        // The edit happens inside synchronized (server.state()), so any code that locks the same
        // object sees the change whole.
        synchronized (server.state()) {
            server.state().byId("users", 12).addProperty("referrer_id", 5);
        }
        RepairmanActivity home = home();
        click(home, R.id.my_referrer_door);
        MyShareActivity share = follow(MyShareActivity.class);
        waitFor(() -> "repairman".equals(text(share, R.id.wallet_value)));
        assertEquals("我的分享", text(share, R.id.header_bar_title));
        ListView records = share.findViewById(R.id.wallet_records);
        assertEquals(1, records.getAdapter().getCount());
        // A row shows the referred account's name, a newline and then a time.
        assertEquals("张茶友\n2026-07-01 12:00:00", records.getAdapter().getItem(0).toString());
    }
}
