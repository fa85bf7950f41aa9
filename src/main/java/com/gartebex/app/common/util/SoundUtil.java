/*
 * Plays alert sounds and vibrates. It can play the system notification ringtone, a raw resource by
 * id, or a raw resource by name; the name is resolved to an id and then played through the id
 * overload.
 */
package com.gartebex.app.common.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.support.annotation.RawRes;

/**
 * 提示音与震动
 */
public class SoundUtil {

    /**
     * 播放系统默认通知音
     */
    public static void playSound(Context context) {
        Ringtone ringtone = RingtoneManager.getRingtone(context,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // 无法打开时为null
        if (ringtone != null) {
            ringtone.play();
        }
    }

    /**
     * 播放raw资源
     */
    public static void playSound(Context context, @RawRes int res) {
        MediaPlayer player = MediaPlayer.create(context, res);
        // 无法创建时为null
        if (player != null) {
            // Releasing on completion frees the player, since nothing keeps a reference to it
            // after this method returns.
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }

    /**
     * 播放名为rawName的raw资源
     */
    public static void playSound(Context context, String rawName) {
        int res = context.getResources().getIdentifier(rawName, "raw", context.getPackageName());
        // getIdentifier returns 0 for an unknown name, so a missing resource plays nothing.
        if (res != 0) {
            playSound(context, res);
        }
    }

    /**
     * 震动
     */
    public static void vibration(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for a fixed 500 ms; this needs the VIBRATE permission.
        vibrator.vibrate(500);
    }
}
