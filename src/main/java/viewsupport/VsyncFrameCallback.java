/*
 * Choreographer frame callback that passes one frame's start and expected end to the Flutter
 * engine as a vsync. It tags the vsync with the cookie it was created with.
 */
package viewsupport;

import android.view.Choreographer;

import io.flutter.embedding.engine.FlutterJNI;

public class VsyncFrameCallback implements Choreographer.FrameCallback {
    public final WindowHolder.DateTimeListenerImpl host;
    public final long cookie;

    public VsyncFrameCallback(WindowHolder.DateTimeListenerImpl host, long cookie) {
        this.host = host;
        this.cookie = cookie;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // The next frame is expected one display refresh period later.
        FlutterJNI.nativeOnVsync(
                frameTimeNanos,
                frameTimeNanos
                        + (long) (1000000000.0 / host.owner.windowManager.getDefaultDisplay().getRefreshRate()),
                cookie);
    }
}
