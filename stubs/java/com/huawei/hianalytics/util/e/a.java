// Stand-in for an obfuscated exception of the Huawei HiAnalytics SDK, which no public repository
// this build reaches serves. Plain stand-in.
package com.huawei.hianalytics.util.e;

/** Thrown when a reflective call gets mismatched parameter types and values. */
public class a extends Exception {
    public a(String message) {
        super(message);
    }
}
