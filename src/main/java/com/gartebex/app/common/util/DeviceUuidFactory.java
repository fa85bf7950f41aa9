package com.gartebex.app.common.util;

import android.content.Context;

import java.util.UUID;

/**
 * 设备uuid, 与DeviceUuidUtil相同
 */
public class DeviceUuidFactory {

    private final DeviceUuidUtil deviceUuidUtil;

    public DeviceUuidFactory(Context context) {
        deviceUuidUtil = new DeviceUuidUtil(context);
    }

    public UUID getDeviceUuid() {
        return deviceUuidUtil.getDeviceUuid();
    }
}
