/*
 * Adapts a multi-file Uri[] answer to a single-Uri callback by passing on only the first Uri.
 */
package app.webview.bridge2;

import android.net.Uri;
import android.webkit.ValueCallback;

public final class FileChooserCallbackAdapter implements ValueCallback<Uri[]> {
    public final ValueCallback callback;

    public FileChooserCallbackAdapter(final WebChromeClientBridge webChromeClientBridge, final ValueCallback valueCallback) {
        callback = valueCallback;
    }

    @Override
    public final void onReceiveValue(Uri[] uris) {
        // A null array is passed on as null; otherwise only element 0 arrives, so three picked
        // files deliver just the first.
        this.callback.onReceiveValue(uris == null ? null : uris[0]);
    }
}
