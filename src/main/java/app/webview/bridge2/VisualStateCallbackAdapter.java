/*
 * Subclass of the platform WebView.VisualStateCallback, built from a WebViewAndroid, whose
 * onComplete receives the request id.
 */
package app.webview.bridge2;

import android.webkit.WebView;

import com.uc.webview.export.internal.android.WebViewAndroid;

public final class VisualStateCallbackAdapter extends WebView.VisualStateCallback {
    public VisualStateCallbackAdapter(WebViewAndroid webViewAndroid) {
    }

    @Override
    public final void onComplete(long requestId) {
    }
}
