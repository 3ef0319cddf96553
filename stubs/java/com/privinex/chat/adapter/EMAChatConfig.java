// Stand-in for the privinex chat SDK's native config/log bridge (the SDK itself is not served);
// only the members the app calls. Plain stand-in: logs go to android.util.Log.
package com.privinex.chat.adapter;

import android.util.Log;

public class EMAChatConfig {
    public static void logD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logE(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logI(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logV(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void logW(String tag, String msg) {
        Log.w(tag, msg);
    }
}
