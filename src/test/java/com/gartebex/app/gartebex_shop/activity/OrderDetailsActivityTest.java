/*
 * Opens the order details screen either from a card in the order list or through a view intent
 * whose data is an order link with an id query. The first open in a test logs in and registers a
 * receiver that records ORDER_CHANGE broadcasts, and later opens reuse that session. Each action
 * is picked by its button label among the option children. Results are awaited on the shown status
 * text, while the test server's order and track rows are read directly. Several tests edit a
 * server row between opens so an order is in the state an action needs.
 */
package com.gartebex.app.gartebex_shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gartebex.app.common.activity.ChatActivity;
import com.gartebex.app.gartebex_shop.AppTestBase;
import com.gartebex.app.gartebex_shop.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * J51-J56, J58: an order's details, opened from its card or by its scanned link, its actions,
 * chat, call, track and live status.
 */
public class OrderDetailsActivityTest extends AppTestBase {

    private final List<Intent> changes = new ArrayList<>();

    /** Logs in (once) and opens the order link (as a scan of the customer's code does). */
    private OrderDetailsActivity open(String link) {
        // Only the first call in a test logs in and registers the receiver, so each broadcast is
        // recorded once.
        if (app.getLoginUser() == null) {
            logIn("shopowner", "owner12345");
            app.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    changes.add(intent);
                }
            }, new IntentFilter(app.getPackageName() + ".ORDER_CHANGE"));
        }
        // Starts the details screen directly, with the link as its intent data.
        return start(OrderDetailsActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /** Opens the order's link once the details and the scan notice are answered. */
    private OrderDetailsActivity openOrder(int id) {
        // The link is the scheme, the host order, and an id query parameter.
        OrderDetailsActivity details = open("gartebex://order?id=" + id);
        settle();
        return details;
    }

    /**
     * Matches the option text against a string resource, and fails the test if no option has that
     * text.
     */
    private void option(OrderDetailsActivity details, int text) {
        ViewGroup options = details.findViewById(R.id.order_options);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (details.getString(text).equals(((TextView) options.getChildAt(i)).getText().toString())) {
                options.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no option " + details.getString(text));
    }

    private void waitForStatus(OrderDetailsActivity details, String status) {
        waitFor(() -> status.equals(text(details, R.id.order_status)));
    }

    @Test
    public void cardOpensTheOrdersDetails() {
        click(enterShop(0), R.id.shop_order_door);
        OrderActivity orders = follow(OrderActivity.class);
        RecyclerView list = orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.data_list);
        // The first fragment's list must show all 8 orders before row 3 is tapped.
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        row(list, 3).performClick();
        OrderDetailsActivity details = follow(OrderDetailsActivity.class);
        waitFor(() -> "202612160001".equals(text(details, R.id.order_number)));
        assertEquals("2026-12-16 10:20:00", text(details, R.id.order_time));
        assertEquals("2026-12-18 14:00:00", text(details, R.id.start_time));
        assertEquals("2026-12-18 17:00:00", text(details, R.id.end_time));
        assertEquals(View.VISIBLE, details.findViewById(R.id.end_time_out).getVisibility());
        assertEquals("靠窗的位置", text(details, R.id.order_note));
        assertEquals("¥218.00", text(details, R.id.order_rmb));
        assertEquals("李茶友", text(details, R.id.user_name));
        assertEquals("新订单", text(details, R.id.order_status));
        assertEquals("顾客已下单，请尽快接单", text(details, R.id.order_status_info));
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.goods_list)).getAdapter().getItemCount());
        // The refund reason's parent row is hidden for this new order.
        assertEquals(View.GONE, ((View) details.findViewById(R.id.refund_reason).getParent()).getVisibility());
    }

    @Test
    public void scannedLinkConfirmsArrivalThenDeparture() {
        OrderDetailsActivity details = openOrder(2);
        // Opening by link adds a track entry on the server, the third track of order 2.
        assertEquals("商家已扫码核验", server.state().where("order_tracks", "order_id", 2).get(2).get("content").getAsString());
        // Arrival and departure are separate options; departure asks for confirmation, and the
        // server status ends at 4.
        option(details, R.string.confirm_arrive_shop);
        waitForStatus(details, "已到店");
        // The arrival broadcast carries order 2 and shop 1.
        assertEquals(2, changes.get(0).getIntExtra("o_id", 0));
        assertEquals(1, changes.get(0).getIntExtra("s_id", 0));

        option(details, R.string.confirm_exit_shop);
        clickInDialog("确定");
        waitForStatus(details, "已完成");
        assertEquals(4, server.state().byId("orders", 2).get("status").getAsInt());
    }

    @Test
    public void linkNeedsAKnownId() {
        // A link without an id toasts that the id is empty, and an id not on the server toasts
        // that the order does not exist.
        open("gartebex://order");
        waitFor(() -> ShadowToast.showedToast("订单编号为空!"));
        // Calls start directly because the open call above has already logged in.
        start(OrderDetailsActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("gartebex://order?id=99")));
        waitFor(() -> ShadowToast.showedToast("订单不存在"));
    }

    @Test
    public void actionsFollowTheStatus() {
        OrderDetailsActivity details = openOrder(9);
        // Accepting order 9 broadcasts shop id 2 and sets its server status to 2.
        option(details, R.string.get_order);
        waitForStatus(details, "已接单");
        assertEquals(2, changes.get(0).getIntExtra("s_id", 0));
        assertEquals(2, server.state().byId("orders", 9).get("status").getAsInt());

        details = openOrder(1);
        option(details, R.string.refund);
        EditText reason = inDialog(EditText.class);
        // Two characters, under the 5 to 50 range, so the dialog stays open for the retry.
        reason.setText("太忙");
        clickInDialog("确定");
        waitForToast("请输入5~50长度以内的字符");
        reason.setText("包间临时检修，抱歉");
        clickInDialog("确定");
        waitForStatus(details, "已退款");
        assertEquals("包间临时检修，抱歉", text(details, R.id.refund_reason));

        // Order 6 is refunded with no reason dialog, unlike order 1.
        details = openOrder(6);
        option(details, R.string.refund);
        waitForStatus(details, "已退款");

        // Order 4 is forced to status 2 on the server before opening, so the page loads with the
        // delivered option and a confirm dialog.
        server.state().byId("orders", 4).addProperty("status", 2);
        details = openOrder(4);
        option(details, R.string.confirm_send_arrive);
        assertNotNull(inDialog("确认已送达吗？"));
        clickInDialog("确定");
        waitForStatus(details, "已完成");

        server.state().byId("orders", 4).addProperty("status", 2);
        details = openOrder(4);
        // The server status changes after the page has loaded, so the confirm is refused with a
        // refresh-and-retry toast and the page keeps its accepted label.
        server.state().byId("orders", 4).addProperty("status", 5);
        option(details, R.string.confirm_send_arrive);
        clickInDialog("确定");
        waitForToast("订单状态已变化，请刷新后重试");
        assertEquals("已接单", text(details, R.id.order_status));
    }

    @Test
    public void anEarlierPageActsOnItsOwnOrder() {
        // Two pages are open at once; acting on the first must change order 9 only and leave order
        // 1 at status 1.
        OrderDetailsActivity first = openOrder(9);
        openOrder(1);
        option(first, R.string.get_order);
        waitForStatus(first, "已接单");
        assertEquals(2, server.state().byId("orders", 9).get("status").getAsInt());
        assertEquals(1, server.state().byId("orders", 1).get("status").getAsInt());
    }

    @Test
    public void chatAndCallTheCustomer() {
        // Order 2 can be called but refuses chat, per its toast, while order 3 has no phone but
        // opens chat.
        OrderDetailsActivity details = openOrder(2);
        click(details, R.id.chat_door);
        waitForToast("该订单来自小程序，无法接收消息");
        click(details, R.id.call_door);
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000012", dial.getDataString());

        details = openOrder(3);
        click(details, R.id.call_door);
        waitForToast("该用户未绑定手机号码");
        click(details, R.id.chat_door);
        // The chat intent carries the customer under the s_ extras (id 13, type user, a name) and
        // the shop under the r_ extras (id 1, type shop), plus the icon as a byte array.
        Intent chat = nextStarted(ChatActivity.class);
        assertEquals(13, chat.getIntExtra("s_id", 0));
        assertEquals("user", chat.getStringExtra("s_type"));
        assertEquals("陈茶友", chat.getStringExtra("s_name"));
        assertEquals(1, chat.getIntExtra("r_id", 0));
        assertEquals("shop", chat.getStringExtra("r_type"));
        assertNotNull(chat.getByteArrayExtra("s_icon"));
    }

    @Test
    public void trackDialogListsTheOrdersSteps() {
        OrderDetailsActivity details = openOrder(4);
        click(details, R.id.order_tracking_door);
        // The track list lives in the latest dialog and must fill to 5 steps before rows 0 and 3
        // are read.
        RecyclerView track = ShadowDialog.getLatestDialog().findViewById(R.id.track_list);
        waitFor(() -> track.getAdapter().getItemCount() == 5);
        assertEquals("用户下单", ((TextView) row(track, 0).findViewById(R.id.track_content)).getText().toString());
        assertEquals("2026-12-15 15:41:00", ((TextView) row(track, 3).findViewById(R.id.track_time)).getText().toString());
    }

    @Test
    public void pushedStatusAppliesToThisOrderOnly() {
        OrderDetailsActivity details = openOrder(1);
        // A push for order 2 must not change the page showing order 1; idling the main looper
        // first makes sure the broadcast was handled before the label is checked.
        app.sendBroadcast(new Intent(app.getPackageName() + ".ORDER_STATUS").putExtra("data", "{\"id\":2,\"status\":5}"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("新订单", text(details, R.id.order_status));
        app.sendBroadcast(new Intent(app.getPackageName() + ".ORDER_STATUS").putExtra("data", "{\"id\":1,\"status\":5}"));
        // Status 5 for the page's own id turns the label to cancelled.
        waitForStatus(details, "已取消");
    }

}
