/*
 * Both notification methods have empty bodies, so calling them reads none of their arguments and
 * has no effect.
 */
package app.webview.callback;

import com.t3.webview.DWebView;
import com.t3.webview.callback.WebEventCallBack;

public final class WebEventDispatch {
    public static void notifyPageLoaded(WebEventCallBack callBack, DWebView view) {}

    public static void notifyEvent(WebEventCallBack callBack, String name, Object data, Object extra) {}
}
