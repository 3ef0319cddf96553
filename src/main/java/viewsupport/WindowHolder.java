/*
 * Links Flutter vsync requests to the display's frame timing. When listener.a is called with a
 * cookie, it posts one frame callback to Choreographer. That callback uses this holder's window
 * manager to read the display refresh rate and work out when the frame ends.
 */
package viewsupport;

import android.view.Choreographer;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterJNI;

// Holds the window manager whose display paces the vsync callbacks.
public class WindowHolder {
    public static WindowHolder instance;

    /**
     * Created together with the holder and pointing back to it, which gives the frame callback
     * access to windowManager.
     */
    public final FlutterJNI.b_2 listener = new DateTimeListenerImpl(this);
    @NonNull
    public final WindowManager windowManager;

    public WindowHolder(@NonNull WindowManager wm) {
        this.windowManager = wm;
    }

    public static class DateTimeListenerImpl implements FlutterJNI.b_2 {
        public final WindowHolder owner;

        public DateTimeListenerImpl(WindowHolder owner) {
            this.owner = owner;
        }

        @Override
        public void a(long cookie) {
            // Each call posts a new one-shot callback carrying its own cookie.
            // Choreographer.getInstance needs a thread that has a Looper.
            Choreographer.getInstance().postFrameCallback(new VsyncFrameCallback(this, cookie));
        }
    }

}
