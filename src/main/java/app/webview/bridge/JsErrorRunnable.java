package app.webview.bridge;

import com.t3.webview.DWebView;

/**
 * Passes the first entry of the array to the web view's event callback as a native call error.
 **/
public final class JsErrorRunnable implements Runnable {

    public final DWebView.InnerJavascriptInterface holder;
    public final String[] urls;

    public JsErrorRunnable(DWebView.InnerJavascriptInterface holder, String[] urls) {
        super();
        this.holder = holder;
        this.urls = urls;
    }

    @Override
    public final void run() {
        String[] strings = urls;
        // Only the first entry is reported; an empty array would throw
        // ArrayIndexOutOfBoundsException.
        if (this.holder.webView.mIWebViewEventCallBack != null && strings != null) {
            this.holder.webView.mIWebViewEventCallBack.jsCallNativeError(strings[0]);
        }
    }
}
