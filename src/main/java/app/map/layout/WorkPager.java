package app.map.layout;

import probe.ProbeHandler;

/**
 * Hook state that code checks before running: a set handler is passed its code while the
 * mode is "0" to "4", any other mode drops it under the lock. Nothing sets a handler.
 */
public final class WorkPager {
    public static final Object intent = new Object();
    public static final String attributeString = null;
    public static ProbeHandler danIterator;

    private WorkPager() {
    }
}
