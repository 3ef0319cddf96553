// Stand-in for obfuscated internals of the Amap pickup-spot SDK (package com.amap.api.col.apush),
// which no public repository serves; only the members the app calls. Plain stand-in, not the SDK.
package com.amap.api.col.apush;

import android.content.Context;

/**
 * Privacy compliance: the SDK may run only once the app has reported that the privacy text was
 * shown, contains the SDK clause, and was agreed to.
 */
public class ml {
    private static volatile boolean shown;
    private static volatile boolean contained;
    private static volatile boolean agreed;

    public enum c_2 {
        SuccessCode, ShowUnknowCode, ShowNoShowCode, InfoUnknowCode, InfoNotContainCode, AgreeUnknowCode, AgreeNotAgreeCode
    }

    /** Result of a check; field a holds the code. */
    public static class b_2 {
        public final c_2 a;

        b_2(c_2 code) {
            a = code;
        }
    }

    public static b_2 a(Context context, mo sdk) {
        if (!shown) {
            return new b_2(c_2.ShowNoShowCode);
        }
        if (!contained) {
            return new b_2(c_2.InfoNotContainCode);
        }
        if (!agreed) {
            return new b_2(c_2.AgreeNotAgreeCode);
        }
        return new b_2(c_2.SuccessCode);
    }

    public static void a(Context context, boolean isAgree, mo sdk) {
        agreed = isAgree;
    }

    public static void a(Context context, boolean isShow, boolean isContain, mo sdk) {
        shown = isShow;
        contained = isContain;
    }
}
