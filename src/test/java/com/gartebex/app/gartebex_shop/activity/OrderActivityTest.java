/*
 * Tests the order list reached from the dashboard opened by enterShop(0). Its tabs are fragments,
 * each holding a list and identified by an "index" argument. A receiver registered on opening
 * records every ORDER_CHANGE broadcast into changes, so tests can check what accepting or
 * refunding announces. Helpers find a tab's list once it has rows, read a text view in a row, and
 * click an option by its label. Switching tabs taps the segment child at the same index as the
 * pager page.
 */
package com.gartebex.app.gartebex_shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gartebex.app.gartebex_shop.AppTestBase;
import com.gartebex.app.gartebex_shop.R;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * J45-J50: the order tabs, their lists, opening an order, accepting, refunding and live status.
 */
public class OrderActivityTest extends AppTestBase {

    /**
     * The receiver in openOrders fills this in arrival order, and JUnit creates a new instance for
     * each test method, so every test starts with an empty list.
     */
    private final List<Intent> changes = new ArrayList<>();

    private OrderActivity openOrders() {
        click(enterShop(0), R.id.shop_order_door);
        OrderActivity orders = follow(OrderActivity.class);
        // The action is the package name plus .ORDER_CHANGE, and every intent sent with it lands
        // in changes.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                changes.add(intent);
            }
        }, new IntentFilter(app.getPackageName() + ".ORDER_CHANGE"));
        return orders;
    }

    /** The list of the tab, once it has rows. */
    private RecyclerView list(OrderActivity orders, int index) {
        // The tab is found by its fragment's "index" argument, not by its position in the fragment
        // manager's list.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("index") == index) {
                RecyclerView list = f.getView().findViewById(R.id.data_list);
                // The wait ends only once the adapter has at least one row, so an empty tab never
                // satisfies it.
                waitFor(() -> list.getAdapter().getItemCount() > 0);
                return list;
            }
        }
        // Reached only when no fragment carries the requested index.
        throw new AssertionError("no tab " + index);
    }

    private String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * Options are the text-view children of the row's order_options group; the first child whose
     * text equals the label is clicked, and an absent label fails the test.
     */
    private void clickOption(RecyclerView list, int position, String text) {
        ViewGroup options = row(list, position).findViewById(R.id.order_options);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (text.equals(((TextView) options.getChildAt(i)).getText().toString())) {
                options.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no option " + text);
    }

    /**
     * Tapping the segment child with this index moves the pager to the same page, as the
     * current-item check in the first test confirms.
     */
    private void switchTab(OrderActivity orders, int index) {
        ((ViewGroup) orders.findViewById(R.id.tab_segment)).getChildAt(index).performClick();
    }

    @Test
    public void tabsListTheShopsOrdersByStatusAndOpenOne() {
        OrderActivity orders = openOrders();
        RecyclerView all = list(orders, 0);
        // The all-orders tab shows 8 rows; the price carries the yuan sign and two decimals, and
        // the time shows only its date part.
        assertEquals(8, all.getAdapter().getItemCount());
        assertEquals("清风茶社", rowText(all, 0, R.id.shop_name));
        assertEquals("¥30.00", rowText(all, 0, R.id.order_rmb));
        assertEquals("2026-12-17", rowText(all, 0, R.id.order_time));
        assertEquals("已到店", rowText(all, 0, R.id.order_status));

        switchTab(orders, 4);
        ViewGroup tabs = orders.findViewById(R.id.tab_segment);
        assertEquals(4, ((android.support.v4.view.ViewPager) orders.findViewById(R.id.view_pager)).getCurrentItem());
        // The selected tab's text turns blue and the others turn light gray.
        assertEquals(orders.getColor(R.color.blue), ((TextView) tabs.getChildAt(4)).getCurrentTextColor());
        assertEquals(orders.getColor(R.color.lightGray), ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
        RecyclerView refunds = list(orders, 4);
        assertEquals(2, refunds.getAdapter().getItemCount());
        assertEquals("申请退款", rowText(refunds, 0, R.id.order_status));
        RecyclerView goods = row(refunds, 0).findViewById(R.id.goods_list);
        // Goods are a nested list inside each order row, and the count is shown as "X" followed by
        // the hours.
        assertEquals("X 2小时", ((TextView) row(goods, 0).findViewById(R.id.goods_count)).getText().toString());

        row(refunds, 1).performClick();
        // The second refund row belongs to order 7, which is passed to the details screen as o_id.
        assertEquals(7, nextStarted(OrderDetailsActivity.class).getIntExtra("o_id", 0));
    }

    @Test
    public void acceptingANewOrderTellsTheDashboardAndMovesIt() {
        OrderActivity orders = openOrders();
        switchTab(orders, 1);
        RecyclerView fresh = list(orders, 1);
        // Accepting row 0 of tab 1 changes its shown status in place and broadcasts order id 1
        // with shop id 1.
        clickOption(fresh, 0, "接单");
        toasted("接单成功");
        assertEquals("已接单", rowText(fresh, 0, R.id.order_status));
        assertEquals(1, changes.get(0).getIntExtra("o_id", 0));
        assertEquals(1, changes.get(0).getIntExtra("s_id", 0));

        switchTab(orders, 2);
        RecyclerView going = list(orders, 2);
        // Tab 2 must reach 4 rows after the accept.
        waitFor(() -> going.getAdapter().getItemCount() == 4);
    }

    @Test
    public void refundAsksAReasonOfFiveToFiftyCharacters() {
        OrderActivity orders = openOrders();
        switchTab(orders, 1);
        RecyclerView fresh = list(orders, 1);
        clickOption(fresh, 0, "退款");
        EditText reason = inDialog(EditText.class);
        // Three characters, under the 5 to 50 range; the dialog stays open, so the same field is
        // edited and resubmitted.
        reason.setText("没位置");
        clickInDialog("确定");
        waitForToast("请输入5~50长度以内的字符");
        // Fifty-one characters, one over the range.
        reason.setText(new String(new char[51]).replace('\0', '满'));
        clickInDialog("确定");
        waitForToast("请输入5~50长度以内的字符");
        reason.setText("包间临时检修，抱歉");
        clickInDialog("确定");
        toasted("退款成功");
        assertEquals("已退款", rowText(fresh, 0, R.id.order_status));
        assertEquals(1, changes.get(0).getIntExtra("o_id", 0));

        switchTab(orders, 4);
        RecyclerView refunds = list(orders, 4);
        // Tab 4 grows from 2 to 3 rows once order 1 is refunded, and the reason text is stored on
        // the server's order row.
        waitFor(() -> refunds.getAdapter().getItemCount() == 3);
        assertEquals("包间临时检修，抱歉", server.state().byId("orders", 1).get("reason").getAsString());
        // Row 1 of the refund tab is refunded without any reason dialog, and the server's order 6
        // ends at status 7.
        clickOption(refunds, 1, "退款");
        waitFor(() -> "已退款".equals(rowText(refunds, 1, R.id.order_status)));
        assertEquals(7, server.state().byId("orders", 6).get("status").getAsInt());
    }

    @Test
    public void pushedStatusUpdatesTheShownRow() {
        OrderActivity orders = openOrders();
        RecyclerView all = list(orders, 0);
        assertEquals("已到店", rowText(all, 0, R.id.order_status));
        // The pushed JSON carries order id 8, status 6 and shop id 1, and row 0 of the all tab
        // shows order 8, so its label switches to the refund-request text.
        app.sendBroadcast(new Intent(app.getPackageName() + ".ORDER_STATUS")
                .putExtra("data", "{\"id\":8,\"status\":6,\"shop_id\":1}"));
        waitFor(() -> "申请退款".equals(rowText(all, 0, R.id.order_status)));
    }

    @Test
    public void aRefreshedRowOfAnOrderWithoutGoodsShowsNoGoods() {
        OrderActivity orders = openOrders();
        RecyclerView all = list(orders, 0);
        // Copies order 8, drops its goods list, gives it a time, and inserts it as a ninth order,
        // so the pull-to-refresh reloads 9 rows.
        JsonObject order = server.state().byId("orders", 8).deepCopy();
        order.remove("goods_info_list");
        order.addProperty("time", "2026-12-17 09:00:00");
        server.state().insert("orders", order);
        ((SmartRefreshLayout) all.getParent()).autoRefresh();
        waitFor(() -> all.getAdapter().getItemCount() == 9);
        // After the refresh, row 0 has no goods adapter set at all.
        assertNull(((RecyclerView) row(all, 0).findViewById(R.id.goods_list)).getAdapter());
    }

    /** The toast was shown (the dashboard's own call may toast after it). */
    private void toasted(String text) {
        // ShadowToast.showedToast searches every toast shown so far, not only the latest one.
        waitFor(() -> ShadowToast.showedToast(text));
    }

}
