/*
 * Tests for the shop list tab of ShopActivity. Rows come from the server's shops and shop_applies
 * tables. Unread ShopMessage rows stored through greenDAO set each row's last message, its count
 * and the nav badge. Other tests cover entering management, taking over from another manager,
 * recounting on return, the popup menu, the scan door and live broadcasts. home opens the tab and
 * sets shop; store adds an unread message; badge reads the tab's count.
 */
package com.gartebex.app.gartebex_shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gartebex.app.common.activity.PasswordInputActivity;
import com.gartebex.app.common.activity.ScanActivity;
import com.gartebex.app.common.constants.BroadAction;
import com.gartebex.app.common.custom.RefreshLoadMoreView;
import com.gartebex.app.common.entity.ShopMessage;
import com.gartebex.app.common.greendao.ShopMessageDao;
import com.gartebex.app.gartebex_shop.AppTestBase;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.ApplyActivity;
import com.gartebex.app.gartebex_shop.activity.OrderDetailsActivity;
import com.gartebex.app.gartebex_shop.activity.ShopActivity;
import com.gartebex.app.gartebex_shop.activity.ShopManageActivity;
import com.gartebex.app.gartebex_shop.tool.ShopMessageTool;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * J19-J24: the shop list, entering management, the badge on return, the menu, the scan door and
 * live messages.
 */
public class ShopFragmentTest extends AppTestBase {

    /**
     * Set by home or shopHome; badge and the result handoffs read it.
     */
    private ShopActivity shop;

    private RecyclerView home() {
        shop = shopHome();
        return shop.findViewById(R.id.data_list);
    }

    private ShopMessageDao dao() {
        return app.getDaoSession().getShopMessageDao();
    }

    /**
     * A null id lets the DAO assign one. The 1 matches shop 1 (row 0), and the 0 is the unread
     * status that later queries count.
     */
    private void store(String type, String value, String time) {
        dao().insert(new ShopMessage(null, 1, type, value, 0, time));
    }

    private View view(RecyclerView list, int position, int id) {
        return row(list, position).findViewById(id);
    }

    private String text(RecyclerView list, int position, int id) {
        return ((TextView) view(list, position, id)).getText().toString();
    }

    /** The shop tab's badge, "" when hidden. */
    private String badge() {
        // Child 1 of nav item 1 holds the count; a hidden badge reads as "".
        TextView badge = (TextView) shop.getNavItem(1).getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    @Test
    public void rowsShowMarksLastStoredMessageAndUnreadCount() {
        // The later message supplies row 0's text (the part after "|"), and both messages count
        // toward the 2.
        store("order_status", "3,1", "2026-12-16 10:00");
        store("call_service", "5|请送一壶热水", "2026-12-16 11:00");
        RecyclerView list = home();
        // Two shops plus one pending application make 3 rows.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("清风茶社", text(list, 0, R.id.shop_name));
        assertEquals(View.INVISIBLE, view(list, 0, R.id.order_status).getVisibility());
        assertEquals(View.GONE, view(list, 0, R.id.password_status).getVisibility());
        assertEquals("请送一壶热水", text(list, 0, R.id.shop_message));
        assertEquals("2", text(list, 0, R.id.message_count));
        assertEquals(View.VISIBLE, view(list, 1, R.id.order_status).getVisibility());
        assertEquals(View.VISIBLE, view(list, 1, R.id.password_status).getVisibility());
        assertEquals("sonuser01", text(list, 1, R.id.manager_name));
        assertEquals(shop.getString(R.string.has_not_message), text(list, 1, R.id.shop_message));
        assertEquals(View.INVISIBLE, view(list, 1, R.id.message_count).getVisibility());
        assertEquals("听雨轩(待审核)", text(list, 2, R.id.shop_name));
        assertEquals(View.GONE, view(list, 2, R.id.manager_status).getVisibility());
        assertEquals("2", badge());
    }

    @Test
    public void emptyListShowsTheEmptyView() {
        server.state().table("shops").clear();
        server.state().table("shop_applies").clear();
        shop = shopHome();
        RefreshLoadMoreView view = shop.findViewById(R.id.refresh_load_more);
        waitFor(() -> view.emptyView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void reviewedShopWithoutManagerOpensManagement() {
        RecyclerView list = home();
        // The pending row only shows a dialog. Row 0 has no manager, so it opens management at
        // once and makes the user its manager.
        row(list, 2).performClick();
        assertNotNull(inDialog("店铺正在审核中"));
        ShadowDialog.getLatestDialog().dismiss();
        row(list, 0).performClick();
        Intent manage = nextStarted(ShopManageActivity.class);
        assertEquals(1, manage.getIntExtra("s_id", 0));
        // The default true makes this fail if the extra is missing.
        assertFalse(manage.getBooleanExtra("has_password", true));
        assertEquals(1, server.state().byId("shops", 1).get("manager_id").getAsInt());
    }

    /**
     * Row 1 already has a manager, so it asks before taking over and then starts the password
     * activity.
     */
    private Intent askPassword(RecyclerView list) {
        row(list, 1).performClick();
        assertNotNull(inDialog("当前管理人员为sonuser01，是否将其挤下线？"));
        clickInDialog("确定");
        return nextStarted(PasswordInputActivity.class);
    }

    @Test
    public void takingOverAsksFirstAndTheStandInChecksThePassword() {
        RecyclerView list = home();
        Intent ask = askPassword(list);
        // The activity runs from the captured intent: an empty confirm gives a toast, and 000000
        // finishes it with result 1. Fed back, the server rejects the password and manager_id
        // stays 2.
        PasswordInputActivity input = start(PasswordInputActivity.class, ask);
        assertEquals("请输入管理密码", text(input, R.id.input_title));
        click(input, R.id.input_confirm);
        waitForToast("请输入密码");
        type(input, R.id.input_password, "000000");
        click(input, R.id.input_confirm);
        assertTrue(input.isFinishing());
        assertEquals(1, shadowOf(input).getResultCode());
        shadowOf(shop).receiveResult(ask, 1, shadowOf(input).getResultIntent());
        waitFor(() -> inDialog("管理密码错误") != null);
        assertEquals(2, server.state().byId("shops", 2).get("manager_id").getAsInt());
        ShadowDialog.getLatestDialog().dismiss();

        ask = askPassword(list);
        // Skips the activity and hands back the password directly; the right password opens
        // management with has_password true and renames the manager.
        shadowOf(shop).receiveResult(ask, 1, new Intent().putExtra("password", "123456"));
        assertTrue(nextStarted(ShopManageActivity.class).getBooleanExtra("has_password", false));
        assertEquals("shopowner", server.state().byId("shops", 2).get("manager_name").getAsString());
    }

    @Test
    public void returnFromManagementRecountsTheShop() {
        store("order_status", "3,1", "2026-12-16 10:00");
        store("order_status", "4,2", "2026-12-16 11:00");
        RecyclerView list = home();
        assertEquals("2", badge());
        row(list, 0).performClick();
        Intent manage = nextStarted(ShopManageActivity.class);
        // Marks every message read while management is open; the result with s_id 1 makes the list
        // recount that shop, hiding its count and the badge.
        for (ShopMessage message : dao().loadAll()) {
            message.setStatus(1);
            dao().update(message);
        }
        shadowOf(shop).receiveResult(manage, 1, new Intent().putExtra("s_id", 1));
        assertEquals(View.INVISIBLE, view(list, 0, R.id.message_count).getVisibility());
        assertEquals("", badge());
    }

    @Test
    public void menuReadsAllAndAddsAShop() {
        store("order_status", "3,1", "2026-12-16 10:00");
        RecyclerView list = home();
        click(shop, R.id.shop_menu);
        // Item 0 marks all messages read, and idle runs its follow-up before the checks; item 1
        // starts the apply screen for a shop.
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, dao().queryBuilder().where(ShopMessageDao.Properties.Status.eq(0)).count());
        assertEquals(View.INVISIBLE, view(list, 0, R.id.message_count).getVisibility());
        assertEquals("", badge());

        click(shop, R.id.shop_menu);
        menu.performItemClick(null, 1, 1);
        assertEquals("shop", nextStarted(ApplyActivity.class).getStringExtra("type"));
    }

    @Test
    public void scannedOrderLinkOpensTheOrder() {
        home();
        click(shop, R.id.qrcode_door);
        ScanActivity scan = follow(ScanActivity.class);
        // The link is resolved through the package manager to prove it lands on the order details
        // activity.
        type(scan, R.id.scan_text, "gartebex://order?id=3");
        click(scan, R.id.scan_confirm);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(),
                app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
    }

    @Test
    public void liveOrderAndCallServiceMessagesUpdateTheRow() {
        RecyclerView list = home();
        // An ORDER_STATUS broadcast for shop 1 stores a message and shows its content with count
        // 1. A CALL_SERVICE broadcast raises the count to 2 and shows its text, and both messages
        // are stored.
        app.sendBroadcast(new Intent(BroadAction.getBroadAction(app, "ORDER_STATUS"))
                .putExtra("data", "{\"id\":3,\"status\":1,\"shop_id\":1}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", text(list, 0, R.id.message_count));
        assertEquals(ShopMessageTool.getContent("order_status", "3,1"), text(list, 0, R.id.shop_message));
        app.sendBroadcast(new Intent(BroadAction.getBroadAction(app, "CALL_SERVICE"))
                .putExtra("data", "{\"id\":5,\"msg\":\"请送一壶热水\",\"shop_id\":1}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", text(list, 0, R.id.message_count));
        assertEquals("请送一壶热水", text(list, 0, R.id.shop_message));
        assertEquals("2", badge());
        assertEquals(2, dao().count());
    }
}
