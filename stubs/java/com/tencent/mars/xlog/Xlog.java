// Stand-in for Tencent Mars xlog (com.tencent.mars.xlog), which no public repository serves.
// Plain stand-in: the native library is not loaded and no log file is opened.
package com.tencent.mars.xlog;

public class Xlog implements Log.LogImp {
    public static void open(boolean isLoadLib, int level, int mode, String cacheDir, String logDir,
                            String namePrefix, String pubKey) {
    }

    public static void setConsoleLogOpen(boolean isOpen) {
    }
}
