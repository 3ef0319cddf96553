package com.briletia.camera.utils;

import app.common.DeviceInfo;

/**
 * The capture screens' guard against a double tap: the app's one rule (a tap within 800 ms of the
 * last accepted one is ignored).
 */
public class FastClickedUtil {

    public static boolean isFastClick() {
        return DeviceInfo.isFastClick();
    }
}
