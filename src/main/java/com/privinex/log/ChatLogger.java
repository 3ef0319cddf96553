/*
 * Passes tagged log messages at five levels to EMAChatConfig, but only while the shared logEnabled
 * flag is on.
 */
package com.privinex.log;

import com.privinex.chat.adapter.EMAChatConfig;

/**
 * EMA log helper
 *
 */
public class ChatLogger {

    /**
     * Being a static boolean, this starts false, so nothing is logged until a caller sets it.
     */
    public static boolean logEnabled;

    /**
     * A null message is dropped before the flag is checked, so it never reaches EMAChatConfig.
     */
    public static void debug(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if(logEnabled){
            EMAChatConfig.logD(tag,msg);
        }

    }

    public static void error(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if(logEnabled){
            EMAChatConfig.logE(tag,msg);
        }

    }

    public static void info(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if(logEnabled){
            EMAChatConfig.logI(tag,msg);
        }

    }

    public static void verbose(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if(logEnabled){
            EMAChatConfig.logV(tag,msg);
        }

    }

    public static void warn(String tag, String msg) {
        if (msg == null) {
            return;
        }
        if(logEnabled){
            EMAChatConfig.logW(tag,msg);
        }

    }

}
