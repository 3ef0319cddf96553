// Stand-in for KLog (com.socks.library.KLog), the logging library the track-report module calls;
// Maven Central serves no com.github.zhaokaiqiang.klog artifact. Plain stand-in with the members the
// code calls: each message goes to android.util.Log under the given tag (a throwable with its trace).
package com.socks.library;

import android.util.Log;

public final class KLog {
    private KLog() {}

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e("KLog", String.valueOf(msg), msg instanceof Throwable ? (Throwable) msg : null);
    }
}
