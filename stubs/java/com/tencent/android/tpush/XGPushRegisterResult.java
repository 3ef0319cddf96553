// Stand-in for the Tencent push SDK (tpush), which no public repository serves; only what the app
// reads. Plain stand-in: an empty register result.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    private String token;

    public String getToken() {
        return token;
    }
}
