package testsupport;

import android.os.Handler;
import android.os.Looper;
import app.callback.ResultCallback;
import app.crash.CrashHandler;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The host's part that makes an app crash fail the running test. On a device an uncaught exception
 * ends the app (its CrashHandler finishes every screen and kills the process); here the crash
 * would end only the worker thread it happened on, and the test would go on against a dead app.
 * Armed before each test's Application is created (a Robolectric lifecycle plugin, registered in
 * META-INF/services): it listens to the app's CrashHandler (which hands each crash log to its
 * callbacks) and sits under the app's handlers as the process's last uncaught-exception handler
 * (which ShellApplication hands on to). Either way the crash is posted to the main looper, where
 * it fails the test at its next idle with the app's stack trace. An exception thrown on the main
 * looper itself already reaches the test, which runs the looper.
 */
public final class CrashWatch implements TestEnvironmentLifecyclePlugin, Thread.UncaughtExceptionHandler {
    /** Raised on the test's thread for a crash of the app. */
    public static final class AppCrashed extends AssertionError {
        AppCrashed(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private static final ResultCallback<String> LOG =
            log -> fail("the app's crash handler got an uncaught exception:\n" + log, null);
    private Thread.UncaughtExceptionHandler previous;

    @Override
    public void onSetupApplicationState() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (!(current instanceof CrashWatch)) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
        CrashHandler.callbacks.add(LOG);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        fail("uncaught exception on thread " + thread.getName(), error);
        if (previous != null) {
            previous.uncaughtException(thread, error);
        } else {
            error.printStackTrace();
        }
    }

    private static void fail(String message, Throwable error) {
        AppCrashed crash = new AppCrashed(message, error);
        new Handler(Looper.getMainLooper()).post(() -> {
            throw crash;
        });
    }
}
