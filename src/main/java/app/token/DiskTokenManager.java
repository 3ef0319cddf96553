/*
 * Caches a device risk token from the DXRisk SDK both in memory and in shared preferences.
 * getDiskToken returns the cached value immediately, loading it from preferences when memory is
 * empty. It also starts a background TokenFetchTask when an environment is set and the token is
 * empty or not yet marked ready, unless the previous task is still unfinished. A non-empty fetch
 * result is stored in both places and marks the token ready. Nothing is fetched while environment
 * is null.
 */
package app.token;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dx.mobile.risk.DXRisk;
import com.t3.disktoken.EnvironmentDiskToken;

import f.j.init.AppContext;
import app.common.AppPreferences;

import java.util.HashMap;

public class DiskTokenManager {

    public final static DiskTokenManager INSTANCE = new DiskTokenManager();

    public static AsyncTask<Void, Void, String> fetchTask;
    public volatile String diskToken = "";
    public static String appId = "";
    public static EnvironmentDiskToken environment;
    public boolean tokenReady = false;

    public DiskTokenManager() {
        // Constructing sets up the risk SDK with the app context; this happens when the class
        // loads, through INSTANCE.
        DXRisk.setup(AppContext.get());
    }

    /**
     * Called once appId and environment are set: starts fetching the token unless one is
     * already stored and ready.
     */
    public static void init() {
        INSTANCE.getDiskToken();
    }

    public String getDiskToken() {
        if (TextUtils.isEmpty(diskToken)) {
            SharedPreferences prefs = AppPreferences.getPreferences("preference.system");
            // The persisted token is read only when the in-memory one is empty. Its empty default
            // keeps the fetch condition below true.
            diskToken = prefs.getString("disk.token", "");
        }

        // A token loaded from preferences is still refetched, because tokenReady starts false and
        // only a successful fetch in this process sets it.
        if (environment != null && (TextUtils.isEmpty(diskToken) || !tokenReady)) {
            if (fetchTask == null || fetchTask.getStatus() == AsyncTask.Status.FINISHED) {
                fetchTask = new TokenFetchTask();
                fetchTask.execute();
            }
        }

        return diskToken;
    }

    public static class TokenFetchTask extends AsyncTask<Void, Void, String> {
        @Override
        public String doInBackground(Void... voids) {
            HashMap<String, String> hashMap = new HashMap<>(16);

            hashMap.put("KEY_URL", environment.getBaseUrl());
            hashMap.put("KEY_BACKUP", "VALUE_ENABLE_BACKUP");
            hashMap.put("KEY_DELAY_MS_TIME", "2000");

            try {
                String token = DXRisk.getToken(appId, hashMap);
                // Tokens longer than 100 characters fall through to the empty result. Any
                // exception, including one from a null token, also yields empty.
                if (token.length() <= 100) {
                    return token;
                }
            } catch (Exception ignore) {
                return "";
            }

            return "";
        }

        @Override
        public void onPostExecute(String aString) {
            // Runs on the main thread. An empty result leaves the token, the flag and the
            // preference unchanged, so a later getDiskToken tries again.
            if (!TextUtils.isEmpty(aString)) {
                DiskTokenManager instance = DiskTokenManager.INSTANCE;
                /* 标识 Token 可用 */
                instance.tokenReady = true;
                instance.diskToken = aString;
                SharedPreferences prefs = AppPreferences.getPreferences("preference.system");
                prefs.edit().putString("disk.token", aString).apply();
            }
        }
    }
}
