/*
 * Wraps a single SpUtils instance for key-value storage, adding object storage on top of plain
 * strings. Objects are stored by Java serialization and Base64 encoding into a string, and read
 * back in reverse. The singleton lives in a nested holder class, so the store is created on first
 * use and needs the application context by then.
 */
package com.t3.upgrade.cache;

import android.text.TextUtils;
import android.util.Base64;

import f.j.init.AppContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class T3OrionSpUtils {

    private SpUtils mSpUtils;

    public static final String KEY_IMEI = "KEY_IMEI";
    public static final String KEY_IMEI2 = "KEY_IMEI2";
    public static final String KEY_MEID = "KEY_MEID";

    public static final String KEY_CRASH_INFO = "KEY_CRASH_INFO";
    public static final String KEY_LAUNCH_IMG = "KEY_LAUNCH_IMG";
    public static final String KEY_DICTIONARY_LIST = "KEY_DICTIONARY_LIST";//字典信息
    public static final String KEY_THEME_ICON = "KEY_THEME_ICON";//图标信息

    public static final String KEY_STRATEGY = "KEY_STRATEGY";

    public static final String KEY_AREA_CODE = "key_area_code"; // 区域 code
    public static final String KEY_CITY_CODE = "key_city_code"; // 城市 code

    public static T3OrionSpUtils getInstance() {
        return T3SpUtilsHolder.INSTANCE;
    }

    /**
     * Returns null for a missing or empty value and for any decode or deserialization failure. The
     * cast is unchecked, so asking for the wrong type only fails where the caller uses the result.
     */
    public <T> T getObject(String key) {
        try {
            String string = getString(key);
            if (TextUtils.isEmpty(string)) {
                return null;
            }

            byte[] decode = Base64.decode(string, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(decode);
            ObjectInputStream ois = new ObjectInputStream(bais);
            return (T) ois.readObject();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    public String getString(String key) {
        return mSpUtils.getString(key);
    }

    /**
     * The value must be serializable; otherwise the exception is printed and the key is left
     * unchanged.
     */
    public void putObject(String key, Object value) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(value);
            String objectToString = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            putString(key, objectToString);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public void putString(String key, String value) {
        mSpUtils.putString(key, value);
    }

    public void remove(String key) {
        mSpUtils.remove(key);
    }

    private T3OrionSpUtils() {
        // Reads the global application context, so the first getInstance call must come after that
        // context is set.
        mSpUtils = new SpUtils(AppContext.getContext());
    }

    public static class T3SpUtilsHolder {
        public static T3OrionSpUtils INSTANCE = new T3OrionSpUtils();

        private T3SpUtilsHolder() {
        }
    }

}
