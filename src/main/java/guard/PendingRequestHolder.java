package guard;

import static guard.GuardState.Companion;

import java.util.Arrays;
import java.util.List;

/**
 * Holds the pending request and guard handlers that code checks before running: a handler is
 * passed its code only in modes "0" to "4", any other mode drops it under {@link #lock}. Nothing
 * sets a handler, so every check falls through.
 */
public class PendingRequestHolder {
    private static final List<String> MODES = Arrays.asList("0", "1", "2", "3", "4");

    /** A callback that callers tell apart with {@code is PendingRequestHolder.Callback}. */
    public interface Callback extends GuardCallback {
    }

    /** The shared {@link guard.GuardState}, for callers that reach it through this holder. */
    public static final GuardState.Companion GuardState = Companion;

    public static final Object lock = new Object();

    public static final String mode = null;
    public static GuardState state;
    public static final String status = null;
    public static final String stage = null;
    public static final String stateCode = null;
    public static final String requestState = null;
    public static final String currentMode = null;
    public static final String guardMode = null;
    public static final String forbiddenMode = null;
    public static final String isSafeMode = null;

    public static guard.GuardState guard;
    public static guard.GuardState guardState;
    public static GuardCallback pending;
    public static GuardCallback pendingRequest;
    public static GuardCallback pendingState;
    public static GuardCallback pendingGuard;
    public static GuardCallback pendingTask;
    public static GuardCallback request;
    public static GuardCallback callback;
    public static GuardCallback listener;
    public static GuardCallback handler;

    public static GuardCallback getGuardCallback() {
        return callback;
    }

    public static String getGuardMode() {
        return mode;
    }

    public static void clearGuard() {
        synchronized (lock) {
            callback = null;
        }
    }

    /** Reports {@code args} to the callback in modes "0" to "4"; any other mode drops it. */
    private static void check(Object... args) {
        GuardCallback cb = callback;
        if (cb == null) {
            return;
        }
        if (MODES.contains(mode)) {
            cb.report(args);
        } else {
            clearGuard();
        }
    }

    public static void tryCompleteGuard() {
        check(1);
    }

    public static void callItemInfo() {
        check(1);
    }

    public static void unBlockAndReturn() {
        check(1);
    }

    public static void show() {
        check(1);
    }

    public static void invokeShowCheck(int code) {
        check(code);
    }

    public static void removePending(int code) {
        check(code);
    }
}
