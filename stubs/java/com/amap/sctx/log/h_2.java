// Stand-in for obfuscated logging internals of the Amap SCTX SDK (com.amap.sctx.log), which no
// public repository serves; only the members the app calls. Plain stand-in, not the SDK.
package com.amap.sctx.log;

import android.util.Log;

/** Writes a formatted line to the log when enabled. */
public class h_2 {
    public static void b(boolean enabled, String tag, String line) {
        if (enabled) {
            Log.i(tag, line);
        }
    }
}
