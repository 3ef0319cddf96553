package testsupport;

import android.os.Process;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

/**
 * The host's part for Process.killProcess: on a device killing the app's own process never
 * returns, so nothing after it runs (the app's System.exit after it included, which would end the
 * test JVM). Here the kill is recorded as Robolectric does and then ends the caller's path with
 * {@link Ended}.
 */
@Implements(Process.class)
public class ProcessEnd extends ShadowProcess {
    /** Thrown where the app's process would have ended. */
    public static final class Ended extends RuntimeException {
        Ended() {
            super("the app killed its own process");
        }
    }

    @Implementation
    protected static void killProcess(int pid) {
        ShadowProcess.killProcess(pid);
        if (pid == Process.myPid()) {
            throw new Ended();
        }
    }
}
