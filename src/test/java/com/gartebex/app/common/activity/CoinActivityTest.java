/*
 * Checks the coins screen reached from the repairman home: the value reads 15, and the list holds
 * only the records of user 5, newest first.
 */
package com.gartebex.app.common.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.RepairmanTestBase;
import com.gartebex.app.gartebex_shop.activity.RepairmanActivity;

import org.junit.Test;

/**
 * The coins door: the account's coins and their records, newest first.
 */
public class CoinActivityTest extends RepairmanTestBase {

    @Test
    public void showsTheCoinsAndTheirRecords() {
        setRepairman("coin", 15);
        insert("coin_records", "{\"user_id\": 5, \"title\": \"签到奖励\", \"amount\": \"+25\", \"time\": \"2026-12-01 08:00:00\"}");
        // This record belongs to user 1 and must not appear in the list.
        insert("coin_records", "{\"user_id\": 1, \"title\": \"签到奖励\", \"amount\": \"+30\", \"time\": \"2026-12-01 09:00:00\"}");
        insert("coin_records", "{\"user_id\": 5, \"title\": \"兑换优惠券\", \"amount\": \"-10\", \"time\": \"2026-12-02 10:00:00\"}");
        RepairmanActivity home = home();
        click(home, R.id.user_coin_door);
        CoinActivity coin = follow(CoinActivity.class);
        // The value arrives asynchronously, so the test waits for it before it reads the list.
        waitFor(() -> "15".equals(text(coin, R.id.wallet_value)));
        assertEquals("我的金币", text(coin, R.id.header_bar_title));
        ListView records = coin.findViewById(R.id.wallet_records);
        // Two of the three records remain, and the 12-02 spend comes before the 12-01 reward, so
        // rows are ordered by time, latest first.
        assertEquals(2, records.getAdapter().getCount());
        assertEquals("兑换优惠券  -10\n2026-12-02 10:00:00", records.getAdapter().getItem(0).toString());
        assertEquals("签到奖励  +25\n2026-12-01 08:00:00", records.getAdapter().getItem(1).toString());
    }
}
