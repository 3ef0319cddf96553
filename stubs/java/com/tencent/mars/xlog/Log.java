// Stand-in for Tencent Mars xlog (com.tencent.mars.xlog), which no public repository serves.
// Plain stand-in: log calls go to android.util.Log; the native log file is not written.
package com.tencent.mars.xlog;

public class Log {
    /** A log backend; Xlog is the file one. */
    public interface LogImp {
    }

    private static LogImp logImp;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        android.util.Log.e(tag, args.length == 0 ? format : String.format(format, args), tr);
    }
}
