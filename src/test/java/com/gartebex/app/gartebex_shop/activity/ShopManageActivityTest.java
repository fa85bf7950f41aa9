/*
 * Tests the dashboard opened by enterShop(0). It shows the shop's details, a marquee of messages,
 * and two paged lists of rooms and tea seats, all backed by the test server's tables. Helpers read
 * a pager's visible page by matching each child's tag to the current item, tap a cell and walk its
 * dialog choices, pick a popup menu item, and send live broadcasts whose names come from
 * BroadAction. Tests edit server rows before or after opening to steer what loads and actions
 * return, then check both the screen and the server.
 */
package com.gartebex.app.gartebex_shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.gartebex.app.common.activity.ScanActivity;
import com.gartebex.app.common.constants.BroadAction;
import com.gartebex.app.common.entity.ShopMessage;
import com.gartebex.app.gartebex_shop.AppTestBase;
import com.gartebex.app.gartebex_shop.R;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * J28-J37: the shop dashboard.
 */
public class ShopManageActivityTest extends AppTestBase {

    /**
     * Returns the server's row object itself, so edits made through it change what later requests
     * return.
     */
    private JsonObject row(String table, int id) {
        return server.state().byId(table, id);
    }

    /** Nine more rooms and tea seats for shop 1: two pages of each. */
    private void secondPages() {
        // Adds 9 rows to each table, named by table and index with status 0, before the dashboard
        // loads.
        for (int i = 0; i < 9; i++) {
            for (String table : new String[]{"rooms", "tea_seats"}) {
                JsonObject item = new JsonObject();
                item.addProperty("shop_id", 1);
                item.addProperty("name", table + i);
                item.addProperty("status", 0);
                server.state().insert(table, item);
            }
        }
    }

    /**
     * Waits for the shop name, so the first load has finished before tests read or tap.
     */
    private ShopManageActivity dashboard() {
        ShopManageActivity a = enterShop(0);
        waitFor(() -> "清风茶社".equals(text(a, R.id.shop_name)));
        return a;
    }

    /** The RecyclerView of the pager's current page. */
    private RecyclerView page(Activity a, int pagerId) {
        ViewPager pager = a.findViewById(pagerId);
        // A one-slot array lets the lambda store its result, and the null check keeps the first
        // match.
        RecyclerView[] found = new RecyclerView[1];
        waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Pager children carry their page index as a tag, and equals compares it with the
                // boxed current item.
                if (found[0] == null && pager.getChildAt(i).getTag().equals(pager.getCurrentItem())) {
                    found[0] = (RecyclerView) pager.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private String cell(Activity a, int pagerId, int position, int id) {
        return ((TextView) row(page(a, pagerId), position).findViewById(id)).getText().toString();
    }

    private void tapCell(Activity a, int pagerId, int position, String... choices) {
        // Each choice is clicked in turn in whatever dialog is showing, so one choice may open the
        // next dialog.
        row(page(a, pagerId), position).performClick();
        for (String choice : choices) {
            clickInDialog(choice);
        }
    }

    private void menu(int item) {
        // The popup's content is a ListView, and item is passed as both position and id.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ((ListView) popup.getContentView()).performItemClick(null, item, item);
    }

    private void send(String name, String data) {
        // Idling the main looper delivers the broadcast before send returns.
        app.sendBroadcast(new Intent(BroadAction.getBroadAction(app, name)).putExtra("data", data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String marquee(Activity a, int i) {
        // Child i of the marquee flipper, where child 0 is the first line.
        return ((TextView) ((ViewFlipper) a.findViewById(R.id.top_marquee)).getChildAt(i)).getText().toString();
    }

    @Test
    public void showsTheShopItsHoursAndPagesOfRoomsAndSeats() {
        // A null opening time shows the all-day text.
        row("shops", 1).add("business_time_start", JsonNull.INSTANCE);
        secondPages();
        ShopManageActivity a = dashboard();
        assertEquals("1", text(a, R.id.shop_number));
        assertEquals(a.getString(R.string.all_day), text(a, R.id.business_time));
        assertEquals("09:00 - 22:00", text(a, R.id.order_time));
        // The order-status marker stays invisible while the shop is taking orders.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.get_order_status).getVisibility());
        // The first room page holds 8 rooms and the second holds 4; that is 12 in all, so with 9
        // added the shop had 3 rooms of its own.
        assertEquals(8, page(a, R.id.room_list_pager).getAdapter().getItemCount());
        assertEquals("兰亭", cell(a, R.id.room_list_pager, 0, R.id.rt_name));
        assertEquals("已有预定", cell(a, R.id.room_list_pager, 0, R.id.rt_status));
        assertEquals("正在进行", cell(a, R.id.tea_seat_list_pager, 2, R.id.rt_status));
        assertEquals("1 / 2", text(a, R.id.room_nav_text));
        assertEquals("1 / 2", text(a, R.id.tea_seat_nav_text));
        // Renames on the server, then refreshes; both pages must show the new names after the
        // reload.
        row("rooms", 1).addProperty("name", "兰亭新");
        row("rooms", 10).addProperty("name", "rooms新");
        assertTrue(((SmartRefreshLayout) a.findViewById(R.id.refresh_layout)).autoRefresh());
        waitFor(() -> "兰亭新".equals(cell(a, R.id.room_list_pager, 0, R.id.rt_name)));
        ((ViewPager) a.findViewById(R.id.room_list_pager)).setCurrentItem(1);
        assertEquals("2 / 2", text(a, R.id.room_nav_text));
        assertEquals(4, page(a, R.id.room_list_pager).getAdapter().getItemCount());
        assertEquals("rooms新", cell(a, R.id.room_list_pager, 0, R.id.rt_name));
        click(a, R.id.shop_settings_door);
        Intent settings = nextStarted(ShopSettingsActivity.class);
        // Using -1 as the default shows that apply_status is really present, with the value 2.
        assertEquals(2, settings.getIntExtra("apply_status", -1));
        assertEquals(1, settings.getIntExtra("s_id", 0));
    }

    @Test
    public void marqueeShowsUnreadMessagesOpensTheListAndBackReportsIt() {
        // Only the message whose second constructor argument is 1 reaches the marquee, and only
        // the text after '|' is shown.
        app.getDaoSession().getShopMessageDao().insert(new ShopMessage(null, 1, "call_service", "1|3号桌要加水", 0, "2026-12-17 10:00"));
        app.getDaoSession().getShopMessageDao().insert(new ShopMessage(null, 2, "call_service", "9|别家的消息", 0, "2026-12-17 11:00"));
        ShopManageActivity a = dashboard();
        assertEquals("欢迎您，管理员shopowner", marquee(a, 0));
        assertEquals("3号桌要加水", marquee(a, 1));
        assertEquals(2, ((ViewFlipper) a.findViewById(R.id.top_marquee)).getChildCount());
        ((ViewFlipper) a.findViewById(R.id.top_marquee)).getChildAt(1).performClick();
        ShadowActivity.IntentForResult list = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ShopMessageListActivity.class.getName(), list.intent.getComponent().getClassName());
        assertEquals(1, list.intent.getIntExtra("s_id", 0));
        // Deleting all messages before delivering the result leaves only the welcome line after
        // the reload.
        app.getDaoSession().getShopMessageDao().deleteAll();
        shadowOf(a).receiveResult(list.intent, 1, null);
        assertEquals("欢迎您，管理员shopowner", marquee(a, 0));
        click(a, R.id.go_back_door);
        assertTrue(a.isFinishing());
        // Going back finishes with result code 1 and the shop id.
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("s_id", 0));
    }

    @Test
    public void stopsAndStartsTakingOrders() {
        ShopManageActivity a = dashboard();
        click(a, R.id.btn_menu);
        // Menu item 0 toggles order taking: first it stops (status 0, marker visible), then it
        // starts again (status 1, marker hidden).
        menu(0);
        waitForToast("已停止接单");
        assertEquals(0, row("shops", 1).get("order_status").getAsInt());
        assertEquals(View.VISIBLE, a.findViewById(R.id.get_order_status).getVisibility());
        click(a, R.id.btn_menu);
        menu(0);
        waitForToast("已开始接单");
        assertEquals(1, row("shops", 1).get("order_status").getAsInt());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.get_order_status).getVisibility());
    }

    @Test
    public void exitsManagement() {
        ShopManageActivity a = dashboard();
        assertEquals(1, row("shops", 1).get("manager_id").getAsInt());
        click(a, R.id.btn_menu);
        // Menu item 1 leaves management; after confirming, the server's manager_id becomes 0 and
        // the screen finishes.
        menu(1);
        clickInDialog("确定");
        waitFor(a::isFinishing);
        assertEquals(0, row("shops", 1).get("manager_id").getAsInt());
    }

    @Test
    public void changesTheLogo() {
        ShopManageActivity a = dashboard();
        ImageView door = a.findViewById(R.id.shop_icon_door);
        waitFor(() -> door.getDrawable() != null); // the logo that the dashboard loads
        click(a, R.id.shop_icon_door);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked image leads to a crop request with code 3, and the bitmap in its result is
        // uploaded.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(3, crop.requestCode);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
        waitForToast("修改成功");
        String icon = row("shops", 1).get("icon").getAsString();
        // The new icon URL lies under the server's files path with a new name, and that file
        // exists in the server's store.
        assertTrue(icon.startsWith(server.baseUrl() + "files/") && !icon.endsWith("shop.png"));
        assertTrue(server.state().files.containsKey(icon.substring(icon.lastIndexOf('/') + 1)));
        // The door then shows the 200-pixel cropped bitmap.
        assertEquals(200, ((BitmapDrawable) door.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void pausesARoomOnTheSecondPageAndOpensABooking() {
        secondPages();
        ShopManageActivity a = dashboard();
        ((ViewPager) a.findViewById(R.id.room_list_pager)).setCurrentItem(1);
        // Pausing row 0 of page 1 sets room 10 to status 1 and shows its stop marker, while row 0
        // of page 0 keeps the marker invisible.
        tapCell(a, R.id.room_list_pager, 0, "更改状态", "暂停接单");
        waitForToast("修改成功");
        assertEquals(1, row("rooms", 10).get("status").getAsInt());
        assertEquals(View.VISIBLE, row(page(a, R.id.room_list_pager), 0).findViewById(R.id.stop_status).getVisibility());
        ((ViewPager) a.findViewById(R.id.room_list_pager)).setCurrentItem(0);
        assertEquals(View.INVISIBLE, row(page(a, R.id.room_list_pager), 0).findViewById(R.id.stop_status).getVisibility());

        // The booking choice shows the booked period, and picking it opens order 1.
        tapCell(a, R.id.room_list_pager, 0, "查看预定", "已预定：2026-12-18 14:00:00 ~ 2026-12-18 17:00:00");
        assertEquals(1, nextStarted(OrderDetailsActivity.class).getIntExtra("o_id", 0));
    }

    @Test
    public void setsATeaSeatOnTheSecondPageAndOpensAnOrder() {
        secondPages();
        ShopManageActivity a = dashboard();
        ((ViewPager) a.findViewById(R.id.tea_seat_list_pager)).setCurrentItem(1);
        // Choosing in-progress sets tea seat 10 to status 2.
        tapCell(a, R.id.tea_seat_list_pager, 0, "更改状态", "正在进行");
        waitForToast("修改成功");
        assertEquals(2, row("tea_seats", 10).get("status").getAsInt());
        assertEquals("正在进行", cell(a, R.id.tea_seat_list_pager, 0, R.id.rt_status));
        ((ViewPager) a.findViewById(R.id.tea_seat_list_pager)).setCurrentItem(0);
        assertEquals("暂无预定", cell(a, R.id.tea_seat_list_pager, 0, R.id.rt_status));

        // Row 1 on the first seat page opens order 2.
        tapCell(a, R.id.tea_seat_list_pager, 1, "查看订单");
        assertEquals(2, nextStarted(OrderDetailsActivity.class).getIntExtra("o_id", 0));
    }

    @Test
    public void doorsOpenTheirScreens() {
        ShopManageActivity a = dashboard();
        click(a, R.id.shop_order_door);
        // The orders door passes shop id 1, and the card door only toasts.
        assertEquals(1, nextStarted(OrderActivity.class).getIntExtra("s_id", 0));
        click(a, R.id.call_repairman_door);
        nextStarted(CallRepairmanActivity.class);
        click(a, R.id.qrcode_door);
        nextStarted(ScanActivity.class);
        click(a, R.id.card_door);
        waitForToast("功能暂未开放，敬请期待");
        click(a, R.id.go_back_door);
        assertTrue(a.isFinishing());
    }

    @Test
    public void liveBroadcastsOfThisShopUpdateTheDashboard() {
        secondPages();
        // An order with status 3, rt_type t and rt_id 10 is added before loading, yet seat 10
        // still shows no booking at first.
        JsonObject order = new JsonObject();
        order.addProperty("shop_id", 1);
        order.addProperty("status", 3);
        order.addProperty("rt_type", "t");
        order.addProperty("rt_id", 10);
        server.state().insert("orders", order);
        ShopManageActivity a = dashboard();
        ViewPager seats = a.findViewById(R.id.tea_seat_list_pager);
        seats.setCurrentItem(1);
        assertEquals("暂无预定", cell(a, R.id.tea_seat_list_pager, 0, R.id.rt_status));
        seats.setCurrentItem(0);
        // The push for order 10 of shop 1 appears in the marquee; after settling, the server's tea
        // seat 10 is at status 2 and page 1 shows in-progress.
        send("ORDER_STATUS", "{\"id\":10,\"status\":3,\"shop_id\":1}");
        assertEquals("订单10：已到店", marquee(a, 0));
        settle();
        assertEquals(2, row("tea_seats", 10).get("status").getAsInt());
        seats.setCurrentItem(1);
        waitFor(() -> "正在进行".equals(cell(a, R.id.tea_seat_list_pager, 0, R.id.rt_status)));
        // Only the call-service push for shop 1 reaches the marquee and storage, and the push for
        // shop 2 is dropped.
        send("CALL_SERVICE", "{\"id\":1,\"msg\":\"兰亭需要加水\",\"shop_id\":1}");
        send("CALL_SERVICE", "{\"id\":9,\"msg\":\"别家的\",\"shop_id\":2}");
        assertEquals("兰亭需要加水", marquee(a, 0));
        List<ShopMessage> stored = app.getDaoSession().getShopMessageDao().loadAll();
        assertEquals(2, stored.size());
        // The status push is stored as "id,status" and the call as "id|msg".
        assertEquals("10,3", stored.get(0).getValue());
        assertEquals("1|兰亭需要加水", stored.get(1).getValue());

        // ORDER_CHANGE for order 1, after the server moves it to status 4, makes the room list
        // reload and clears room 1's booking text.
        row("orders", 1).addProperty("status", 4);
        app.sendBroadcast(new Intent(BroadAction.getBroadAction(app, "ORDER_CHANGE")).putExtra("o_id", 1).putExtra("s_id", 1));
        waitFor(() -> "暂无预定".equals(cell(a, R.id.room_list_pager, 0, R.id.rt_status)));

        // MANAGE_OFF for another shop is ignored, while for shop 1 it opens a dialog, and
        // confirming it finishes the dashboard.
        send("MANAGE_OFF", "{\"shop_id\":2,\"username\":\"sonuser01\"}");
        send("MANAGE_OFF", "{\"shop_id\":1,\"username\":\"sonuser01\"}");
        clickInDialog("确定");
        assertTrue(a.isFinishing());
    }

    @Test
    public void refusedOrEmptyAnswers() {
        // Tea seat 1 is set to status 1 before loading and order 1 to status 4 after, so both
        // lookups below find no order, show dialogs and start nothing.
        row("tea_seats", 1).addProperty("status", 1);
        ShopManageActivity a = dashboard();
        row("orders", 1).addProperty("status", 4);
        tapCell(a, R.id.room_list_pager, 0, "查看预定");
        waitFor(() -> inDialog("该包间暂无预定") != null);
        clickInDialog("确定");
        tapCell(a, R.id.tea_seat_list_pager, 0, "查看订单");
        waitFor(() -> inDialog("没有获取到任何订单信息") != null);
        clickInDialog("确定");
        assertNull(shadowOf(app).getNextStartedActivity());

        // Another manager on the server makes the exit request fail; confirming the follow-up
        // dialog exits anyway, and manager_id stays 2.
        row("shops", 1).addProperty("manager_id", 2);
        click(a, R.id.btn_menu);
        menu(1);
        clickInDialog("确定");
        waitFor(() -> inDialog("发送请求失败,是否直接退出？") != null);
        clickInDialog("确定");
        assertTrue(a.isFinishing());
        assertEquals(2, row("shops", 1).get("manager_id").getAsInt());
    }
}
