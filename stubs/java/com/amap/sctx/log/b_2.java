// Stand-in for obfuscated logging internals of the Amap SCTX SDK (com.amap.sctx.log), which no
// public repository serves; only the members the app calls. Plain stand-in, not the SDK.
package com.amap.sctx.log;

/** One log event: whether it succeeded, a tag and a message. */
public class b_2 {
    public final boolean a;
    public final String b;
    public final String c;

    public b_2(boolean success, String tag, String message) {
        a = success;
        b = tag;
        c = message;
    }
}
