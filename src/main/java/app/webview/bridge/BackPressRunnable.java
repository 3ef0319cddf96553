/*
 * Triggers a back press on the web view's hosting Activity. When no close listener is set, the
 * back press always happens; otherwise it happens only when onClose returns true. Nothing happens
 * if the view's context is not an Activity.
 */
package app.webview.bridge;

import android.app.Activity;
import android.content.Context;

import com.t3.webview.DWebView;

public final class BackPressRunnable implements Runnable {

    public final DWebView.InnerJavascriptInterface.AnonymousClass1 source;

    public BackPressRunnable(DWebView.InnerJavascriptInterface.AnonymousClass1 holder) {
        super();
        this.source = holder;
    }

    @Override
    public final void run() {
        if (this.source.webView.javascriptCloseWindowListener == null || this.source.webView.javascriptCloseWindowListener.onClose()) {
            Context context = this.source.webView.getContext();
            if (context != null && context instanceof Activity) {
                ((Activity) context).onBackPressed();
            }
        }
    }
}
