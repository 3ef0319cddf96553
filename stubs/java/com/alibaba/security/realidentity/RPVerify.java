// Stand-in for the Alibaba real-identity SDK (com.alibaba.security.realidentity), which no public
// repository serves. No verification runs: every start reports AUDIT_NOT at once.
package com.alibaba.security.realidentity;

import android.content.Context;

public class RPVerify {

    public static void init(Context context) {
    }

    public static void start(Context context, String token, RPEventListener listener) {
        listener.onFinish(RPResult.AUDIT_NOT, "-1", "");
    }

    public static void startByNative(Context context, String token, RPEventListener listener) {
        listener.onFinish(RPResult.AUDIT_NOT, "-1", "");
    }

    public static void startWithUrl(Context context, String url, RPEventListener listener) {
        listener.onFinish(RPResult.AUDIT_NOT, "-1", "");
    }
}
