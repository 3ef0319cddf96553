// Stand-in for obfuscated internals of the Amap pickup-spot SDK (package com.amap.api.col.apush),
// which no public repository serves; only the members the app calls. Plain stand-in, not the SDK.
package com.amap.api.col.apush;

import android.content.Context;
import android.util.Log;

/** SDK error reporting; here errors only go to the log and init reports nothing. */
public class nl {
    public static void a(Context context, mo sdk) {
    }

    public static void c(Throwable t, String className, String method) {
        Log.w("Pickupspot", className + "." + method, t);
    }
}
