// Stand-in for obfuscated logging internals of the Amap SCTX SDK (com.amap.sctx.log), which no
// public repository serves; only the members the app calls. Plain stand-in, not the SDK.
package com.amap.sctx.log;

/** Formats a log event of a kind into one line. */
public class i_2 {
    public static String a(j kind, b_2 event) {
        return kind + " " + event.b + " " + (event.a ? "ok" : "fail") + " " + event.c;
    }
}
