// Stand-in for obfuscated internals of the Amap pickup-spot SDK (package com.amap.api.col.apush),
// which no public repository serves; only the members the app calls. Plain stand-in, not the SDK.
package com.amap.api.col.apush;

import android.content.Context;

/** One analytics record (SDK name, version, event code) and its text. */
public class oz {
    final String sdk;
    final String version;
    final String code;
    String content;

    public oz(Context context, String sdk, String version, String code) {
        this.sdk = sdk;
        this.version = version;
        this.code = code;
    }

    public void a(String content) {
        this.content = content;
    }
}
