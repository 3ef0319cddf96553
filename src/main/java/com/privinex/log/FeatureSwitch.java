/*
 * Reports every feature as both enabled and supported.
 */
package com.privinex.log;

/**
 * EMA feature switch
 *
 */
public class FeatureSwitch {
    public static boolean isEnabled() {
        return true;
    }

    public static boolean isSupported() {
        return true;
    }
}
