// Stand-in for obfuscated internals of the Amap pickup-spot SDK (package com.amap.api.col.apush),
// which no public repository serves; only the members the app calls. Plain stand-in, not the SDK.
package com.amap.api.col.apush;

import android.content.Context;

/** Analytics upload; this stand-in sends nothing. */
public class pa {
    public static void a(oz log, Context context) {
    }
}
