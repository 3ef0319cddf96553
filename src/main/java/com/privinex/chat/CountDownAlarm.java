/*
 * Arms a keep-alive countdown as an exact wake-up alarm that sends a broadcast, and saves the
 * planned trigger time in chat preferences. The shared instance needs init with a Context before
 * start or scheduleCountdown, because both use the context and alarm service it sets. Each
 * schedule cancels any earlier alarm. If keep-alive is on and its time is positive, it then either
 * broadcasts at once for a deadline already past, or arms the alarm for the earlier of that
 * deadline and now plus the keep-alive interval.
 */
package com.privinex.chat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.privinex.util.LogUtil;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class CountDownAlarm {
    private static CountDownAlarm instance = new CountDownAlarm();
    private Context context;
    private PendingIntent pendingIntent;
    private AlarmManager am;
    private static int requestCode = 0;
    private static int countdownWhat = 1;
    /**
     * Bound to the looper of the thread that first loads this class, since the no-argument Handler
     * constructor takes the current thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == getCountdownWhat()) {
                    long triggerAtTime = (long) msg.obj;
                    ChatPreferences.getInstance().setTriggerEventTime(triggerAtTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public static CountDownAlarm getInstance() {
        return instance;
    }

    public CountDownAlarm() {
        am = null;
    }

    public static int getCountdownWhat() {
        return countdownWhat;
    }

    public void init(Context context) {
        this.context = context;

        this.am = ((AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE));
    }

    public void start() {
        this.scheduleCountdown(0L);
    }

    /**
     * willTriggerTime is on the elapsed-realtime clock in milliseconds; zero or less means there
     * is no earlier deadline to honour.
     */
    public void scheduleCountdown(long willTriggerTime) {
        if (pendingIntent != null) {
            cancel();
        }
        if (!ChatClient.getInstance().isKeepAliveEnabled()) {
            return;
        }
        Intent intent = new Intent("com.privinex.receive.countdown");
        intent.putExtra("msg", "countdown");
        PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent broadcast = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        pendingIntent = broadcast;
        if (handler.hasMessages(countdownWhat)) {
            handler.removeMessages(countdownWhat);
        }
        // keep-alive time is given in minutes
        long keepAliveTime = ChatClient.getInstance().getKeepAliveTime();
        if (keepAliveTime > 0) {
            // Example: a keep-alive of 5 minutes gives now plus 300,000 ms, on the same clock that
            // the ELAPSED_REALTIME_WAKEUP alarm below uses.
            long triggerAtTime = SystemClock.elapsedRealtime() + keepAliveTime * 60 * 1000;
            LogUtil.error("CountDownUtils", "sendBroadcast - triggerAtTime:" + triggerAtTime +
                    ", willTriggerTime:" + willTriggerTime);
            if (willTriggerTime > 0) {
                // A deadline already passed is not rescheduled: the broadcast goes out now, only
                // to receivers that hold the package's COUNTDOWN permission, and no alarm or
                // handler message is set.
                if (willTriggerTime < SystemClock.elapsedRealtime()) {
                    LogUtil.error("CountDownUtils", "sendBroadcast:COUNTDOWN");
                    context.sendBroadcast(intent, context.getPackageName() + ".permission.COUNTDOWN");
                    return;
                } else if (willTriggerTime < triggerAtTime) {
                    triggerAtTime = willTriggerTime;
                }
            }
            Message message = handler.obtainMessage();
            message.what = countdownWhat;
            message.obj = triggerAtTime;
            // The time is saved only if a newer schedule does not remove this message within two
            // seconds.
            handler.sendMessageDelayed(message, 2000L);
            am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pendingIntent);
        } else {
            LogUtil.error("CountDownUtils", "keepAliveTime:" + keepAliveTime);
        }
    }

    /**
     * pendingIntent stays set, so the next scheduleCountdown calls cancel again before it arms a
     * new alarm.
     */
    public void cancel() {
        if (pendingIntent != null) {
            am.cancel(pendingIntent);
        }
    }
}
