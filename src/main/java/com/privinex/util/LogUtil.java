package com.privinex.util;

import android.text.TextUtils;

import com.privinex.log.ChatLogger;

public class LogUtil {
    public static boolean debug = true;

    public static void info(String tag, String message) {
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(message)) {
            ChatLogger.info(tag, message);
        }
    }

    public static void debug(String tag, String message) {
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(message)) {
            ChatLogger.debug(tag, message);
        }
    }

    public static void error(String tag, String message) {
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(message)) {
            ChatLogger.error(tag, message);
        }
    }
}
