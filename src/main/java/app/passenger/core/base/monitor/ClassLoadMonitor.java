package app.passenger.core.base.monitor;

import probe.ProbeHandler;

/**
 * Hook told when a class that reports its loading is initialized: a set listener gets code 1
 * while the mode is "0" to "4", any other mode drops it under the lock. Nothing sets a listener.
 */
public final class ClassLoadMonitor {
    public static final Object lock = new Object();
    public static final String mode = null;
    public static ProbeHandler listener;

    private ClassLoadMonitor() {
    }

    public static void onLoad() {
        if (listener != null) {
            if ("0".equals(mode) || "1".equals(mode) || "2".equals(mode) || "3".equals(mode) || "4".equals(mode)) {
                listener.onEvent(1);
            } else {
                synchronized (lock) {
                    listener = null;
                }
            }
        }
    }
}
