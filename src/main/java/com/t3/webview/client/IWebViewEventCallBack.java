/*
 * Page lifecycle events that the fragment clients forward: load start and finish, progress,
 * main-frame or HTTP errors (code -1000 for HTTP), reload, and JS call events or errors.
 */
package com.t3.webview.client;

import android.webkit.WebView;

public interface IWebViewEventCallBack {
    void onReceivedError(WebView mWebView, int errorCode);
    void onProgressChanged(WebView mWebView, int newProgress);
    void onPageStarted(WebView mWebView);
    void onPageFinished(WebView mWebView);
    void jsCallNativeError(String msg);

	//页面重新加载时回调
	void onPageReload();

	void jsCallEvent(String jsName, Object jsonObject, Object callbackId);
}
