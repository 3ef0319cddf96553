// Stand-in for AndroidAutoSize (me.jessyan.autosize), which no public repository serves.
// Plain stand-in: only the foldable-device flag the app reads, always false here.
package me.jessyan.autosize;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public boolean isFoldableDevice() {
        return false;
    }
}
