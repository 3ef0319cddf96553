package com.t3.upgrade.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The upgrade SDK's own preferences file, behind T3OrionSpUtils.
 */
public class SpUtils {

    private final SharedPreferences mPreferences;

    public SpUtils(Context context) {
        mPreferences = context.getSharedPreferences("t3_orion", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
