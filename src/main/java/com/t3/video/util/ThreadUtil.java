package com.t3.video.util;

import android.os.Handler;
import android.os.Looper;

/** Runs work off the UI thread or posts it back onto it. */
public final class ThreadUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtil() {
    }

    public static void runInThread(Runnable task) {
        new Thread(task).start();
    }

    public static void runOnUiThread(Runnable task) {
        MAIN.post(task);
    }
}
