// Stand-in for an obfuscated exception of the Huawei HiAnalytics SDK, which no public repository
// this build reaches serves. Plain stand-in.
package com.huawei.hianalytics.h.d;

/** Thrown when an HTTPS connection cannot be set up. */
public class a extends Exception {
    public a(String message) {
        super(message);
    }
}
