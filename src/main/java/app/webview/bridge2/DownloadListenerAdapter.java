/*
 * Forwards the platform WebView's download-start callback, with all five arguments unchanged, to
 * an app-level DownloadListenerDelegate.
 */
package app.webview.bridge2;

import android.webkit.DownloadListener;

import app.webview.DownloadListenerDelegate;

public final class DownloadListenerAdapter implements DownloadListener {
    public DownloadListenerDelegate delegate;

    public DownloadListenerAdapter(DownloadListenerDelegate downloadListenerDelegate) {
        this.delegate = downloadListenerDelegate;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The delegate field is public and may be null, in which case the download event is
        // dropped without an error.
        if (this.delegate != null) {
            this.delegate.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
        }
    }
}
