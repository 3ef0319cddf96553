/*
 * A progress listener that ignores every update, shared as one instance wherever a listener is
 * required but progress is not tracked.
 */
package app.webview.bridge;

import app.net.callback.ProgressListener;

public final class EmptyProgressListener implements ProgressListener {
    public static final EmptyProgressListener INSTANCE = new EmptyProgressListener();

    public EmptyProgressListener() {
        super();
    }

    @Override
    public final void onProgress(long current, long total) {

    }
}
