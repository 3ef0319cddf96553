/*
 * Shared singleton progress listener whose onProgress ignores every update; PrivateUploadCallback
 * passes it as the upload's progress listener.
 */
package app.webview;

import app.net.callback.ProgressListener;

public final class NoopProgressListener implements ProgressListener {
    public static final NoopProgressListener instance;

    @Override
    public final void onProgress(long currentBytes, long totalBytes) {
    }

    static {
        instance = new NoopProgressListener();
    }
}
