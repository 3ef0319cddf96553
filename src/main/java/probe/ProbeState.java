package probe;

/**
 * Hook state that code checks before running: a set handler is passed its code while the
 * mode is "0" to "4", any other mode drops it under the lock. Nothing sets a handler.
 */
public final class ProbeState {
    public static final Object lock = new Object();
    public static final String mode = null;
    public static ProbeHandler callback;
    public static ProbeHandler listener;
    public static ProbeHandler probe;
    public static ProbeHandler receiver;
    public static ProbeHandler recorder;
    public static ProbeHandler reporter;

    private ProbeState() {
    }
}
