// Stand-in for the Huawei HMS Agent push SDK, which no public repository serves; only the members
// the app calls. Plain stand-in: connects to nothing.
package com.huawei.android.hms.agent;

import android.app.Activity;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {
    public static void connect(Activity activity, ConnectHandler callback) {
    }

    public static final class Push {
        public static void getToken(GetTokenHandler handler) {
        }
    }
}
