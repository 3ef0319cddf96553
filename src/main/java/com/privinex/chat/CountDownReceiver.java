/*
 * Reacts to a broadcast whose "msg" extra equals "countdown" in any letter case. When a user is
 * logged in and the chat client is connected, it logs the user out and clears the stored trigger
 * time. Otherwise it does nothing.
 */
package com.privinex.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.privinex.log.ChatLogger;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class CountDownReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this,context,intent);
        String msg = intent.getStringExtra("msg");
        if (msg != null && msg.equalsIgnoreCase("countdown")) {
            ChatLogger.debug("count_down", "received count down event");
            if (!AppContextHolder.getInstance().isLoggedIn() || !ChatClient.getInstance().isConnected()) {
                return;
            }
            ChatLogger.debug("count_down", "received count down & logout");
            AppContextHolder.getInstance().logout(false, null);
            // Zero makes the next remote config load in DnsConfigManager start a new countdown
            // instead of rescheduling at a stored time.
            ChatPreferences.getInstance().setTriggerEventTime(0L);
        }
    }
}
