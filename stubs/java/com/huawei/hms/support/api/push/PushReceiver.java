// Stand-in for the Huawei HMS push SDK (2.x PushReceiver), which no public repository serves;
// only the members the app overrides. Plain stand-in: a broadcast receiver that never delivers
// anything.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public boolean onPushMsg(Context context, byte[] payload, Bundle bundle) {
        return false;
    }

    public void onPushMsg(Context context, byte[] payload, String identifier) {
    }

    public void onEvent(Context context, Event event, Bundle bundle) {
    }

    public void onPushState(Context context, boolean pushState) {
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public void onToken(Context context, String token) {
    }
}
