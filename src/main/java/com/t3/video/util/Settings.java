package com.t3.video.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Player settings kept in the app's preferences: whether the first-play hints are still due, and
 * which player kind is in use (2 asks the view to check the audio sequence while buffering).
 */
public class Settings {
    private static final String PREFS = "t3_video_settings";
    private static final String KEY_FIRST_PLAY = "first_play";
    private static final String KEY_PLAYER = "player";

    private final SharedPreferences prefs;

    public Settings(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** True until setFirstPlay(false) is stored once. */
    public boolean getFirstPlay() {
        return prefs.getBoolean(KEY_FIRST_PLAY, true);
    }

    public void setFirstPlay(boolean firstPlay) {
        prefs.edit().putBoolean(KEY_FIRST_PLAY, firstPlay).apply();
    }

    public int getPlayer() {
        return prefs.getInt(KEY_PLAYER, 0);
    }
}
