// Stand-in for the RTC SDK's connection class (com.quaveren.sdk), which no public repository
// serves; only the members the app calls. Plain stand-in: it builds no stats and logs nothing.
package com.quaveren.sdk;

import java.util.Map;

public class RtcConnection {
    /** Receives the connection's log lines. */
    public interface LogListener {
        void onLog(int level, String message);
    }

    /** One stats line; the stand-in has no stats and gives "". */
    public static String makeStatLine(Map<?, ?> stats, String name, String suffix) {
        return "";
    }
}
