// Stand-in for obfuscated internals of the Amap pickup-spot SDK (package com.amap.api.col.apush),
// which no public repository serves; only the members the app calls. Plain stand-in, not the SDK.
package com.amap.api.col.apush;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** App key lookup: the Amap key from the manifest meta-data com.amap.api.v2.apikey. */
public class mc {
    public static String f(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                String key = info.metaData.getString("com.amap.api.v2.apikey");
                return key == null ? "" : key;
            }
        } catch (Throwable e) {
            // no key
        }
        return "";
    }
}
