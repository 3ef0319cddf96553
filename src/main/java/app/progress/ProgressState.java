package app.progress;

import probe.ProbeHandler;

/**
 * Hook state that code checks before running: a set handler is passed its code while the
 * mode is "0" to "4", any other mode drops it under the lock. Nothing sets a handler.
 */
public final class ProgressState {
    public static final Object lock = new Object();
    public static final String mode = null;
    public static ProbeHandler listener;

    private ProgressState() {
    }
}
