// Stand-in for AndroidAutoSize (me.jessyan.autosize), which no public repository serves.
// Plain stand-in: screen density is not adapted, the resources are left as they are.
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
    }
}
