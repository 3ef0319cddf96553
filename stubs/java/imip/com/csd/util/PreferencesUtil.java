// Stand-in for the imip video-call engine's preference helper (the engine is not served); only
// the members the app calls.
package imip.com.csd.util;

import android.content.Context;

public class PreferencesUtil {
    private static final String NAME = "imip";

    public static void setUserName(Context context, String userName) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString("userName", userName).apply();
    }

    public static void setToUserId(Context context, String toUserId) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString("toUserId", toUserId).apply();
    }
}
