// Stand-in for obfuscated logging internals of the Amap SCTX SDK (com.amap.sctx.log), which no
// public repository serves; only the members the app calls. Plain stand-in, not the SDK.
package com.amap.sctx.log;

/** Kind of a log record. */
public enum j {
}
