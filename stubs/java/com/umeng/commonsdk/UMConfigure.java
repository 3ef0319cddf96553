// Stand-in for the Umeng analytics SDK's UMConfigure (com.umeng.umsdk:common): the served jar's
// bytecode fails verification on this host, and analytics reporting has no server here. Plain
// stand-in, not the SDK: only the members the app calls; it keeps the settings and reports nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    static boolean logEnabled;
    static String appKey;
    static String channel;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }
}
