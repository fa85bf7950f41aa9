/*
 * Gives the installation a stable random UUID. The first construction makes it and stores it in a
 * private preferences file, and later constructions read the same value back.
 */
package com.gartebex.app.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备uuid: 安装后首次生成, 保存在SharedPreferences
 */
public class DeviceUuidUtil {

    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_uuid";

    private final UUID uuid;

    public DeviceUuidUtil(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is on disk before the constructor returns.
            prefs.edit().putString(PREFS_DEVICE_ID, id).commit();
        }
        // Parsing the stored text back makes the stored and returned values identical.
        uuid = UUID.fromString(id);
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
