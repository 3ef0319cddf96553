// Stand-in for the Dingxiang device-risk SDK (com.dx.mobile.risk), which no public repository
// serves. Plain stand-in: no device fingerprint is made, so the token is empty.
package com.dx.mobile.risk;

import android.content.Context;

import java.util.HashMap;

public class DXRisk {
    public static boolean setup(Context context) {
        return true;
    }

    public static String getToken(String appId, HashMap<String, String> params) {
        return "";
    }
}
