// Stand-in for the Umeng crash SDK's UMCrash (com.umeng.umsdk:apm): its native crash handler and
// upload service can't run on this host. Plain stand-in, not the SDK: only the members the app
// calls; it keeps the settings and collects nothing.
package com.umeng.umcrash;

import android.os.Bundle;

public class UMCrash {
    static boolean buildId;
    static boolean debug;
    static String versionName;
    static String versionCode;
    static Bundle config;

    public static void isBuildId(boolean enabled) {
        buildId = enabled;
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static void setAppVersion(String name, String code, String subVersion) {
        versionName = name;
        versionCode = code;
    }

    public static void initConfig(Bundle options) {
        config = options;
    }
}
