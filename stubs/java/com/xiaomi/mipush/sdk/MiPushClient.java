// Stand-in for the Xiaomi push SDK, which no public repository serves; only the members the app
// calls. Plain stand-in: registers nothing.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }
}
