/*
 * Adapts WebView navigation events for a fragment host. Page start and finish, main-frame load
 * errors and HTTP errors on the current page URL go to an IWebViewEventCallBack, which may be
 * null. URL loads are routed three ways: tel links dial; payment or app-scheme links and .apk
 * downloads go to an external activity; and some other links are reloaded with DWebView's public
 * headers. The inherited mWebUrl, set in onPageStarted, is what HTTP errors are matched against.
 */
package com.t3.webview.client;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.t3.webview.DWebView;
import com.t3.webview.utils.Tools;

import java.util.HashMap;

public class FragmentWebViewClient extends DWebViewClient {

    public Fragment mFragment;
    private IWebViewEventCallBack mIWebViewEventCallBack;

    //HTTP 错误状态码
    public  static  int ON_RECEIVED_HTTP_ERROR = -1000;


    public FragmentWebViewClient(DWebView dWebView, Fragment fragment, IWebViewEventCallBack webViewEventCallBack) {
        super(dWebView);
        this.mFragment = fragment;
        this.mIWebViewEventCallBack = webViewEventCallBack;
    }

	public FragmentWebViewClient() {
	}

	@Override
    public void onPageFinished(WebView view, String url) {
        if (mIWebViewEventCallBack!=null){
            mIWebViewEventCallBack.onPageFinished(view);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// super runs first, so mWebUrl and DWebView's page state are updated before the listener
		// hears of the new page.
		super.onPageStarted(view, url, favicon);
        if (mIWebViewEventCallBack!=null){
            mIWebViewEventCallBack.onPageStarted(view);
        }
    }


    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // 旧版错误回调不做处理
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Failures of sub-resources such as images or scripts are ignored; only the page itself
        // reports an error.
        if (request.isForMainFrame()) {
            if (mIWebViewEventCallBack!=null){
                mIWebViewEventCallBack.onReceivedError(view,error.getErrorCode());
            }
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // 只处理当前页面地址的错误
        if (mWebUrl!=null&&request.getUrl().toString().equals(mWebUrl)){
            // A 404 on page.html while mWebUrl is page.html reports -1000; a 404 on a script it
            // loads does not, nor does a URL differing only by query or trailing slash, since
            // equals is exact.
            if (mIWebViewEventCallBack!=null){
                mIWebViewEventCallBack.onReceivedError(view,ON_RECEIVED_HTTP_ERROR);
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Only tel: is matched after trimming; the other checks use the raw url.
		if (url.trim().startsWith("tel:")) {
			Tools.callPhone(mFragment.getActivity(), url);
			return true;
		}
		else if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipay") || url.startsWith("wechat") || url.endsWith(".apk")||url.contains(".apk?") || url.startsWith("cmbmobilebank://")) {//针对apk单独处理
			// Passed to whichever app handles the URI; if none exists, the exception is printed
			// and the link is still consumed, so the WebView never tries to load it.
			try {
				Uri uri = Uri.parse(url);
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				mFragment.startActivity(i);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		else {
			WebView.HitTestResult hitTestResult = view.getHitTestResult();
			// The reload with headers happens only when getHitTestResult gives null; otherwise the
			// default decision applies.
			if (!TextUtils.isEmpty(url) && hitTestResult == null) {
				HashMap<String, String> headers = mDWebView.getHeaderPublic();
                // Loaded here with DWebView's headers, and true is returned so the WebView does
                // not also load the original request.
                view.loadUrl(url, headers);
                //神策分析框架
                SensorsDataAutoTrackHelper.loadUrl2(view,url,headers);
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}
    }

    /**
     * 重用 webviewclient 时重新设置数据
     */
    public void setFragmentData(DWebView dWebView, Fragment fragment, IWebViewEventCallBack webViewEventCallBack) {
        mDWebView = dWebView;
        mFragment = fragment;
        mIWebViewEventCallBack = webViewEventCallBack;
    }
}
