// Stand-in for a class of the embedded alarm-report library (com.privinex.dg.gdlibrary; the rest of
// the library is not in the tree and no registry serves it); only the members PaHelper and its
// neighbours call.
package com.privinex.dg.gdlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Caller phone, H5 channel and city, kept in shared preferences.
 */
public class SpUtils {
    private static final String NAME = "gd_library";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setCallPhone(Context context, String phone) {
        prefs(context).edit().putString("call_phone", phone).apply();
    }

    public static String getCallPHone(Context context) {
        return prefs(context).getString("call_phone", "");
    }

    public static void setChannelH5(Context context, String channel) {
        prefs(context).edit().putString("channel_h5", channel).apply();
    }

    public static String getChannelH5(Context context) {
        return prefs(context).getString("channel_h5", "");
    }

    public static void setCity(Context context, String city) {
        prefs(context).edit().putString("city", city).apply();
    }
}
