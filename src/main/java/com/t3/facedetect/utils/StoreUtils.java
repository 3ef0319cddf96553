package com.t3.facedetect.utils;

import android.content.Context;
import android.content.SharedPreferences;

import f.j.init.AppContext;

/**
 * Small key-value store of the face detection module, kept in its own preferences file.
 */
public class StoreUtils {

    private static SharedPreferences preferences() {
        return AppContext.get().getSharedPreferences("face_live", Context.MODE_PRIVATE);
    }

    public static void save(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static String load(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }
}
