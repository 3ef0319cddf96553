// Stand-in for AndroidAutoSize (me.jessyan.autosize), which no public repository serves.
// Plain stand-in: screen density is not adapted; init does nothing.
package me.jessyan.autosize;

import android.app.Application;

public final class AutoSize {
    private AutoSize() {
    }

    public static void checkAndInit(Application application) {
    }
}
