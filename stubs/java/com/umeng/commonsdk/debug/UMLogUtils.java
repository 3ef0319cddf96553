// Stand-in for the Umeng SDK's debug log helper (com.umeng.umsdk:common). Plain stand-in, not the
// SDK: only the member the app calls.
package com.umeng.commonsdk.debug;

public class UMLogUtils {
    /** The link the log points at: the given page as is. */
    public static String makeUrl(String page) {
        return page;
    }
}
