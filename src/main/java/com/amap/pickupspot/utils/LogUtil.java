/*
 * print ignores both its message and enabled, so it never outputs anything.
 */
package com.amap.pickupspot.utils;

public final class LogUtil {

    public static boolean enabled = false;

    public static void print(String msg) {
        // no-op
    }
}
