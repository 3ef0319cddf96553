/*
 * Keeps login, server and event data in one private SharedPreferences file, shared process-wide
 * through the eagerly built singleton. init(Context) must be called before any getter or setter,
 * because prefs and editor are only assigned there. All setters write through the same editor and
 * commit synchronously, so each value is on disk once the call returns. The password is the only
 * value passed through CryptoHelper: it is encrypted on save and decrypted on read.
 */
package com.privinex.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.privinex.log.CryptoHelper;

/**
 * Key-value pair storage class
 *
 */
public class ChatPreferences {
    private static ChatPreferences instance = new ChatPreferences();
    private Context context;
    private final String prefsName = "kefuinfo";
    private final String usernameKey = "username";
    private final String passwordKey = "password";
    private final String tokenKey = "token";
    private final String loginWithTokenKey = "login_with_token";
    private final String serverJsonKey = "server_json";
    private final String uniqueIdKey = "unique_id";
    private final String triggerEventTimeKey = "trigger_event_time";

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private CryptoHelper crypto = new CryptoHelper();

    /**
     * CryptoHelper is initialised once, when the singleton is created, so saveCredentials and
     * getPassword can use it without further setup.
     */
    private ChatPreferences() {
        crypto.init();
    }

    public static ChatPreferences getInstance() {
        return instance;
    }

    public void setTriggerEventTime(long triggerEventTime) {
        editor.putLong(triggerEventTimeKey, triggerEventTime);
        editor.commit();
    }

    /**
     * A null cxt keeps the application context from an earlier call; the prefs and editor are then
     * rebuilt from that context.
     */
    public void init(Context cxt) {
        if (cxt != null) {
            this.context = cxt.getApplicationContext();
        }
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void setToken(String token) {
        editor.putString(tokenKey, token);
        editor.commit();
    }

    /**
     * The password goes through crypto.encrypt before being stored, and getPassword reverses this
     * with crypto.decrypt.
     */
    public void saveCredentials(String username, String password) {
        editor.putString(usernameKey, username);
        try {
            password = crypto.encrypt(password);
        } catch (Exception e) {
        }
        editor.putString(passwordKey, password);
        editor.commit();
    }

    public void setLoginWithToken(boolean loginWithToken) {
        editor.putBoolean(loginWithTokenKey, loginWithToken);
        editor.commit();
    }

    public String getPassword() {
        // A missing password returns null straight away, without calling decrypt.
        String password = prefs.getString(passwordKey, null);
        if (password == null) {
            return null;
        }
        try {
            password = crypto.decrypt(password);
        } catch (Exception e) {
        }
        return password;
    }

    public void setServerJson(String serverJson) {
        editor.putString(serverJsonKey, serverJson);
        editor.commit();
    }

    public String getUsername() {
        return prefs.getString(usernameKey, null);
    }

    public void setUniqueId(String uniqueId) {
        editor.putString(uniqueIdKey, uniqueId);
        editor.commit();
    }

    public String getToken() {
        return prefs.getString(tokenKey, null);
    }

    public String getServerJson() {
        return prefs.getString(serverJsonKey, null);
    }

    public boolean isLoginWithToken() {
        return prefs.getBoolean(loginWithTokenKey, false);
    }

    public String getUniqueId() {
        return prefs.getString(uniqueIdKey, null);
    }

    /**
     * Returns -1 when no trigger time has been stored yet.
     */
    public long getTriggerEventTime() {
        return prefs.getLong(triggerEventTimeKey, -1);
    }

    /**
     * The unique id and the login-with-token flag are not removed here, so both survive a clear.
     */
    public void clear() {
        editor.remove(triggerEventTimeKey);
        editor.remove(usernameKey);
        editor.remove(passwordKey);
        editor.remove(serverJsonKey);
        editor.remove(tokenKey);
        editor.commit();
    }

    /**
     * No video-call state is kept in these preferences, so there is nothing to clear.
     */
    public void clearVideoState() {
    }
}
