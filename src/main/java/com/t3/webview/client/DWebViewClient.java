package com.t3.webview.client;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.t3.webview.DWebView;

public class DWebViewClient extends WebViewClient {
	public DWebView mDWebView;
	public String mWebUrl;

	public DWebViewClient(DWebView dWebView) {
		mDWebView = dWebView;
	}

	public DWebViewClient() {
	}

	public String getWebUrl() {
		return mWebUrl;
	}

	/**
	 * Each new page resets mDsIsInit (and tells the view the page whose namespaces the bridge
	 * whitelist checks) and records the URL that HTTP errors are later matched against.
	 */
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		mDWebView.onPageStarted(url);
		mWebUrl = url;
	}

	/**
	 * The default handling cancels the load on any SSL error.
	 */
	@Override
	public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
		super.onReceivedSslError(view, handler, error);
	}

	public void updateWebUrl(String webUrl) {
		this.mWebUrl = webUrl;
	}
}
