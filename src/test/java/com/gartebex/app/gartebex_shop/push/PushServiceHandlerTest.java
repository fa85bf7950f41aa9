/*
 * Sends push messages through PushAgent's deliver and checks what the app's handler does for each
 * action. NEW_MESSAGE stores the message and notifies, unless that chat is open. ORDER_STATUS
 * notifies by status unless that order is open, and it picks a sound by order_voice_type. OFF_LINE
 * logs out only for another device's uuid, and CALL_SERVICE notifies and speaks. Payloads that do
 * not parse do nothing. Sounds, vibration, notifications and broadcasts are read back through
 * Robolectric shadows, and the static helpers are shared with MiPushActivityTest.
 */
package com.gartebex.app.gartebex_shop.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;

import com.gartebex.app.common.activity.ChatActivity;
import com.gartebex.app.common.entity.MessageEntity;
import com.gartebex.app.common.util.ConfigTool;
import com.gartebex.app.common.util.DeviceUuidUtil;
import com.gartebex.app.gartebex_shop.AppTestBase;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.LoginActivity;
import com.gartebex.app.gartebex_shop.activity.OrderDetailsActivity;
import com.gartebex.app.gartebex_shop.activity.ShopActivity;
import com.gartebex.app.gartebex_shop.tts.BaiduTTs;
import com.umeng.message.PushAgent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * J03: messages delivered by the push stand-in to the handler MyApplication registers.
 */
public class PushServiceHandlerTest extends AppTestBase {

    /**
     * Holds the shadow of every MediaPlayer created during the test, filled by the create
     * listener, so played and systemSounds can inspect them.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void recordSounds() {
        // Every media source gets a 100 ms duration and no preparation delay, so players can be
        // prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Delivers {action: <package>.action, data} as the push channel does. */
    static void push(Context app, String custom) throws Exception {
        // Idling the main looper after deliver runs whatever the handler posted, so the checks see
        // its effects.
        PushAgent.getInstance(app).deliver(umessage(custom));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String umessage(String custom) throws Exception {
        return new JSONObject().put("display_type", "custom")
                .put("body", new JSONObject().put("custom", custom)).toString();
    }

    static String custom(Context app, String action, String data) throws Exception {
        // The action is the package name plus a dot plus the short action. data is reparsed from
        // its string so that it nests as a JSON object rather than a quoted string, and a
        // malformed data string throws here.
        return new JSONObject().put("action", app.getPackageName() + "." + action)
                .put("data", new JSONObject(data)).toString();
    }

    private void push(String action, String data) throws Exception {
        push(app, custom(app, action, data));
    }

    private boolean played(int raw) {
        // A raw sound counts as played only when some player with that resource id reached
        // STARTED; a player that was only created does not count.
        return players.stream().anyMatch(p -> p.getSourceResId() == raw
                && p.getState() == ShadowMediaPlayer.State.STARTED);
    }

    /** How many times the system notification sound was opened. */
    private long systemSounds() {
        // This counts created players, not started ones, so two loads of the default URI give 2.
        return players.stream().filter(p -> Settings.System.DEFAULT_NOTIFICATION_URI.equals(p.getSourceUri())).count();
    }

    private boolean vibrated() {
        // True only when the vibration the shadow recorded lasted exactly 500 ms.
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds() == 500;
    }

    static List<Notification> notifications(Context app) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The notification with that text, or null. */
    static Notification notification(Context app, String text) {
        // Matches on the text extra, and the first match wins when several notifications share the
        // same text.
        return notifications(app).stream().filter(n -> content(n).equals(text)).findFirst().orElse(null);
    }

    static String title(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    static String content(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    static Intent opens(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    private Intent broadcast(String action) {
        // Returns the first broadcast whose action carries the package prefix, or null when none
        // was sent.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (intent.getAction().equals(app.getPackageName() + "." + action)) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void newMessageIsStoredAndNotifiedWithTheSender() throws Exception {
        logIn("shopowner", "owner12345");
        push("NEW_MESSAGE", "{\"sender_id\":11,\"sender_type\":\"user\",\"receiver_id\":1,"
                + "\"receiver_type\":\"shop\",\"content\":\"今晚还有包间吗？\",\"time\":\"2026-12-18 10:00:00\"}");

        // The sound, the vibration, the broadcast and the stored row are all checked right after
        // delivery. The row is stored with status 0, and the badge count goes from 0 to 1.
        assertTrue(played(R.raw.new_message));
        assertTrue(vibrated());
        assertNotNull(broadcast("NEW_MESSAGE"));
        List<MessageEntity> stored = app.getDaoSession().getMessageEntityDao().loadAll();
        assertEquals(1, stored.size());
        assertEquals("今晚还有包间吗？", stored.get(0).getContent());
        assertEquals(0, stored.get(0).getStatus());
        assertEquals(1, ConfigTool.getSharedPreferences(app).getInt("badge_count", 0));

        // The notification appears asynchronously, so it is awaited instead of read at once.
        waitFor(() -> notification(app, "今晚还有包间吗？") != null);
        Notification n = notification(app, "今晚还有包间吗？");
        // The title is the sender's name from the server. Tapping opens the chat with the sender's
        // id, type, name and icon bytes and the receiver id.
        assertEquals("李茶友", title(n));
        assertEquals("今晚还有包间吗？", content(n));
        Intent chat = opens(n);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(11, chat.getIntExtra("s_id", 0));
        assertEquals("user", chat.getStringExtra("s_type"));
        assertEquals(1, chat.getIntExtra("r_id", 0));
        assertEquals("李茶友", chat.getStringExtra("s_name"));
        assertNotNull(chat.getByteArrayExtra("s_icon"));
    }

    @Test
    public void senderIconThatFailsToLoadStillNotifies() throws Exception {
        logIn("shopowner", "owner12345");
        // Sender 11's icon now points at a file the server lacks, yet the notification must still
        // appear with the sender's name.
        server.state().byId("users", 11).addProperty("icon", server.baseUrl() + "files/gone.png");
        push("NEW_MESSAGE", "{\"sender_id\":11,\"sender_type\":\"user\",\"receiver_id\":1,"
                + "\"receiver_type\":\"shop\",\"content\":\"还有包间吗？\",\"time\":\"2026-12-18 10:00:00\"}");
        waitFor(() -> notification(app, "还有包间吗？") != null);
        assertEquals("李茶友", title(notification(app, "还有包间吗？")));
    }

    @Test
    public void messageForTheOpenChatIsStoredAsRead() throws Exception {
        logIn("shopowner", "owner12345");
        // The chat with sender 11 is open when the message arrives.
        start(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("s_id", 11).putExtra("s_type", "user")
                .putExtra("s_name", "李茶友").putExtra("r_id", 1).putExtra("r_type", "shop"));
        push("NEW_MESSAGE", "{\"sender_id\":11,\"sender_type\":\"user\",\"receiver_id\":1,"
                + "\"receiver_type\":\"shop\",\"content\":\"我到门口了\",\"time\":\"2026-12-18 10:00:00\"}");

        // The message is stored with status 1, no notification is posted, and the badge stays 0.
        assertEquals(1, app.getDaoSession().getMessageEntityDao().loadAll().get(0).getStatus());
        assertTrue(notifications(app).isEmpty());
        assertEquals(0, ConfigTool.getSharedPreferences(app).getInt("badge_count", 0));
    }

    @Test
    public void newOrderIsNotifiedWithTheChosenVoice() throws Exception {
        // Status 1 is a new order, and no login precedes it.
        push("ORDER_STATUS", "{\"id\":5,\"status\":1,\"shop_id\":1}");

        // The broadcast carries the data object as its JSON string, with the key order kept.
        assertEquals("{\"id\":5,\"status\":1,\"shop_id\":1}", broadcast("ORDER_STATUS").getStringExtra("data"));
        // With order_voice_type unset, one system notification sound is opened and new_order_girl
        // plays.
        assertEquals(1, systemSounds());
        assertTrue(played(R.raw.new_order_girl));
        Notification n = notification(app, "您有一个新订单");
        assertEquals("订单通知", title(n));
        assertEquals(OrderDetailsActivity.class.getName(), opens(n).getComponent().getClassName());
        assertEquals(5, opens(n).getIntExtra("o_id", 0));

        // Setting order_voice_type to 1 switches the voice to new_order_boy.
        ConfigTool.setStringProperty(app, "order_voice_type", "1");
        push("ORDER_STATUS", "{\"id\":6,\"status\":1,\"shop_id\":1}");
        assertTrue(played(R.raw.new_order_boy));
    }

    @Test
    public void otherStatusesAndTheOpenOrder() throws Exception {
        // A value of 2 plays neither voice, and the system sound is opened twice for this single
        // push.
        ConfigTool.setStringProperty(app, "order_voice_type", "2");
        push("ORDER_STATUS", "{\"id\":5,\"status\":1,\"shop_id\":1}");
        assertEquals(2, systemSounds());
        assertFalse(played(R.raw.new_order_girl) || played(R.raw.new_order_boy));
        assertNotNull(notification(app, "您有一个新订单"));

        push("ORDER_STATUS", "{\"id\":5,\"status\":6,\"shop_id\":1}");
        // Status 6 gives the refund text, and status 3 below gives the generic change text.
        assertNotNull(notification(app, "您有一个退款申请需要处理"));

        push("ORDER_STATUS", "{\"id\":5,\"status\":3,\"shop_id\":1}");
        assertNotNull(notification(app, "您的订单有新的变化，点击查看"));

        // While order 7's details are open, its changes bring no notification.
        start(OrderDetailsActivity.class, new Intent(app, OrderDetailsActivity.class).putExtra("o_id", 7));
        push("ORDER_STATUS", "{\"id\":7,\"status\":3,\"shop_id\":1}");
        // Every notification still opens order 5, so order 7's change posted none.
        for (Notification n : notifications(app)) {
            assertEquals(5, opens(n).getIntExtra("o_id", 0));
        }
    }

    @Test
    public void offLineFromAnotherDeviceLogsOut() throws Exception {
        ShopActivity shop = shopHome();
        // OFF_LINE with this device's own uuid is ignored: nothing finishes, the token stays, and
        // nothing is started.
        String uuid = new DeviceUuidUtil(app).getDeviceUuid().toString();

        push("OFF_LINE", "{\"uuid\":\"" + uuid + "\"}");
        assertFalse(shop.isFinishing());
        assertEquals(1, app.getDaoSession().getTokenDao().loadAll().size());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Any other uuid logs out. It sends LOGOUT, removes the token and the login user, finishes
        // the shop screen, and starts login with another_device set.
        push("OFF_LINE", "{\"uuid\":\"1b4e28ba-2fa1-11d2-883f-0016d3cca427\"}");
        assertNotNull(broadcast("LOGOUT"));
        assertEquals(0, app.getDaoSession().getTokenDao().loadAll().size());
        assertNull(app.getLoginUser());
        assertTrue(shop.isFinishing());
        assertTrue(nextStarted(LoginActivity.class).getBooleanExtra("another_device", false));
    }

    @Test
    public void offLineWithoutDataKeepsTheUser() throws Exception {
        logIn("shopowner", "owner12345");
        // Without a data object the OFF_LINE broadcast is still sent, but the token is kept.
        push(app, new JSONObject().put("action", app.getPackageName() + ".OFF_LINE").toString());
        assertNotNull(broadcast("OFF_LINE"));
        assertEquals(1, app.getDaoSession().getTokenDao().loadAll().size());
    }

    @Test
    public void callServiceIsNotifiedAndSpoken() throws Exception {
        push("CALL_SERVICE", "{\"id\":3,\"msg\":\"8号茶座呼叫服务\",\"shop_id\":1}");

        assertTrue(vibrated());
        assertNotNull(broadcast("CALL_SERVICE"));
        Notification n = notification(app, "8号茶座呼叫服务");
        // The title comes from the call_service string resource, and tapping opens order details
        // for the id in data.
        assertEquals(app.getString(R.string.call_service), title(n));
        assertEquals(OrderDetailsActivity.class.getName(), opens(n).getComponent().getClassName());
        assertEquals(3, opens(n).getIntExtra("o_id", 0));

        // The engine reports ready, then speaks what waited.
        TextToSpeech tts = BaiduTTs.getSynthesizer();
        // Speech waits until the engine reports ready. Calling onInit with SUCCESS releases the
        // queued text.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("8号茶座呼叫服务", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void payloadThatDoesNotParseEndsQuietly() throws Exception {
        // Neither a non-JSON string nor a payload without an action may produce a broadcast or
        // notification.
        push(app, "不是JSON");
        push(app, "{\"data\":{}}");
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        assertTrue(notifications(app).isEmpty());
    }
}
