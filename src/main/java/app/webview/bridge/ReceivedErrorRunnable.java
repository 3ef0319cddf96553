/*
 * Reads the event callback only when it runs, so the call does nothing if no callback is set by
 * then. The web view itself is passed as the error's source.
 */
package app.webview.bridge;

import com.t3.webview.DWebView;

/**
 * Reports an error with code -1 to the web view's event callback.
 **/
public final class ReceivedErrorRunnable implements Runnable {
    public final DWebView.InnerJavascriptInterface holder;

    public ReceivedErrorRunnable(DWebView.InnerJavascriptInterface holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (this.holder.webView.mIWebViewEventCallBack != null) {
            this.holder.webView.mIWebViewEventCallBack.onReceivedError(this.holder.webView, -1);
        }
    }
}
