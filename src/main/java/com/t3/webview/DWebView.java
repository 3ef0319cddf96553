// The app's JS-bridge web view (DSBridge style); its runnables are in app.webview.bridge. A page calls
// _dsbridge.call("namespace.method", '{"data": arg, "_dscbstub": "cb"}'); the call reaches the
// @JavascriptInterface method of the object added under that namespace, if the page's URL may use
// it (the per-URL namespace whitelist). A synchronous method's value is returned as
// {"code": 0, "data": value}; an asynchronous one (with a CompletionHandler) answers through
// evaluateJavascript("cb(...)"). The page reports its bridge ready with _dsb.dsinit.
package com.t3.webview;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.t3.webview.callback.CompletionHandler;
import com.t3.webview.callback.OnReturnValue;
import com.t3.webview.client.DWebViewClient;
import com.t3.webview.client.IWebViewEventCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import app.webview.bridge.ReceivedErrorRunnable;
import app.webview.bridge.BackPressRunnable;
import app.webview.bridge.BoolValueCallback;
import app.webview.bridge.JsErrorRunnable;
import io.reactivex.functions.Consumer;

public class DWebView extends WebView {

    public IWebViewEventCallBack mIWebViewEventCallBack;
    public JavascriptCloseWindowListener javascriptCloseWindowListener;
    /** Whether the page's bridge has initialised; reset by DWebViewClient on each page start. */
    public volatile boolean mDsIsInit;
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private boolean whiteListNameSpaceSwitch;
    private Map<String, List> whiteListNameSpaceDict;
    /** The page's URL as first loaded, then as last started, read by bridge calls (which run off the UI thread). */
    private volatile String pageUrl;

    /** Asked before a page's window.close() closes the screen; false keeps it open. */
    public interface JavascriptCloseWindowListener {
        boolean onClose();
    }

    /** The bridge object the page reaches as _dsbridge. */
    public class InnerJavascriptInterface {
        public final DWebView webView = DWebView.this;

        /** Handed to BackPressRunnable when the page closes itself. */
        public class AnonymousClass1 {
            public final DWebView webView = DWebView.this;
        }

        @JavascriptInterface
        public String call(String methodName, String argStr) {
            return callNative(this, methodName, argStr);
        }
    }

    /** The bridge's own namespace (_dsb), always open to the page. */
    public class InternalApi {
        @JavascriptInterface
        public void dsinit(Object data) {
            mDsIsInit = true;
        }

        @JavascriptInterface
        public void closePage(Object data) {
            post(new BackPressRunnable(innerInterface.new AnonymousClass1()));
        }

        @JavascriptInterface
        public boolean hasNativeMethod(Object data) {
            String name = data instanceof JSONObject ? ((JSONObject) data).optString("name") : String.valueOf(data);
            int dot = name.lastIndexOf('.');
            Object target = javaScriptNamespaceInterfaces.get(dot < 0 ? "" : name.substring(0, dot));
            return target != null && (findMethod(target, name.substring(dot + 1), true) != null
                    || findMethod(target, name.substring(dot + 1), false) != null);
        }
    }

    private final InnerJavascriptInterface innerInterface = new InnerJavascriptInterface();

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(innerInterface, "_dsbridge");
        javaScriptNamespaceInterfaces.put("_dsb", new InternalApi());
    }

    public void setIWebViewEventCallBack(IWebViewEventCallBack callBack) {
        mIWebViewEventCallBack = callBack;
    }

    public void setDWebViewClient(DWebViewClient client) {
        setWebViewClient(client != null ? client : new WebViewClient());
    }

    @Override
    public void loadUrl(String url) {
        if (pageUrl == null) {
            pageUrl = url;
        }
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (pageUrl == null) {
            pageUrl = url;
        }
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        if (pageUrl == null) {
            pageUrl = url;
        }
        super.postUrl(url, postData);
    }

    /** A new page started (DWebViewClient.onPageStarted), perhaps by a link or a redirect. */
    public void onPageStarted(String url) {
        mDsIsInit = false;
        pageUrl = url;
    }

    /** Headers sent with every loadUrl; none are added. */
    public HashMap<String, String> getHeaderPublic() {
        return new HashMap<>();
    }

    public void addJavascriptObject(Object object, String namespace) {
        javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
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

    /** Whether the current page may call into the namespace: some whitelist pattern found in its URL lists it. */
    private boolean isNamespaceAllowed(String namespace) {
        if ("_dsb".equals(namespace) || !whiteListNameSpaceSwitch) {
            return true;
        }
        if (whiteListNameSpaceDict == null) {
            return false;
        }
        String url = pageUrl == null ? "" : pageUrl;
        for (Map.Entry<String, List> entry : whiteListNameSpaceDict.entrySet()) {
            if (entry.getValue() != null && entry.getValue().contains(namespace)
                    && Pattern.compile(entry.getKey()).matcher(url).find()) {
                return true;
            }
        }
        return false;
    }

    private static Method findMethod(Object target, String name, boolean async) {
        try {
            Method method = async ? target.getClass().getMethod(name, Object.class, CompletionHandler.class)
                    : target.getClass().getMethod(name, Object.class);
            return method.isAnnotationPresent(JavascriptInterface.class) ? method : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /** A page's call "namespace.method" with its arguments; returns the JSON answer of a synchronous call. */
    private String callNative(InnerJavascriptInterface holder, String methodName, String argStr) {
        JSONObject answer = new JSONObject();
        int dot = methodName == null ? -1 : methodName.lastIndexOf('.');
        String namespace = dot < 0 ? "" : methodName.substring(0, dot);
        String name = methodName == null ? "" : methodName.substring(dot + 1);
        try {
            answer.put("code", -1);
            answer.put("data", "");
            Object target = javaScriptNamespaceInterfaces.get(namespace);
            if (target == null || !isNamespaceAllowed(namespace)) {
                return answer.toString();
            }
            JSONObject args = argStr == null || argStr.isEmpty() ? new JSONObject() : new JSONObject(argStr);
            Object data = args.opt("data");
            data = data == JSONObject.NULL ? null : data;
            String callback = args.optString("_dscbstub", "");
            Method method = callback.isEmpty() ? null : findMethod(target, name, true);
            if (method == null) {
                method = findMethod(target, name, false);
                callback = "";
            }
            if (method == null) {
                post(new JsErrorRunnable(holder, new String[] {namespace}));
                return answer.toString();
            }
            if (mIWebViewEventCallBack != null) {
                mIWebViewEventCallBack.jsCallEvent(methodName, data, callback);
            }
            if (!callback.isEmpty()) {
                method.invoke(target, data, new PageCompletion(callback));
                answer.put("code", 0);
                return answer.toString();
            }
            Object value = method.invoke(target, data);
            answer.put("code", 0);
            answer.put("data", value == null ? "" : value);
        } catch (Exception e) {
            android.util.Log.e("DWebView", "bridge call " + methodName + " failed", e);
            post(new ReceivedErrorRunnable(holder));
        }
        return answer.toString();
    }

    /** Answers an asynchronous call through the page's callback function. */
    private class PageCompletion implements CompletionHandler {
        private final String callback;

        PageCompletion(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete() {
            answer(null, true);
        }

        @Override
        public void complete(Object retValue) {
            answer(retValue, true);
        }

        @Override
        public void setProgressData(Object value) {
            answer(value, false);
        }

        private void answer(Object value, boolean complete) {
            JSONObject result = new JSONObject();
            try {
                result.put("code", 0);
                result.put("data", value == null ? "" : value);
            } catch (JSONException e) {
                return;
            }
            String script = "try{" + callback + "(" + JSONObject.quote(result.toString()) + ");"
                    + (complete ? "delete window." + callback + ";" : "") + "}catch(e){}";
            if (Looper.myLooper() == Looper.getMainLooper()) {
                evaluateJavascript(script, null);
            } else {
                post(() -> evaluateJavascript(script, null));
            }
        }
    }
}
