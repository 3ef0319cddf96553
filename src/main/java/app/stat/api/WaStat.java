/*
 * Static entry points for recording stats through the WaStatManager singleton. Each method does
 * nothing, at most writing a debug log, when getInstance() returns null. The recording methods
 * also catch any Throwable and print its stack trace instead of propagating it. recordPair writes
 * straight into the manager's pendingStats list under manager.lock, stamping each map with a time
 * and fixed sdk_sn and ver fields, while flush, setEnabled and scheduleFlush drive the manager's
 * update method and handler instead.
 */
package app.stat.api;

import android.util.Pair;

import com.uc.webview.export.annotations.Api;

import app.common.util.StringUtil;
import app.core.SdkSettings;
import app.stat.impl.wa.WaStatFlushRunnable;
import app.stat.impl.wa.WaStatManager;
import app.core.util.DebugLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@Api
public interface WaStat {
    @Api
    class WaStatFacade {
        private static final String TAG = "SDKWaStat";

        /**
         * Calls update(false), so flush() and setEnabled(false) make exactly the same call.
         */
        public static void flush() {
            if (WaStatManager.getInstance() != null) {
                WaStatManager.getInstance().update(false);
            }
        }

        public static void setEnabled(boolean isOpen) {
            if (WaStatManager.getInstance() != null) {
                WaStatManager.getInstance().update(isOpen);
            }
        }

        /**
         * Hands the string to the manager's recordStat when a manager exists; anything thrown
         * there is printed and swallowed, so callers never see a failure.
         */
        public static void recordStat(String stat) {
            if (stat instanceof String) {
                try {
                    if (WaStatManager.getInstance() != null) {
                        WaStatManager.getInstance().recordStat(stat);
                    } else {
                        DebugLog.info(TAG, "stat>>WaStatImp not inited");
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            } else if ((Object) stat instanceof Pair) {
                recordPair((Pair) (Object) stat);
            }
        }

        public static void recordEventName(String cmd, String stat) {
            try {
                if (WaStatManager.getInstance() != null) {
                    // Passes 1, 1 and 0 around the name and stat; recordEventCount differs only in
                    // supplying its own third argument.
                    WaStatManager.getInstance().recordEvent(cmd, 1, 1, 0, stat);
                } else {
                    DebugLog.info(TAG, "stat>>WaStatImp not inited");
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        public static void recordEventCount(String cmd, String stat, int count) {
            try {
                if (WaStatManager.getInstance() != null) {
                    // For example, a count of 5 becomes recordEvent(cmd, 1, 5, 0, stat).
                    WaStatManager.getInstance().recordEvent(cmd, 1, count, 0, stat);
                } else {
                    DebugLog.info(TAG, "stat>>WaStatImp not inited");
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        /**
         * Requires stat.second to be non-null. The caller's map is changed in place, so it gains
         * the tm, sdk_sn and ver keys and loses any earlier values under those keys.
         */
        public static void recordPair(Pair<String, HashMap<String, String>> stat) {
            try {
                if (WaStatManager.getInstance() != null) {
                    WaStatManager manager = WaStatManager.getInstance();
                    WaStatManager.validate(stat);
                    // fails early when the stat map is missing
                    stat.second.toString().length();
                    // Holding manager.lock makes creating the list and adding to it one step, so
                    // concurrent recordPair calls cannot each create a list and drop an entry.
                    synchronized (manager.lock) {
                        if (manager.pendingStats == null) {
                            manager.pendingStats = new ArrayList<>();
                        }
                        Date date = new Date(System.currentTimeMillis());
                        // tm is the current time formatted with the manager's dateFormat when the
                        // entry is enqueued.
                        stat.second.put("tm", manager.dateFormat.format(date));
                        Map<String, String> second = stat.second;
                        second.put("sdk_sn", "200917193047");
                        second.put("ver", "3.21.0.176");
                        // StatEntry is an inner class, so it is built with manager.new and bound
                        // to this manager.
                        manager.pendingStats.add(manager.new StatEntry(stat.first, stat.second));
                    }
                } else {
                    DebugLog.info(TAG, "stat>>WaStatImp not inited");
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

        }

        /**
         * Posts a delayed flush unless the process data dir suffix check says to skip it.
         */
        public static void scheduleFlush() {
            if (WaStatManager.getInstance() != null) {
                WaStatManager manager = WaStatManager.getInstance();
                // When the suffix setting is empty, the method returns without posting any flush.
                if (StringUtil.isEmpty((String) SdkSettings.get("process_private_data_dir_suffix"))) {
                    return;
                }
                // The runnable runs on the manager's handler 15000 ms later; every call posts its
                // own runnable, so repeated calls queue repeated flushes.
                manager.getHandler().postDelayed(new WaStatFlushRunnable(manager), 15000L);
            }
        }
    }
}
