/*
 * Handles a broadcast by asking the stored HeartBeatTask to send a heartbeat. onReceive reports
 * the broadcast to an analytics helper, logs it, and then hands the work to AppContextHolder's
 * execute as a Runnable.
 */
package com.privinex.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.privinex.log.ChatLogger;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class HeartBeatReceiver extends BroadcastReceiver {
    public HeartBeatTask heartBeatTask = null;

    public HeartBeatReceiver(HeartBeatTask task) {
        this.heartBeatTask = task;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        ChatLogger.debug("EMHeartBeatReceiver", "onReceive EMHeartBeatReceiver");
        AppContextHolder.getInstance().execute(new Runnable() {
            public void run() {
                // The field is read when the Runnable runs, not when the broadcast arrives, and a
                // null task makes the run do nothing.
                HeartBeatTask task = HeartBeatReceiver.this.heartBeatTask;
                if (task != null) {
                    task.sendHeartBeat();
                }
            }
        });
    }
}
