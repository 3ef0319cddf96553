// Stand-in for a class of the embedded alarm-report library (com.privinex.dg.gdlibrary; the rest of
// the library is not in the tree and no registry serves it); only the members PaHelper and its
// neighbours call.
package com.privinex.dg.gdlibrary.utils;

import android.text.TextUtils;
import com.briletia.passenger.R;
import f.j.init.AppContext;

/**
 * The server addresses in use: main and backup (SZ) report servers, the base url chosen by the
 * url query, the query servers and the phone service. initMainSzUrl puts back the defaults.
 */
public class SpKey {
    /** The platform's servers on this host (res alarm_platform); when empty, its own addresses. */
    private static final String HOST = AppContext.getContext().getString(R.string.alarm_platform);
    private static final String DEFAULT_BASE_URL = server("https://gd-main.example");
    private static final String DEFAULT_MAIN_URL = DEFAULT_BASE_URL + "/";
    private static final String DEFAULT_SZ_URL = server("https://gd-backup.example") + "/";
    private static final String MAIN_QUERY_BASE_URL = server("https://gd-query.example");
    private static final String SZ_QUERY_BASE_URL = server("https://gd-query-backup.example");
    private static final String PHONE_BASE_URL = server("https://gd-phone.example");

    private static String mainUrl = DEFAULT_MAIN_URL;
    private static String szUrl = DEFAULT_SZ_URL;
    private static String baseUrl = DEFAULT_BASE_URL;

    public static void initMainSzUrl() {
        mainUrl = DEFAULT_MAIN_URL;
        szUrl = DEFAULT_SZ_URL;
        baseUrl = DEFAULT_BASE_URL;
    }

    public static String getMainUrl() {
        return mainUrl;
    }

    public static void setMainUrl(String url) {
        mainUrl = url;
    }

    public static String getSZUrl() {
        return szUrl;
    }

    public static void setSZUrl(String url) {
        szUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /** Keeps the chosen main or backup url without its trailing "/": callers append "/lyapi/...". */
    public static void setNewBaseUrl(String url) {
        baseUrl = url != null && url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static String getMainQueryBaseUrl() {
        return MAIN_QUERY_BASE_URL;
    }

    public static String getSZQueryBaseUrl() {
        return SZ_QUERY_BASE_URL;
    }

    public static String getPhoneBaseUrl() {
        return PHONE_BASE_URL;
    }

    private static String server(String platform) {
        return TextUtils.isEmpty(HOST) ? platform : HOST;
    }
}
