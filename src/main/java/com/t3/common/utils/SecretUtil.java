/*
 * Forwards string encode and decode to native t3core code, which is loaded once when the class
 * initializes.
 */
package com.t3.common.utils;

public class SecretUtil {

    static {
        System.loadLibrary("t3core");
    }

    public static native String encode(String str);

    public static native String decode(String str);
}
