// Stand-in for the vivo push SDK, which no public repository serves; only the members the app
// calls. Plain stand-in: turning push on reports a failure state, and there is no reg id.
package com.vivo.push;

import android.content.Context;

public class PushClient {
    private static PushClient instance;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        // No push service behind this stand-in: state 0 would mean success.
        listener.onStateChanged(-1);
    }

    public String getRegId() {
        return null;
    }
}
