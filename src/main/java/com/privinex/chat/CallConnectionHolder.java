/*
 * Holds one RTC connection in a public field and, once when the class loads, sends every
 * media-manager log line to the chat debug log under a fixed tag.
 */
package com.privinex.chat;

import com.privinex.log.ChatLogger;
import com.quaveren.mediamanager.EMediaManager;
import com.quaveren.mediamanager.XClientBridger;
import com.quaveren.sdk.RtcConnection;

public class CallConnectionHolder {
    static {
        EMediaManager.setLoggerDelegate(new XClientBridger.Logcallbackfunc() {
            @Override
            public void onLog(int level, String msg) {
                ChatLogger.debug("EMCallManager$RTC", msg);
            }
        });
    }

    public RtcConnection connection;

    @Deprecated
    public void reset() {
        // Only drops this holder's reference; nothing else is done to the connection here.
        connection = null;
    }
}
