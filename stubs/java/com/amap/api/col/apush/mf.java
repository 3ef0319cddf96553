// Stand-in for obfuscated internals of the Amap pickup-spot SDK (package com.amap.api.col.apush),
// which no public repository serves; only the members the app calls. Plain stand-in, not the SDK.
package com.amap.api.col.apush;

import android.content.Context;

/** Request signing. The SDK computes the scode natively; this stand-in has no signer. */
public class mf {
    /** Current time in milliseconds, as text. */
    public static String a() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** The scode signature; empty here. */
    public static String a(Context context, String ts, String paramsMd5) {
        return "";
    }
}
