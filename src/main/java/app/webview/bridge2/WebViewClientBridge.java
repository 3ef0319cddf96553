/*
 * Receives platform WebViewClient callbacks and forwards them to a WebViewClientDelegate, passing
 * the exported WebView field instead of the platform view and wrapping handlers, requests,
 * responses and errors in app-level types. onPageFinished also counts page views in WaStatManager
 * and records a stat key before forwarding. The request-based shouldInterceptRequest builds a
 * request wrapper and asks the delegate; when it declines, it falls back to the URL-only overload,
 * which asks the delegate again by URL string. Either overload turns a returned wrapper into a
 * platform WebResourceResponse. Only onReceivedHttpAuthRequest checks for a null delegate.
 */
package app.webview.bridge2;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Message;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;

import app.order.util.ActivityNavigator;
import app.webview.WebResourceErrorBase;
import app.webview.WebResourceRequestWrapper;
import app.webview.WebResourceResponseWrapper;
import app.webview.WebViewClientDelegate;
import app.core.CoreManager;
import app.stat.api.WaStat;
import app.webview.core.stats.wa.WaStatManager;
import app.core.util.DebugLog;

public final class WebViewClientBridge extends WebViewClient {
    /**
     * Exported view passed to the delegate in place of the platform view each callback receives.
     */
    public WebView webView;
    /**
     * Public and read at call time; only onReceivedHttpAuthRequest tolerates it being null.
     */
    public WebViewClientDelegate delegate;

    public WebViewClientBridge(WebView webView, WebViewClientDelegate delegate) {
        this.webView = webView;
        this.delegate = delegate;
    }

    @Override
    public final void doUpdateVisitedHistory(android.webkit.WebView webView, String url, boolean isReload) {
        this.delegate.doUpdateVisitedHistory(this.webView, url, isReload);
    }

    @Override
    public final void onFormResubmission(android.webkit.WebView webView, Message dontResend, Message resend) {
        this.delegate.onFormResubmission(this.webView, dontResend, resend);
    }

    @Override
    public final void onLoadResource(android.webkit.WebView webView, String url) {
        this.delegate.onLoadResource(this.webView, url);
    }

    @Override
    public final void onPageFinished(android.webkit.WebView webView, String url) {
        // 统计页面访问量：空地址或非 http(s) 地址记为非法访问
        if (WaStatManager.getInstance() != null) {
            WaStatManager stat = WaStatManager.getInstance();
            if (ActivityNavigator.isBlank(url)) {
                stat.increment("ill_upv");
            } else {
                String lowerUrl = url.toLowerCase();
                if (!lowerUrl.startsWith("http://") && !lowerUrl.startsWith("https://")) {
                    stat.increment("ill_upv");
                } else {
                    stat.increment("sum_pv");
                    // sum_swv_pv is an extra count on top of sum_pv, added only when the core is
                    // loaded and getCoreType returns 2.
                    if (CoreManager.isCoreLoaded() && 2 == CoreManager.getCoreType()) {
                        stat.increment("sum_swv_pv");
                    }
                }
            }
        } else { 
            DebugLog.i("SDKWaStat", "statPV>>WaStatImp not inited");
        }
        // Recorded on every page finish, whatever the URL or WaStatManager state, before the
        // delegate is told.
        WaStat.WaStatFacade.recordStat("swvpv");
        this.delegate.onPageFinished(this.webView, url);
    }


    @Override
    public final void onPageStarted(android.webkit.WebView webView, String url, android.graphics.Bitmap icon) {
        this.delegate.onPageStarted(this.webView, url, icon);
    }


    @Override
    public final void onReceivedError(android.webkit.WebView webView, int errorCode, String description, String failingUrl) {
        this.delegate.onReceivedError(this.webView, errorCode, description, failingUrl);
    }

    @Override
    public final void onReceivedHttpAuthRequest(android.webkit.WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm) {
        // Without a delegate the auth request is cancelled, so the handler is answered rather than
        // left pending.
        if (this.delegate != null) {
            this.delegate.onReceivedHttpAuthRequest(this.webView, new HttpAuthHandlerAdapter(httpAuthHandler), host, realm);
        } else {
            httpAuthHandler.cancel();
        }
    }

    @TargetApi(21)
    @Override
    public final void onReceivedHttpError(android.webkit.WebView webView, android.webkit.WebResourceRequest webResourceRequest, android.webkit.WebResourceResponse webResourceResponse) {
        // Copies method, headers, URL, gesture and main-frame flags; this wrapper takes the Uri
        // itself, while the other callbacks pass its String form.
        WebResourceRequestWrapper wrapper = new WebResourceRequestWrapper(webResourceRequest.getMethod(), webResourceRequest.getRequestHeaders(), webResourceRequest.getUrl(), webResourceRequest.hasGesture(), webResourceRequest.isForMainFrame());
        WebResourceResponseWrapper resourceWrapper = new WebResourceResponseWrapper(
                webResourceResponse.getMimeType(),
                webResourceResponse.getEncoding(),
                webResourceResponse.getData());
        // Status code, reason phrase and headers go into the wrapper's fields after construction,
        // since the constructor used takes only MIME type, encoding and data.
        int statusCode = webResourceResponse.getStatusCode();
        resourceWrapper.reasonPhrase = webResourceResponse.getReasonPhrase();
        resourceWrapper.statusCode = statusCode;
        resourceWrapper.responseHeaders = webResourceResponse.getResponseHeaders();
        this.delegate.onReceivedHttpError(this.webView, wrapper, resourceWrapper);
    }


    @Override
    public final void onReceivedLoginRequest(android.webkit.WebView webView, String realm, String account, String args) {
        this.delegate.onReceivedLoginRequest(this.webView, realm, account, args);
    }


    @Override
    public final void onReceivedSslError(android.webkit.WebView webView, SslErrorHandler sslErrorHandler, android.net.http.SslError sslError) {
        // The delegate receives the handler inside an SslErrorHandlerAdapter and the SslError
        // unchanged.
        this.delegate.onReceivedSslError(this.webView, new SslErrorHandlerAdapter(sslErrorHandler), sslError);
    }


    @Override
    public final void onScaleChanged(android.webkit.WebView webView, float oldScale, float newScale) {
        this.delegate.onScaleChanged(this.webView, oldScale, newScale);
    }


    @Override
    public final void onUnhandledKeyEvent(android.webkit.WebView webView, android.view.KeyEvent keyEvent) {
        this.delegate.onUnhandledKeyEvent(this.webView, keyEvent);
    }


    @TargetApi(11)
    @Override
    public final WebResourceResponse shouldInterceptRequest(android.webkit.WebView webView, final String url) {
        // A null return lets the platform load the resource itself.
        WebResourceResponse resourceResponse = null;
        // Also reached as the fallback of the request-based overload when the delegate declined
        // there.
        WebResourceResponseWrapper wrapper = this.delegate.shouldInterceptRequest(this.webView, url);
        if (wrapper == null) {
            try {
                if (this.webView != null && !this.webView.isDestroied()) {
                    WebSettings settings = this.webView.getSettings();
                    if (settings != null) {
                        synchronized (settings) {
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // The wrapper's MIME type, encoding, data and headers build the response; status and
        // reason are set only with a non-null reasonPhrase, because setStatusCodeAndReasonPhrase
        // rejects a null phrase. For example 404 with "Not Found" is applied, while a null phrase
        // keeps the constructor's defaults.
        if (wrapper != null) {
            resourceResponse = new WebResourceResponse(wrapper.mimeType, wrapper.encoding, wrapper.data);
            resourceResponse.setResponseHeaders(wrapper.responseHeaders);
            String reasonPhrase = wrapper.reasonPhrase;
            if (reasonPhrase != null) {
                resourceResponse.setStatusCodeAndReasonPhrase(wrapper.statusCode, reasonPhrase);
            }
        }
        return resourceResponse;
    }

    @Override
    public final boolean shouldOverrideKeyEvent(android.webkit.WebView webView, android.view.KeyEvent keyEvent) {
        return this.delegate.shouldOverrideKeyEvent(this.webView, keyEvent);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(android.webkit.WebView webView, String url) {
        return this.delegate.shouldOverrideUrlLoading(this.webView, url);
    }

    @TargetApi(23)
    public final static class WebResourceErrorAdapter extends WebResourceErrorBase {
        public final WebResourceError error;

        public WebResourceErrorAdapter(WebResourceError webResourceError) {
            this.error = webResourceError;
        }
    }

    @TargetApi(23)
    @Override
    public final void onReceivedError(android.webkit.WebView webView, android.webkit.WebResourceRequest webResourceRequest, android.webkit.WebResourceError webResourceError) {
        // Main-frame failures are also reported through the int-code form with description and URL
        // strings, so a delegate that overrides only that form still sees them; subresource
        // failures reach only the request-level callback.
        if (webResourceRequest.isForMainFrame()) {
            this.delegate.onReceivedError(this.webView, webResourceError.getErrorCode(), webResourceError.getDescription().toString(),
                    webResourceRequest.getUrl().toString());
        }
        // Called for every error, main-frame or not, after the int-code call when one is made.
        this.delegate.onReceivedError(this.webView, new WebResourceRequestWrapper(
                webResourceRequest.getMethod(), webResourceRequest.getRequestHeaders(), webResourceRequest.getUrl(), webResourceRequest.hasGesture(), webResourceRequest.isForMainFrame()), new WebResourceErrorAdapter(webResourceError));
    }

    @TargetApi(21)
    @Override
    public final boolean shouldOverrideUrlLoading(android.webkit.WebView webView, android.webkit.WebResourceRequest webResourceRequest) {
        // The URL is forwarded as a String with the method, headers and flags, and the delegate's
        // decision is returned directly.
        return this.delegate.shouldOverrideUrlLoading(this.webView, new WebResourceRequestWrapper(
                webResourceRequest.getMethod(), webResourceRequest.getRequestHeaders(), webResourceRequest.getUrl().toString(), webResourceRequest.hasGesture(), webResourceRequest.isForMainFrame()));
    }

    @Override
    public final android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView webView, android.webkit.WebResourceRequest webResourceRequest) {
        android.webkit.WebResourceResponse resourceResponse = null;
        int sdkInt = Build.VERSION.SDK_INT;
        WebResourceRequestWrapper wrapper;
        try {
            // isRedirect exists only from API 24, so older devices get the five-argument wrapper
            // without it.
            if (sdkInt >= 24) {
                wrapper = new WebResourceRequestWrapper(
                        webResourceRequest.getMethod(), webResourceRequest.getRequestHeaders(), webResourceRequest.getUrl().toString(), webResourceRequest.hasGesture(), webResourceRequest.isForMainFrame(), webResourceRequest.isRedirect());
            } else {
                wrapper = new WebResourceRequestWrapper(
                        webResourceRequest.getMethod(), webResourceRequest.getRequestHeaders(), webResourceRequest.getUrl().toString(), webResourceRequest.hasGesture(), webResourceRequest.isForMainFrame());
            }
            WebResourceResponseWrapper responseWrapper = this.delegate.shouldInterceptRequest(this.webView, wrapper);
            // A null answer falls back to the URL-only overload, so the delegate is asked a second
            // time with just the URL string; a delegate that intercepts only by URL still serves
            // the resource.
            if (responseWrapper == null) {
                resourceResponse = shouldInterceptRequest(webView, webResourceRequest.getUrl().toString());
            } else {
                resourceResponse = new android.webkit.WebResourceResponse(
                        responseWrapper.mimeType, responseWrapper.encoding, responseWrapper.data);
                resourceResponse.setResponseHeaders(responseWrapper.responseHeaders);
                String reasonPhrase = responseWrapper.reasonPhrase;
                if (reasonPhrase != null) {
                    // setStatusCodeAndReasonPhrase also throws for a status code outside the
                    // ranges it accepts, which the catch below turns into a null response.
                    resourceResponse.setStatusCodeAndReasonPhrase(responseWrapper.statusCode, reasonPhrase);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
        return resourceResponse;
    }
}
