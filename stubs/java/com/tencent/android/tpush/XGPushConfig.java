// Stand-in for the Tencent push (TPNS/XG) SDK, which no public repository serves; only the
// members the app calls. Plain stand-in: registers nothing and reports no result.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    public static void enableOtherPush(Context context, boolean enable) {
    }

    public static void enableOppoNotification(Context context, boolean enable) {
    }

    public static void setMzPushAppId(Context context, String appId) {
    }

    public static void setMzPushAppKey(Context context, String appKey) {
    }

    public static void setMiPushAppId(Context context, String appId) {
    }

    public static void setMiPushAppKey(Context context, String appKey) {
    }

    public static void setOppoPushAppId(Context context, String appId) {
    }

    public static void setOppoPushAppKey(Context context, String appKey) {
    }

    public static void setBadgeNum(Context context, int num) {
    }
}
