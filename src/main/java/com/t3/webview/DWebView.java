// Stand-in for the app's JS-bridge web view (DSBridge style), which is not part of this tree: a
// plain android.webkit.WebView with the members the web pages call. Page handlers are called with
// evaluateJavascript. Java objects are only kept by namespace, not exposed to pages, since the
// per-URL namespace whitelist that guards them belongs to the bridge; the bridge is never reported
// ready, so back navigation falls back to the web history.
package com.t3.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.t3.webview.callback.OnReturnValue;
import com.t3.webview.client.DWebViewClient;
import com.t3.webview.client.IWebViewEventCallBack;

import org.json.JSONArray;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.webview.bridge.BoolValueCallback;
import io.reactivex.functions.Consumer;

public class DWebView extends WebView {

    public IWebViewEventCallBack mIWebViewEventCallBack;
    public JavascriptCloseWindowListener javascriptCloseWindowListener;
    /** Whether the page's bridge has initialised; reset by DWebViewClient on each page start. */
    public volatile boolean mDsIsInit;
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private boolean whiteListNameSpaceSwitch;
    private Map<String, List> whiteListNameSpaceDict;

    /** Asked before a page's window.close() closes the screen; false keeps it open. */
    public interface JavascriptCloseWindowListener {
        boolean onClose();
    }

    /** Holder of this view for the bridge's error and close runnables (not created in the stand-in). */
    public class InnerJavascriptInterface {
        public final DWebView webView = DWebView.this;

        public class AnonymousClass1 {
            public final DWebView webView = DWebView.this;
        }
    }

    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIWebViewEventCallBack(IWebViewEventCallBack callBack) {
        mIWebViewEventCallBack = callBack;
    }

    public void setDWebViewClient(DWebViewClient client) {
        setWebViewClient(client != null ? client : new WebViewClient());
    }

    /** Headers sent with every loadUrl; the stand-in sends none. */
    public HashMap<String, String> getHeaderPublic() {
        return new HashMap<>();
    }

    public void addJavascriptObject(Object object, String namespace) {
        javaScriptNamespaceInterfaces.put(namespace, object);
    }

    /** Calls the page function method with args and hands its JSON result to handler. */
    @SuppressWarnings("unchecked")
    public <T> void callHandler(String method, Object[] args, final OnReturnValue<T> handler) {
        String params = args == null ? "" : new JSONArray(Arrays.asList(args)).toString();
        params = params.isEmpty() ? "" : params.substring(1, params.length() - 1);
        evaluateJavascript(method + "(" + params + ")",
                handler == null ? null : value -> handler.onValue((T) value));
    }

    /** Reports whether the page defines the function name. */
    public void hasJavascriptMethod(String name, OnReturnValue<Boolean> handler) {
        evaluateJavascript("typeof " + name, new BoolValueCallback(handler));
    }

    public void checkIfUseDsBridge(Consumer<Boolean> consumer) {
        try {
            consumer.accept(mDsIsInit);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void setWhiteListNameSpaceSwitch(boolean isSwitch) {
        whiteListNameSpaceSwitch = isSwitch;
    }

    public void setWhiteListNameSpaceDict(Map<String, List> dict) {
        whiteListNameSpaceDict = dict;
    }
}
