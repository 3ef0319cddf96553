// Stand-in for the Tencent push (TPNS/XG) SDK, which no public repository serves; only the
// members the app calls. Plain stand-in: registers nothing and reports no result.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    public static void registerPush(Context context, XGIOperateCallback callback) {
    }

    public static void unregisterPush(Context context) {
    }

    public static void bindAccount(Context context, String account, XGIOperateCallback callback) {
    }

    public static void cancelAllNotifaction(Context context) {
    }
}
