/*
 * Posts a notification that opens an activity when tapped. sendNotification puts the target
 * activity and its extras into a PendingIntent keyed by the notification id. It then builds the
 * notification on the channel that getChannel returns. getChannel has to run before the builder on
 * API 26+, because it creates the channel there when it is absent; below 26 it only hands back the
 * name.
 */
package com.gartebex.app.common.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.gartebex.app.gartebex_shop.R;

/**
 * 通知
 */
public class NotificationTool {

    private final Context context;

    public NotificationTool(Context context) {
        this.context = context;
    }

    /**
     * 发送通知, 点击打开activity并带上extras
     *
     * @param id        通知id, -1为新的通知
     * @param largeIcon 大图标, 可为null
     */
    public void sendNotification(Class<?> activity, String title, String text, Bundle extras, int id, Bitmap largeIcon) {
        // With -1, the current time in milliseconds, narrowed to int, becomes the id, so calls
        // made at different milliseconds get different ids. Passing an id already in use replaces
        // that notification.
        int notifyId = id == -1 ? (int) System.currentTimeMillis() : id;
        Intent intent = new Intent(context, activity).putExtras(extras);
        // Needed to start an activity from a context that is not an Activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The id doubles as the request code so that each notification keeps its own
        // PendingIntent; FLAG_UPDATE_CURRENT makes a repeated id replace the old extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, getChannel(context, "MESSAGE"))
                .setSmallIcon(R.drawable.icon_logo)
                .setContentTitle(title)
                .setContentText(text)
                .setLargeIcon(largeIcon)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notifyId, builder.build());
    }

    /**
     * 获取通知渠道id, 渠道不存在时创建(API 26+)
     */
    public static String getChannel(Context context, String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel's id and visible name are both name, and it is created with high
            // importance only when no channel with that id exists yet.
            if (manager.getNotificationChannel(name) == null) {
                manager.createNotificationChannel(new NotificationChannel(name, name, NotificationManager.IMPORTANCE_HIGH));
            }
        }
        return name;
    }
}
