package com.t3.webview.utils;

/**
 * Values of the host environment that override the device's own; null when not given.
 */
public class EnvironmentConst {

    private static String imei;

    public static String getImei() {
        return imei;
    }
}
