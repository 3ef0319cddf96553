// Stand-in for the Tencent push (TPNS/XG) SDK logger, which no public repository serves.
// Plain stand-in: writes to android.util.Log.
package com.tencent.android.tpush.logging;

public class TLogger {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
