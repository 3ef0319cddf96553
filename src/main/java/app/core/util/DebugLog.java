package app.core.util;

import app.log.CommonUtilsKt;

/**
 * Debug lines of the web core's setup and stats, written as the app's default log lines.
 */
public final class DebugLog {
    /** Debug switch of the web core: while set, pending stats are always flushed. */
    public static boolean INITIAL_FLAG = false;

    public static void debug(String tag, String msg) {
        CommonUtilsKt.logDefault(tag, msg);
    }

    /** One line for the named cache file. */
    public static void write(String fileName, String msg) {
        CommonUtilsKt.logDefault(fileName, msg);
    }

    public static void info(String tag, String msg) {
        debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }
}
