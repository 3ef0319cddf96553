/*
 * Writes a tagged message through the default logger, and substitutes a fixed placeholder when the
 * message is null or empty.
 */
package com.briletia.trackreport.common;

import android.text.TextUtils;

import app.log.CommonUtilsKt;

public class LogExtHelper {

    public static void write(String source,String msg){
        if (!TextUtils.isEmpty(msg)) {
            CommonUtilsKt.logDefault(source,msg);
        } else {
            CommonUtilsKt.logDefault(source,"current msg is null ");
        }
    }

}
