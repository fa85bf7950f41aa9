/*
 * Robolectric tests for the shop's message list. Each test seeds ShopMessage rows in the app's
 * local greenDAO store, then opens the list by tapping the first marquee child on the shop
 * management screen. The tests check the rendered RecyclerView rows, the stored read status and
 * the intents that taps start. The menu and send helpers idle the main looper after acting, so
 * posted work and broadcast receivers run before the assertions read state.
 */
package com.gartebex.app.gartebex_shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.gartebex.app.common.constants.BroadAction;
import com.gartebex.app.common.entity.ShopMessage;
import com.gartebex.app.common.greendao.ShopMessageDao;
import com.gartebex.app.gartebex_shop.AppTestBase;
import com.gartebex.app.gartebex_shop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.List;

/**
 * J38-J41: the shop's message list, opened from the dashboard's marquee.
 */
public class ShopMessageListActivityTest extends AppTestBase {

    /**
     * Every helper reads and writes through this one DAO of the app's session, so rows inserted
     * before open() are the rows the screen loads.
     */
    private ShopMessageDao dao() {
        return app.getDaoSession().getShopMessageDao();
    }

    private ShopMessage store(int shopId, String type, String value, String time) {
        // A null id lets greenDAO assign the key on insert, and status 0 starts each row unread.
        // Only the time varies after the fixed date, so lexical and chronological order agree:
        // "10:10" sorts before "10:34".
        ShopMessage message = new ShopMessage(null, shopId, type, value, 0, "2026-12-17 " + time);
        dao().insert(message);
        return message;
    }

    private List<ShopMessage> ofShop(int shopId) {
        // Filtering by shop id keeps the other shop's seeded rows out of the counts.
        return dao().queryBuilder().where(ShopMessageDao.Properties.ShopId.eq(shopId)).list();
    }

    private ShopMessageListActivity open() {
        // The list has no direct entry here; it is reached the way a user reaches it, through the
        // marquee, and follow returns the activity that the click started.
        ShopManageActivity manage = enterShop(0);
        ((ViewFlipper) manage.findViewById(R.id.top_marquee)).getChildAt(0).performClick();
        return follow(ShopMessageListActivity.class);
    }

    private RecyclerView list(ShopMessageListActivity a) {
        return a.findViewById(R.id.data_list);
    }

    /**
     * Reads the message_content text of the row bound at the given adapter position.
     */
    private String content(ShopMessageListActivity a, int position) {
        return ((TextView) row(list(a), position).findViewById(R.id.message_content)).getText().toString();
    }

    /**
     * The first child of header_end opens a popup; the popup's ListView is then clicked with item
     * as both position and id.
     */
    private void menu(ShopMessageListActivity a, int item) {
        ((ViewGroup) a.findViewById(R.id.header_end)).getChildAt(0).performClick();
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, item, item);
        // Idling lets the item handler's posted work finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void send(String name, String data) {
        // The action name is resolved through BroadAction.getBroadAction, and the payload travels
        // as a JSON string in the "data" extra.
        app.sendBroadcast(new Intent(BroadAction.getBroadAction(app, name)).putExtra("data", data));
        // Idling delivers the broadcast to the activity's receiver before the next line runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsThisShopsMessagesNewestFirstTwentyAPage() {
        // Seeds 25 rows for shop 1, timed 10:10 through 10:34.
        for (int i = 10; i < 35; i++) {
            store(1, "order_status", i + ",1", "10:" + i);
        }
        // This row of shop 2 is newer than all of them, yet it must not appear.
        store(2, "order_status", "99,1", "11:00");
        ShopMessageListActivity a = open();
        // The first page holds 20 rows.
        assertEquals(20, list(a).getAdapter().getItemCount());
        // Newest first, so position 0 is the i = 34 row.
        assertEquals("订单34：新订单", content(a, 0));
        SmartRefreshLayout refresh = a.findViewById(R.id.refresh_layout);
        // Loading more appends the remaining 5 rows, giving 25, and position 24 is the oldest, i =
        // 10.
        assertTrue(refresh.autoLoadMore());
        assertEquals(25, list(a).getAdapter().getItemCount());
        assertEquals("订单10：新订单", content(a, 24));
        // A refresh drops back to a single page of 20.
        assertTrue(refresh.autoRefresh());
        assertEquals(20, list(a).getAdapter().getItemCount());
    }

    @Test
    public void readsAllAndClearsAllAfterAsking() {
        store(1, "order_status", "1,1", "10:00");
        store(1, "call_service", "2|要一壶茶", "10:01");
        store(2, "order_status", "9,1", "10:02");
        ShopMessageListActivity a = open();
        // Menu item 0 marks every message of this shop read.
        menu(a, 0);
        assertEquals(View.GONE, row(list(a), 1).findViewById(R.id.read_status).getVisibility());
        for (ShopMessage message : ofShop(1)) {
            assertEquals(1, message.getStatus());
        }
        // The other shop's row stays unread.
        assertEquals(0, ofShop(2).get(0).getStatus());

        // Menu item 1 asks for confirmation before it deletes anything.
        menu(a, 1);
        waitFor(() -> inDialog("确定要删除所有消息吗？") != null);
        clickInDialog("删除");
        // The delete removes only shop 1's rows.
        assertEquals(0, ofShop(1).size());
        assertEquals(1, ofShop(2).size());
        assertEquals(0, list(a).getAdapter().getItemCount());
        ((SmartRefreshLayout) a.findViewById(R.id.refresh_layout)).autoRefresh();
        // After the list is emptied, a refresh shows empty_view.
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_view).getVisibility());
        a.onBackPressed();
        // Going back after these changes returns result code 1.
        assertEquals(1, shadowOf(a).getResultCode());
    }

    @Test
    public void tapMarksReadAndOpensTheOrder() {
        // Values are parsed by type. "5,1" is a well-formed order row and "1|text" a well-formed
        // call_service row; "5" and "1" lack their second part, and "other" is an unknown type.
        ShopMessage order = store(1, "order_status", "5,1", "10:05");
        store(1, "call_service", "1|兰亭需要加水", "10:04");
        store(1, "order_status", "5", "10:03");
        store(1, "call_service", "1", "10:02");
        store(1, "other", "1", "10:01");
        ShopMessageListActivity a = open();
        row(list(a), 0).performClick();
        // The o_id extra comes from the part of the value before the comma.
        assertEquals(5, nextStarted(OrderDetailsActivity.class).getIntExtra("o_id", 0));
        assertEquals(1, dao().load(order.getId()).getStatus());
        assertEquals(View.GONE, row(list(a), 0).findViewById(R.id.read_status).getVisibility());
        // A call_service row shows the text after "|".
        assertEquals("兰亭需要加水", content(a, 1));
        row(list(a), 1).performClick();
        // The number before "|" is the order opened.
        assertEquals(1, nextStarted(OrderDetailsActivity.class).getIntExtra("o_id", 0));
        row(list(a), 2).performClick();
        // Tapping the malformed order_status row only shows a toast.
        waitForToast("数据格式有误");
        // The malformed call_service row and the unknown-type row each render their own fallback
        // text.
        assertEquals("数据格式有误", content(a, 3));
        assertEquals("数据格式错误", content(a, 4));
    }

    @Test
    public void liveRowsOfThisShopComeOnTop() {
        ShopMessage stored = store(1, "order_status", "5,1", "10:05");
        ShopMessageListActivity a = open();
        // Of these four broadcasts only the shop 1 CALL_SERVICE adds a row, so the count is the
        // stored row plus that one.
        send("CALL_SERVICE", "{\"id\":1,\"msg\":\"兰亭需要加水\",\"shop_id\":1}");
        send("CALL_SERVICE", "{\"id\":9,\"msg\":\"别家的\",\"shop_id\":2}");
        send("ORDER_STATUS", "{\"id\":9,\"status\":1,\"shop_id\":2}");
        send("ORDER_STATUS", "{\"id\":1,\"status\":2,\"shop_id\":1}");
        assertEquals(2, list(a).getAdapter().getItemCount());
        assertEquals("兰亭需要加水", content(a, 0));
        row(list(a), 0).performClick();
        // The live call row opens the order id carried in its broadcast.
        assertEquals(1, nextStarted(OrderDetailsActivity.class).getIntExtra("o_id", 0));
        assertEquals(View.GONE, row(list(a), 0).findViewById(R.id.read_status).getVisibility());
        row(list(a), 1).performClick();
        assertEquals(5, nextStarted(OrderDetailsActivity.class).getIntExtra("o_id", 0));
        // Tapping the stored row marks it read in the database as well.
        assertEquals(1, dao().load(stored.getId()).getStatus());
    }
}
