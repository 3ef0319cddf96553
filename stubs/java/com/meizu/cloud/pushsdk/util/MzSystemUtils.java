// Stand-in for the Meizu push SDK, which no public repository serves; only the members the app
// calls. Plain stand-in: registers nothing.
package com.meizu.cloud.pushsdk.util;

import android.content.Context;
import android.os.Build;

public class MzSystemUtils {
    /** True on a Meizu device, by its build brand. */
    public static boolean isBrandMeizu(Context context) {
        return "meizu".equalsIgnoreCase(Build.BRAND);
    }
}
