/*
 * Checks the balance screen reached from the repairman home: the stored balance 120.5 is shown as
 * 120.50 under the 我的余额 title, and the list shows one record for user 5.
 */
package com.gartebex.app.common.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.RepairmanTestBase;
import com.gartebex.app.gartebex_shop.activity.RepairmanActivity;

import org.junit.Test;

/**
 * The balance door: the account's balance and its records.
 */
public class BalanceActivityTest extends RepairmanTestBase {

    @Test
    public void showsTheBalanceAndItsRecords() {
        setRepairman("balance", 120.5);
        insert("balance_records", "{\"user_id\": 5, \"title\": \"维修收入\", \"amount\": \"+120.50\", \"time\": \"2026-12-03 18:00:00\"}");
        RepairmanActivity home = home();
        click(home, R.id.user_balance_door);
        BalanceActivity balance = follow(BalanceActivity.class);
        // The value loads asynchronously, so the test waits for the two-decimal text before it
        // checks the title and the list.
        waitFor(() -> "120.50".equals(text(balance, R.id.wallet_value)));
        assertEquals("我的余额", text(balance, R.id.header_bar_title));
        ListView records = balance.findViewById(R.id.wallet_records);
        assertEquals(1, records.getAdapter().getCount());
        // Each row reads the title, two spaces and the amount, then the time on a new line.
        assertEquals("维修收入  +120.50\n2026-12-03 18:00:00", records.getAdapter().getItem(0).toString());
    }
}
