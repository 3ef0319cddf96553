/*
 * Receives platform WebChromeClient callbacks and forwards each to a ChromeClientDelegate, passing
 * the exported WebView held in the inherited field instead of the platform view and wrapping
 * platform result and callback objects in app-level adapters. Boolean answers from the delegate go
 * straight back to the platform, so the delegate decides whether a dialog or window request is
 * handled. The openFileChooser overloads all lead into showFileChooser. onCreateWindow gives the
 * delegate a new message aimed at a main-looper CreateWindowHandler and keeps StatState.initState
 * at 1 only while the delegate runs.
 */
package app.webview.bridge2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.uc.webview.export.WebView;

import app.webview.ChromeClientDelegate;
import app.webview.GeolocationCallback;
import app.stat.api.StatState;

public final class WebChromeClientBridge extends FileChooserChromeClient {
    /**
     * Delegate-side callback type handed to onShowCustomView in place of the platform
     * CustomViewCallback.
     */
    public final class CustomViewCallbackAdapter implements ChromeClientDelegate.CustomViewCallback {
        public CustomViewCallbackAdapter(final WebChromeClient.CustomViewCallback customViewCallback) {
        }
    }

    /**
     * Holds the platform geolocation callback so the delegate receives a GeolocationCallback for
     * the prompt's origin.
     */
    public final class GeolocationCallbackAdapter implements GeolocationCallback {
        public GeolocationPermissions.Callback callback;

        public GeolocationCallbackAdapter(GeolocationPermissions.Callback callback) {
            this.callback = callback;
        }
    }

    /**
     * Fills the fields inherited from FileChooserChromeClient; the delegate must be non-null,
     * since every forwarding method dereferences it without a check.
     */
    public WebChromeClientBridge(WebView webView, ChromeClientDelegate chromeClientDelegate) {
        this.webView = webView;
        this.delegate = chromeClientDelegate;
    }

    /**
     * Wraps the single-Uri callback in a FileChooserCallbackAdapter so an array answer yields its
     * first Uri, and builds GetContentChooserParams from acceptType; the fallback receives the
     * original callback unwrapped.
     */
    public final void showFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        // 先交给 onShowFileChooser 处理，未处理时回退到 openFileChooser
        if (!this.delegate.onShowFileChooser(this.webView, new FileChooserCallbackAdapter(this, valueCallback), new GetContentChooserParams(this, acceptType, capture)))
            this.delegate.openFileChooser(valueCallback);
    }

    @Override
    public android.graphics.Bitmap getDefaultVideoPoster() {
        return this.delegate.getDefaultVideoPoster();
    }

    @Override
    public android.view.View getVideoLoadingProgressView() {
        return this.delegate.getVideoLoadingProgressView();
    }

    @Override
    public void getVisitedHistory(android.webkit.ValueCallback<String[]> valueCallback) {
        this.delegate.getVisitedHistory(valueCallback);
    }

    @Override
    public void onCloseWindow(android.webkit.WebView webView) {
        // As in the other page-level callbacks, the platform view argument is dropped and the
        // exported WebView field goes to the delegate.
        this.delegate.onCloseWindow(this.webView);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return this.delegate.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onCreateWindow(android.webkit.WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
        // The platform's message must carry a WebViewTransport in obj, or this cast throws
        // ClassCastException.
        android.webkit.WebView.WebViewTransport transport = (android.webkit.WebView.WebViewTransport) message.obj;
        // The delegate never sees the platform transport; its message carries a d_2 created as an
        // inner object of this.webView.
        WebView.d_2 webViewTransport = this.webView.new d_2();
        // Bound to the main looper, so sending the obtained message is handled on the main thread
        // whichever thread the delegate uses.
        Handler handler = new CreateWindowHandler(this, Looper.getMainLooper());
        Message obtain = Message.obtain(handler);
        obtain.obj = webViewTransport;
        // initState is 1 only for the span of the delegate call and is set back to 0 as soon as it
        // returns.
        StatState.initState = 1;
        boolean onCreateWindow = this.delegate.onCreateWindow(this.webView, isDialog, isUserGesture, obtain);
        StatState.initState = 0;
        synchronized (webViewTransport) {
        }
        transport.setWebView(null);
        if (transport.getWebView() != null) {
            message.sendToTarget();
        }
        // The platform receives the delegate's answer as is.
        return onCreateWindow;
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        this.delegate.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, android.webkit.GeolocationPermissions.Callback callback) {
        // Wraps the platform callback so the delegate answers for origin through
        // GeolocationCallback.
        this.delegate.onGeolocationPermissionsShowPrompt(origin, new GeolocationCallbackAdapter(callback));
    }

    @Override
    public void onHideCustomView() {
        this.delegate.onHideCustomView();
    }


    @Override
    public boolean onJsAlert(android.webkit.WebView webView, String url, String message, android.webkit.JsResult jsResult) {
        // Each dialog gets a fresh JsResultAdapter; returning true tells the platform the delegate
        // will confirm or cancel the result itself.
        return this.delegate.onJsAlert(this.webView, url, message, new JsResultAdapter(jsResult));
    }

    @Override
    public boolean onJsBeforeUnload(android.webkit.WebView webView, String url, String message, android.webkit.JsResult jsResult) {
        // The delegate's confirm lets the page unload, and cancel keeps it open.
        return this.delegate.onJsBeforeUnload(this.webView, url, message, new JsResultAdapter(jsResult));
    }


    @Override
    public boolean onJsConfirm(android.webkit.WebView webView, String url, String message, android.webkit.JsResult jsResult) {
        return this.delegate.onJsConfirm(this.webView, url, message, new JsResultAdapter(jsResult));
    }


    @Override
    public boolean onJsPrompt(android.webkit.WebView webView, String url, String message, String defaultValue, android.webkit.JsPromptResult result) {
        // defaultValue is the prompt's initial text; the result is wrapped in a
        // JsPromptResultAdapter.
        return this.delegate.onJsPrompt(this.webView, url, message, defaultValue, new JsPromptResultAdapter(result));
    }


    @Override
    public void onProgressChanged(android.webkit.WebView webView, int progress) {
        // progress is forwarded unchanged, in the platform's 0 to 100 range.
        this.delegate.onProgressChanged(this.webView, progress);
    }


    @Override
    public void onReceivedIcon(android.webkit.WebView webView, android.graphics.Bitmap bitmap) {
        this.delegate.onReceivedIcon(this.webView, bitmap);
    }


    @Override
    public void onReceivedTitle(android.webkit.WebView webView, String title) {
        this.delegate.onReceivedTitle(this.webView, title);
    }


    @Override
    public void onReceivedTouchIconUrl(android.webkit.WebView webView, String url, boolean precomposed) {
        this.delegate.onReceivedTouchIconUrl(this.webView, url, precomposed);
    }


    @Override
    public void onRequestFocus(android.webkit.WebView webView) {
        this.delegate.onRequestFocus(this.webView);
    }


    @Override
    public void onShowCustomView(android.view.View view, WebChromeClient.CustomViewCallback customViewCallback) {
        // The custom view itself passes through; only its callback is replaced by a
        // CustomViewCallbackAdapter.
        this.delegate.onShowCustomView(view, new CustomViewCallbackAdapter(customViewCallback));
    }


    public void openFileChooser(android.webkit.ValueCallback<android.net.Uri> valueCallback, String acceptType, String capture) {
        showFileChooser(valueCallback, acceptType, capture);
    }


    public void openFileChooser(android.webkit.ValueCallback<android.net.Uri> valueCallback, String acceptType) {
        // capture is passed as null.
        showFileChooser(valueCallback, acceptType, null);
    }


    public void openFileChooser(android.webkit.ValueCallback<android.net.Uri> valueCallback) {
        // Both acceptType and capture are passed as null.
        showFileChooser(valueCallback, null, null);
    }
}
