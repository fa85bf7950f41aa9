/*
 * Reads and writes app settings in one private SharedPreferences file named "properties", the same
 * file from which RequestTool reads "server_url". Getters return null or false for keys that were
 * never set. Writes use apply, so memory changes at once and the disk write happens later.
 */
package com.gartebex.app.common.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 功能:应用配置(SharedPreferences "properties")
 */
public class ConfigTool {

    /**
     * Every setting shares this single file, so two callers that use the same key overwrite each
     * other.
     */
    private static final String NAME = "properties";
    private static final String BADGE_COUNT = "badge_count";

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getSharedPreferences(context).edit();
    }

    /**
     * @return the stored value, or null when the key was never set
     */
    public static String getStringProperty(Context context, String key) {
        // Null is the signal RequestTool uses to fall back to the bundled server address.
        return getSharedPreferences(context).getString(key, null);
    }

    public static void setStringProperty(Context context, String key, String value) {
        getEditor(context).putString(key, value).apply();
    }

    public static boolean getBooleanProperty(Context context, String key) {
        // A key that was never stored reads as false.
        return getSharedPreferences(context).getBoolean(key, false);
    }

    public static void setBooleanProperty(Context context, String key, boolean value) {
        getEditor(context).putBoolean(key, value).apply();
    }

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Adds to the unread count shown on the launcher badge.
     */
    public static void addBadgeCount(Context context, int count) {
        SharedPreferences preferences = getSharedPreferences(context);
        // Reads the count, which is 0 when unset, then stores the sum: a stored 3 plus a count of
        // 2 gives 5. A negative count lowers it. The read and the write are separate steps.
        preferences.edit().putInt(BADGE_COUNT, preferences.getInt(BADGE_COUNT, 0) + count).apply();
    }
}
