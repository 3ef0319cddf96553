/*
 * Parses and caches JSON text supplied by a lazily located HomeService, keyed by the string used
 * to fetch it. The map is static state shared by every caller.
 */
package app.common.net;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.passenger.service.router.HomeService;

import app.callback2.LocationStore;

import java.util.HashMap;

import org.json.JSONObject;

public class JsonCache {

    public static volatile HomeService homeService;
    public static volatile HashMap<String, JSONObject> jsonCache;

    static {
        jsonCache = new HashMap<>();
    }

    public static JSONObject getJson(String text) {
        // Reuses a cached object only while hasFeature is false for the key. Otherwise it fetches
        // the text again, parses it and replaces the entry.
        return jsonCache.containsKey(text) && !getHomeService().hasFeature(text)
                ? jsonCache.get(text)
                : parseAndCache(text, getHomeService().getHomeText(text));
    }

    public static double getDouble2(String key, String key2) {
        // A failed parse returns null, so a missing object or a missing key yields -1 here.
        try {
            return getJson(key).getDouble(key2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static HomeService getHomeService() {
        return homeService == null
                ? homeService = ARouter.getInstance()
                .navigation(HomeService.class)
                : homeService;
    }

    public static JSONObject parseAndCache(String home, String text1) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(text1);
            jsonCache.put(home, jsonObject);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return jsonObject;
    }

}
