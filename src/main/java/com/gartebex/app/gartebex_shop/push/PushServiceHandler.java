/*
 * Parses incoming push payloads, rebroadcasts each action and dispatches it by name to handlers
 * for chat messages, order changes, forced logout and service calls. handle unwraps a UMessage,
 * reads "action" and "data" from its custom JSON, sends a broadcast with that action, then calls
 * handleAction, which strips the package prefix and picks a handler. The message and order
 * handlers skip notifying when the matching chat or order screen is open; otherwise they build a
 * Bundle and go through one of two showNotification overloads. Chat notifications wait on an
 * asynchronous sender-info request and, when there is an icon URL, a Glide image load. All members
 * are static and hold no state of their own.
 */
package com.gartebex.app.gartebex_shop.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.gartebex.app.common.activity.ChatActivity;
import com.gartebex.app.common.bean.NameAndIconResult;
import com.gartebex.app.common.bean.OrderPush;
import com.gartebex.app.common.bean.Result;
import com.gartebex.app.common.constants.BroadAction;
import com.gartebex.app.common.entity.MessageEntity;
import com.gartebex.app.common.other.MyApplication;
import com.gartebex.app.common.service.MessageService;
import com.gartebex.app.common.tool.Request;
import com.gartebex.app.common.tool.RequestTool;
import com.gartebex.app.common.util.ConfigTool;
import com.gartebex.app.common.util.DeviceUuidUtil;
import com.gartebex.app.common.util.NotificationTool;
import com.gartebex.app.common.util.SoundUtil;
import com.gartebex.app.gartebex_shop.R;
import com.gartebex.app.gartebex_shop.activity.LoginActivity;
import com.gartebex.app.gartebex_shop.activity.OrderDetailsActivity;
import com.gartebex.app.gartebex_shop.bean.CallService;
import com.gartebex.app.gartebex_shop.tool.SoundConstants;
import com.gartebex.app.gartebex_shop.tts.BaiduTTs;
import com.umeng.message.entity.UMessage;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 功能:推送消息处理
 */

public class PushServiceHandler {

    /**
     * 处理接收的数据解析Action
     *
     * @param context 上下文
     * @param message 消息内容
     */
    public static void handle(Context context, String message) {
        // Both stay null unless parsing reaches them; a JSONException after action is read leaves
        // action set and data null, so the broadcast and dispatch still run, without data.
        String action = null;
        String data = null;
        try {
            // The raw string is a full Umeng message JSON; its custom field is itself a JSON
            // string holding the app's own action and data.
            UMessage msg = new UMessage(new JSONObject(message));

            JSONObject json = new JSONObject(msg.custom);

            action = json.getString("action");
            data = json.getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (action == null) {
            return;
        }
        // The broadcast uses the action exactly as received, package prefix included, before
        // handleAction strips it.
        Intent intent = new Intent(action);
        if (data != null) {
            intent.putExtra("data", data);
        }
        // The broadcast goes out before dispatch, so it is sent even for actions the switch in
        // handleAction does not recognise.
        context.sendBroadcast(intent);

        handleAction(context, action, data);
    }

    /**
     * 判断action进行数据操作
     *
     * @param context 上下文
     * @param action  action
     * @param data    数据
     */
    public static void handleAction(Context context, String action, String data) {
        // With package com.example.shop, "com.example.shop.ORDER_STATUS" becomes "ORDER_STATUS";
        // an action without the prefix is matched unchanged.
        String act = action.replace(context.getPackageName() + ".", "");

        // An unrecognised action matches no case and does nothing here.
        switch (act) {
            // 新消息
            case "NEW_MESSAGE":
                // 播放提示声音并震动
                SoundUtil.playSound(context, R.raw.new_message);
                SoundUtil.vibration(context);

                handleMessage(context, data);
                break;
            // 订单状态变化
            case "ORDER_STATUS":
                // 播放提示声音
                SoundUtil.playSound(context);
                handleOrder(context, data);
                break;
            // 登录掉线，显示掉线说明
            case "OFF_LINE":
                handleOffLine(context, data);
                break;
            // 唤起客服
            case "CALL_SERVICE":
                // 震动
                SoundUtil.vibration(context);
                // 处理
                handleCallService(context, data);
                break;
        }
    }

    /**
     * 处理接收到的推送消息
     *
     * @param context 上下文
     * @param data    消息数据
     */
    public static void handleMessage(Context context, String data) {
        // 解析出消息数据
        MessageEntity messageData = new Gson().fromJson(data, MessageEntity.class);
        // Gson returns null for a null or empty data string, which ends handling before anything
        // is stored.
        if (messageData == null) {
            return;
        }
        // 判断是否位于当前聊天页面
        boolean isNotCurrentChat = !(MyApplication.getInstances().getHasRunActivity(ChatActivity.class) != null && ChatActivity.isCurrentChat(messageData));
        // 如果是正位于当前页面则设置消息已读
        if (!isNotCurrentChat) {
            // The status is set before the insert so the stored row carries it; otherwise the
            // entity is stored with the status Gson parsed.
            messageData.setStatus(1);
        }
        // 写入数据库
        MyApplication.getInstances().getDaoSession().getMessageEntityDao().insert(messageData);
        // 如果不是正位于聊天页
        if (isNotCurrentChat) {
            // 获取发送者信息，请求成功后显示消息通知
            getMessageData(context, messageData);
            // 增加角标数量
            ConfigTool.addBadgeCount(context, 1);
        }
    }

    /**
     * 处理接收到的推送订单
     *
     * @param context 上下文
     * @param data    消息数据
     */
    private static void handleOrder(Context context, String data) {
        // Unlike the chat path, nothing is stored; an order push only drives sound and a
        // notification.
        OrderPush orderData = new Gson().fromJson(data, OrderPush.class);
        if (orderData == null) {
            return;
        }
        // True unless OrderDetailsActivity is running and showing this order id; when false the
        // method returns without a notification, though handleAction has already played the
        // generic sound.
        boolean isNotCurrentOrder = !(MyApplication.getInstances().getHasRunActivity(OrderDetailsActivity.class) != null && OrderDetailsActivity.isCurrentOrder(orderData.getId()));
        if (!isNotCurrentOrder) {
            return;
        }
        String message;
        // Status 1 also plays a chosen voice on top of the sound from handleAction, status 6 gets
        // refund text, and every other status gets the generic text.
        switch (orderData.getStatus()) {
            case 1:
                message = "您有一个新订单";
                // 设置订单提示音
                String voiceType = ConfigTool.getStringProperty(context, "order_voice_type");
                String name;
                if (voiceType == null) {
                    name = "new_order_girl";
                } else {
                    // Parses the stored string as an array index, so "2" selects
                    // VOICE_FILE_NAMES[2]; the value must be numeric and within the array's
                    // bounds.
                    name = SoundConstants.VOICE_FILE_NAMES[Integer.valueOf(voiceType)];
                }

                // The system_default entry plays the default sound instead of a named file.
                if (name.equals("system_default")) {
                    // 播放系统默认提示音
                    SoundUtil.playSound(context);
                } else {
                    SoundUtil.playSound(context, name);
                }
                break;
            case 6:
                message = "您有一个退款申请需要处理";
                break;
            default:
                message = "您的订单有新的变化，点击查看";
                break;
        }
        Bundle bundle = new Bundle();
        // o_id carries the order id to OrderDetailsActivity when the notification is opened.
        bundle.putInt("o_id", orderData.getId());
        // R.drawable.icon_logo is an int, so this call resolves to the overload that decodes a
        // resource into the large icon.
        showNotification(context,
                "订单通知",
                message,
                OrderDetailsActivity.class,
                bundle,
                R.drawable.icon_logo);
    }

    /**
     * 唤起客服
     *
     * @param context 上下文
     * @param data    数据
     */
    private static void handleCallService(Context context, String data) {
        CallService callService = new Gson().fromJson(data, CallService.class);
        if (callService == null) {
            return;
        }
        // A push without msg is dropped whole, with no notification and no speech; the vibration
        // in handleAction has already run.
        if (callService.getMsg() != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("o_id", callService.getId());
            showNotification(context,
                    context.getString(R.string.call_service),
                    callService.getMsg(),
                    OrderDetailsActivity.class,
                    bundle,
                    R.drawable.icon_logo);

            // Speech starts after the notification is posted, and both use the same msg text.
            playVoice(context, callService.getMsg());
        }
    }

    /**
     * 语音播放警告
     *
     * @param context 上下文
     * @param msg     文字信息
     */
    private static void playVoice(Context context, String msg) {
        // The synthesizer is created only when getSynthesizer returns null, so later calls skip
        // initialisation.
        if (BaiduTTs.getSynthesizer() == null) {
            BaiduTTs.initialTts(context);
        }

        BaiduTTs.speak(msg);
    }

    /**
     * 处理接收到的掉线信息
     *
     * @param context 上下文
     * @param data    数据
     */
    public static void handleOffLine(Context context, String data) {
        String uuid;
        if (data == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(data);

            // Missing or unparseable data or a missing uuid ends handling silently, and the user
            // stays logged in.
            uuid = json.getString("uuid");
        } catch (JSONException e) {
            return;
        }

        // Handling stops when the pushed uuid equals this device's uuid; only a different uuid
        // leads to the logout steps below.
        if (isThePhone(context, uuid)) {
            return;
        }

        // 播放被挤掉的提示音
        SoundUtil.playSound(context);

        // 发送全局退出登录广播
        context.sendBroadcast(new Intent(BroadAction.getBroadAction(context, "LOGOUT")));

        // 清除用户数据
        MyApplication.getInstances().clearUserData();

        // 关闭所有页面
        for (Activity activity : MyApplication.getInstances().getHasRunActivities()) {
            // Every activity the application lists as running is finished after the logout
            // broadcast and data clearing, and LoginActivity starts last.
            activity.finish();
        }

        // 跳转至登录页面
        // The push context is not an activity: a new task is needed.
        context.startActivity(new Intent(context, LoginActivity.class).putExtra("another_device", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * 判断当前设备
     *
     * @param context 上下文
     * @param token   比较用的token
     * @return 是否为当前设备
     */
    private static boolean isThePhone(Context context, String token) {
        // A null token never matches, so it counts as a different device.
        if (token == null) {
            return false;
        }
        // The device uuid is compared through its string form, so the pushed value must use the
        // same text format.
        String uuid = new DeviceUuidUtil(context).getDeviceUuid().toString();

        return uuid.equals(token);
    }

    /**
     * 获取消息信息
     *
     * @param context     上下文
     * @param messageInfo 消息基本数据
     */
    private static void getMessageData(final Context context, final MessageEntity messageInfo) {
        // The sender is looked up by senderId and senderType, and the notification is posted only
        // from onSuccess.
        new Request<NameAndIconResult>(context, "获取用户信息") {
            @Override
            public Call<Result<NameAndIconResult>> getRequest() {
                return RequestTool.create(MessageService.class, true)
                        .getInfo(messageInfo.getSenderId(), messageInfo.getSenderType());
            }

            @Override
            public void onSuccess(final NameAndIconResult result, int resp_code, String resp_str) {
                // 发送消息通知
                if (result.getIcon() != null) {
                    // With an icon URL the notification is shown once Glide delivers the bitmap,
                    // or with no large icon when it fails. Without one it is shown at once with no
                    // large icon.
                    Glide.with(context)
                            .asBitmap()
                            .load(result.getIcon())
                            .apply(new RequestOptions().placeholder(R.drawable.image_loading).error(R.drawable.icon_user_header_default))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    // The delivered bitmap becomes both the notification's large
                                    // icon and the bytes stored in the bundle.
                                    showMessage(context, messageInfo, result.getName(), resource);
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    showMessage(context, messageInfo, result.getName(), null);
                                }
                            });
                } else {
                    showMessage(context, messageInfo, result.getName(), null);
                }
            }
        }.execute();
    }

    /**
     * 显示消息通知
     */
    private static void showMessage(Context context, MessageEntity messageInfo, String name, Bitmap icon) {
        // The keys carry the sender and receiver ids and types plus the looked-up name to
        // ChatActivity, which the notification opens.
        Bundle bundle = new Bundle();
        bundle.putInt("s_id", messageInfo.getSenderId());
        bundle.putString("s_type", messageInfo.getSenderType());
        bundle.putInt("r_id", messageInfo.getReceiverId());
        bundle.putString("r_type", messageInfo.getReceiverType());
        bundle.putString("s_name", name);
        if (icon != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality of 100 has no effect; the whole bitmap is stored as
            // bytes under s_icon.
            icon.compress(Bitmap.CompressFormat.PNG, 100, baos);
            bundle.putByteArray("s_icon", baos.toByteArray());
        }
        // icon may be null here; its declared type Bitmap selects the Bitmap overload.
        showNotification(context, name, messageInfo.getContent(), ChatActivity.class, bundle, icon);
    }

    /**
     * 发送通知
     *
     * @param context  上下文
     * @param title    消息标题
     * @param text     消息内容
     * @param activity 启动的activity
     * @param bundle   启动时携带的数据
     * @param icon     通知图标
     */
    private static void showNotification(Context context, String title, String text, Class activity, Bundle bundle, Bitmap icon) {
        // A new NotificationTool is built for each notification, and the bitmap, null included, is
        // passed straight through.
        NotificationTool notificationTool = new NotificationTool(context);
        notificationTool.sendNotification(activity, title, text, bundle, -1, icon);
    }

    /**
     * 发送通知
     *
     * @param context  上下文
     * @param title    消息标题
     * @param text     消息内容
     * @param activity 启动的activity
     * @param bundle   启动时携带的数据
     * @param icon     通知图标
     */
    private static void showNotification(Context context, String title, String text, Class activity, Bundle bundle, int icon) {
        NotificationTool notificationTool = new NotificationTool(context);
        // Decoding the resource id to a Bitmap lets both overloads hand sendNotification the same
        // kind of large icon.
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), icon);
        notificationTool.sendNotification(activity, title, text, bundle, -1, largeIcon);
    }
}
