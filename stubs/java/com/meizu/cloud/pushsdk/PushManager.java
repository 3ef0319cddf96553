// Stand-in for the Meizu push SDK, which no public repository serves; only the members the app
// calls. Plain stand-in: registers nothing.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {
    public static void register(Context context, String appId, String appKey) {
    }
}
