/*
 * Holds seven static notification methods for a web view event callback, one per event such as
 * page start, finish, progress and received error; each has an empty body, so none reads its
 * callback or other arguments, and calling any of them has no effect.
 */
package app.webview.dialog;

import android.webkit.WebView;

import com.t3.webview.client.IWebViewEventCallBack;

public final class WebViewCallbacks {
    public static void notifyEvent(IWebViewEventCallBack callBack, String name, Object data, Object extra) {}

    public static void notifyMessage(IWebViewEventCallBack callBack, String message) {}

    public static void notifyPageStarted(IWebViewEventCallBack callBack, WebView view) {}

    public static void notifyRefresh(IWebViewEventCallBack callBack) {}

    public static void notifyPageFinished(IWebViewEventCallBack callBack, WebView view) {}

    public static void notifyProgress(IWebViewEventCallBack callBack, WebView view, int progress) {}

    public static void notifyReceivedError(IWebViewEventCallBack callBack, WebView view, int errorCode) {}
}
