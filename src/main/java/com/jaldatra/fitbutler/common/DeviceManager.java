package com.jaldatra.fitbutler.common;

import java.util.UUID;

/**
 * Identifies this installation to the API.
 */
public class DeviceManager {

    private static final String KEY_UUID = "device_uuid";
    private static final DeviceManager INSTANCE = new DeviceManager();

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    /**
     * A random id, made on first use and kept.
     */
    public String getUUID() {
        String uuid = LoginManager.prefs().getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            LoginManager.prefs().edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    /**
     * Android hides the real MAC address from apps and answers this fixed one.
     */
    public String getMacAddress() {
        return "02:00:00:00:00:00";
    }
}
