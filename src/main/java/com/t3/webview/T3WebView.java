/*
 * Hosts a DWebView for a fragment page and wires a toolbar controller, page clients and JavaScript
 * bridge objects around it. Callers set the config, the NativeMethodObject, the event callback and
 * any custom clients first, because initData reads them once. It builds the ViewManager, records
 * network availability, sets up the toolbar, loads the URL and registers the "inner" bridge object
 * and clients. Bridge objects post Messages to mHandler, which parses each JSON body and applies
 * it to the toolbar or passes other codes on. The host forwards lifecycle calls and back presses
 * here.
 */
package com.t3.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.t3.webview.callback.IClickEventListener;
import com.t3.webview.callback.OnReturnValue;
import com.t3.webview.callback.WebEventCallBack;
import com.t3.webview.client.FragmentWebChromeClient;
import com.t3.webview.client.FragmentWebViewClient;
import com.t3.webview.entity.NativeMethodObject;
import com.t3.webview.entity.response.LeftMenuResp;
import com.t3.webview.entity.response.PopResp;
import com.t3.webview.entity.response.RightMenuResp;
import com.t3.webview.entity.response.StatusBarResp;
import com.t3.webview.entity.response.TitleResp;
import com.t3.webview.entity.response.ToolbarResp;
import com.t3.webview.entity.response.ToolbarSettingResp;
import com.t3.webview.entity.response.ToolbarStyleResp;
import com.t3.webview.utils.Tools;

import app.common.NetworkUtils;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * @description：T3WebView
 */

public class T3WebView extends RelativeLayout {
    private static final String TAG = "T3WebView";
    public DWebView mWebView;
    private ViewManager mViewManager;
    private Fragment mFragment;
    private WebViewConfig mWebViewConfig;
    private NativeMethodObject mNativeMethodObject;
    /**
     * Filled by each onPause; when set, loadUrl restores this state instead of loading the URL
     * again.
     */
    private Bundle mSaveState;
    private WebInnerJsApi webInnerJsApi;
    private BaseJsApi outterJsApi;
    private WebEventCallBack mWebEventCallBack = null;
    /**
     * Sampled only once in initData; a later change in connectivity does not update it, and
     * onBackPressed reads it.
     */
    private boolean isNotNetWork = false;
    public IClickEventListener mIClickEventListener;
    private FragmentWebChromeClient mFragmentWebChromeClient;
    private FragmentWebViewClient mFragmentWebViewClient;
    /**
     * One Gson instance parses every message body handled by mHandler.
     */
    private final Gson gson = new Gson();
    public T3WebView(@NonNull Context context) {
        this(context, null);
    }

    public T3WebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public T3WebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_web, this, false);
    }


    /**
     * Must run after the setters it reads (config, NativeMethodObject, event callback, custom
     * clients) and before setJavaScript, which returns early while mWebView is still null.
     */
    public void initData(Fragment fragment) {
        this.mFragment = fragment;
        mViewManager = new ViewManager(this, fragment);
        mWebView = mViewManager.getWebView();
        mWebView.setIWebViewEventCallBack(mViewManager);
        isNetConnected();
        initToolBar();
        // The callback hears about the web view only if it was set before this call.
        if (null != mWebEventCallBack) {
            mWebEventCallBack.initCompleted(mWebView);
        }
        webInnerJsApi = new WebInnerJsApi();
        // The inner object is added to the fragment's lifecycle here and removed from it in
        // onDestroy.
        fragment.getLifecycle().addObserver(webInnerJsApi);
        webInnerJsApi.setHandler(mHandler);
        mWebView.addJavascriptObject(webInnerJsApi, "inner");
        // Clients given through updateWebSettings are kept; defaults are created only when none
        // were supplied.
        if (null == mFragmentWebViewClient) {
            mFragmentWebViewClient = new FragmentWebViewClient();
        }
        if (null == mFragmentWebChromeClient) {
            mFragmentWebChromeClient = new FragmentWebChromeClient();
        }
        mFragmentWebViewClient.setFragmentData(mWebView, mFragment, mViewManager);
        mFragmentWebChromeClient.setFragmentData(mWebView, mFragment, mViewManager);
        mWebView.setDWebViewClient(mFragmentWebViewClient);
        mWebView.setWebChromeClient(mFragmentWebChromeClient);

    }

    private void initToolBar() {
        mViewManager.setWebViewConfig(mWebViewConfig);
        // Without a NativeMethodObject the toolbar is left unconfigured and no page is loaded.
        if (null == mNativeMethodObject) return;
        mViewManager.initToolBar(mNativeMethodObject);
        loadUrl(mNativeMethodObject);
    }

    private void isNetConnected() {
        if (!NetworkUtils.isNetworkAvailable()) {
            isNotNetWork = true;
        } else {
            isNotNetWork = false;
        }
    }

    public T3WebView setClickEventListener(IClickEventListener listener) {
        mIClickEventListener = listener;
        return this;
    }

    private void loadUrl(NativeMethodObject nativeMethodObject) {
        if (null == mWebView) return;
        // A state saved by onPause takes priority over the URL, so the page returns to where it
        // was rather than reloading.
        if (null != mSaveState) {
            mWebView.restoreState(mSaveState);
            return;
        }
        String webUrl = nativeMethodObject.getWebUrl();
        if (!TextUtils.isEmpty(webUrl)) {
            // Only the exact lowercase "post" selects a POST; any other or missing method loads
            // with GET and the shared headers.
            if (!TextUtils.isEmpty(nativeMethodObject.getRequestMethod()) && "post".equals(nativeMethodObject.getRequestMethod())) {
                // The body is the text after the last "?", for example "a.com/p?x=1&y=2" posts
                // "x=1&y=2"; with no "?" the body is empty.
                byte[] postData = webUrl.lastIndexOf("?") >= 0 ? webUrl.substring(webUrl.lastIndexOf("?") + 1).getBytes() : new byte[0];
                mWebView.postUrl(webUrl, postData);
                SensorsDataAutoTrackHelper.postUrl2(mWebView, webUrl, postData);
            } else {
                HashMap<String, String> headers = mWebView.getHeaderPublic();
                mWebView.loadUrl(webUrl, headers);
                SensorsDataAutoTrackHelper.loadUrl2(mWebView, webUrl, headers);
            }
        }
    }

    public T3WebView setWebEventCallBack(WebEventCallBack callBack) {
        this.mWebEventCallBack = callBack;
        return this;
    }

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            //从msg中获取传递过来的数据
            WebResponse response = (WebResponse) msg.obj;
            // A null response or body drops the message, including codes that would otherwise
            // reach dispatchLocalMessage.
            if (response == null) return;
            if (response.getWebBody() == null) return;
            String strRet = response.getWebBody().toString();
            // Each handled code's body is parsed into its own response type before it reaches the
            // ViewManager or a local method; codes without a case, such as 7, are forwarded
            // unchanged.
            switch (msg.what) {
                case 1:
                    //设置主标题
                    TitleResp titleResp = gson.fromJson(strRet, TitleResp.class);
                    mViewManager.navTitle(titleResp);
                    break;
                case 2:
                    //设置Bar显示或隐藏
                    ToolbarResp toolbarResp = gson.fromJson(strRet, ToolbarResp.class);
                    mViewManager.navHidden(toolbarResp);
                    break;
                case 3:
                    //设置topBar样式
                    ToolbarStyleResp toolbarStyle = gson.fromJson(strRet, ToolbarStyleResp.class);
                    mViewManager.navStyle(toolbarStyle);
                    break;
                case 4:
                    //设置右按钮的样式和事件。
                    RightMenuResp rightMenuResp = gson.fromJson(strRet, RightMenuResp.class);
                    navRightBtn(rightMenuResp);
                    break;
                case 5:
                    //退出当前活动页面。
                    PopResp popResp = gson.fromJson(strRet, PopResp.class);
                    // The parsed PopResp is not used; code 5 takes the same path as a hardware
                    // back press.
                    onBackPressed();
                    break;
                case 6:
                    PopResp rightBtnEventResp = gson.fromJson(strRet, PopResp.class);
                    pop(rightBtnEventResp);
                    break;
                case 8:
                    TitleResp indexPageTitle = gson.fromJson(strRet, TitleResp.class);
                    mViewManager.setWatermarker(indexPageTitle);
                    break;
                case 16:
                    ToolbarSettingResp toolbarSettingResp = gson.fromJson(strRet, ToolbarSettingResp.class);
                    naviSetting(toolbarSettingResp);
                    break;
                case 18:
                    LeftMenuResp leftBtnResp = gson.fromJson(strRet, LeftMenuResp.class);
                    naviLeftBtn(leftBtnResp);
                    break;
                case 17:
                    StatusBarResp statusBarResp = gson.fromJson(strRet, StatusBarResp.class);
                    mViewManager.styleBarStyle(statusBarResp);
                    break;
                default:
                    dispatchLocalMessage(msg);
                    break;
            }

        }
    };

    /**
     * 设置左按钮
     */
    private void naviLeftBtn(LeftMenuResp model) {
        mViewManager.navLeftButton(model);
    }

    public void naviSetting(ToolbarSettingResp model) {
        mViewManager.naviSetting(model);
    }

    /**
     * 设置右按钮的样式和事件
     */
    private void navRightBtn(RightMenuResp model) {
        mViewManager.navRightButton(model);
    }

    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        // Calls made before initData or after onDestroy are silently dropped.
        if (null == mWebView) return;
        mWebView.callHandler(method, args, handler);
    }

    /**
     * Both a null result and a PopResp finish the hosting activity; any other type fails the cast
     * below.
     */
    public void pop(Object result) {
        if (null == result) {
            if (mFragment != null && mFragment.getActivity() != null) {
                mFragment.getActivity().finish();
            }
            return;
        }
        final PopResp resp = (PopResp) result;
        if (mFragment != null && mFragment.getActivity() != null) {
            mFragment.getActivity().finish();
        }
    }

    public void rightBtnEvent() {
        if (null == mWebView) return;
        // Notifies the page through the bridge with no arguments and no reply handler.
        mWebView.callHandler("inner.rightButtonClicked", null, null);
    }

    public void dispatchLocalMessage(Message msg) {
        if (null != mWebEventCallBack) {
            mWebEventCallBack.receivedMessage(msg);
        }
    }

    public void onBackPressed() {
        // A listener returning true consumes the back press and nothing else happens.
        if (null != mIClickEventListener && mIClickEventListener.backPressed()) return;
        if (null == mWebView) return;
        // With no network at init time, back closes the activity rather than navigating web
        // history.
        if (isNotNetWork) {
            if (mFragment != null && mFragment.getActivity() != null) {
                mFragment.getActivity().finish();
            }
            return;
        }
        // The answer arrives asynchronously, so every branch below checks mWebView again, because
        // onDestroy may have cleared it in the meantime.
        mWebView.checkIfUseDsBridge(new Consumer<Boolean>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Boolean aBoolean) {
                if (aBoolean) {
                    // When the page defines inner.goback it handles back navigation itself. A
                    // false or null answer falls back to web history and, when that is empty,
                    // finishes the activity.
                    mWebView.hasJavascriptMethod("inner.goback", new OnReturnValue<Boolean>() {
                        @Override
                        public void onValue(Boolean retValue) {
                            if (retValue == null) {
                                if (mWebView != null && mWebView.canGoBack()) {
                                    mWebView.goBack();
                                } else {
                                    if (mFragment != null && mFragment.getActivity() != null) {
                                        mFragment.getActivity().finish();
                                    }
                                }
                            } else if (retValue) {
                                if (mWebView != null) {
                                    mWebView.callHandler("inner.goback", null, null);
                                }
                            } else {
                                if (mWebView != null && mWebView.canGoBack()) {
                                    mWebView.goBack();
                                } else {
                                    if (mFragment != null && mFragment.getActivity() != null) {
                                        mFragment.getActivity().finish();
                                    }
                                }
                            }
                        }
                    });
                } else {
                    if (mWebView != null && mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        if (mFragment != null && mFragment.getActivity() != null) {
                            mFragment.getActivity().finish();
                        }
                    }
                }
            }
        });

    }

    public void enterForeground() {
        if (null == mWebView) return;
        mWebView.callHandler("inner.enterForeground", null, null);
    }

    public void enterBackground() {
        if (null == mWebView) return;
        mWebView.callHandler("inner.enterBackground", null, null);
    }

    /**
     * Tears down the web view before dropping the reference; the handler's pending messages are
     * cleared only when a web view existed.
     */
    public void onDestroy() {
        try {
            if (mWebView != null) {
                mWebView.stopLoading();
                mWebView.removeAllViewsInLayout();
                mWebView.removeAllViews();
                mWebView.setDWebViewClient(null);
                mWebView.destroy();
                mWebView = null;
                if (null != mHandler) {
                    mHandler.removeCallbacksAndMessages(null);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (null != webInnerJsApi) {
            mFragment.getLifecycle().removeObserver(webInnerJsApi);
        }
        if (null != outterJsApi) {
            mFragment.getLifecycle().removeObserver(outterJsApi);
        }
    }

    public void onPause() {
        if (mWebView != null) {
            enterBackground();
            mWebView.onPause();
            // A fresh Bundle replaces the previous snapshot on every pause, so only the latest
            // state is restored.
            mSaveState = new Bundle();
            mWebView.saveState(mSaveState);
        }
    }

    public void onResume() {
        if (mWebView != null) {
            // The page hears enterForeground before the web view resumes, mirroring onPause, where
            // enterBackground comes first.
            enterForeground();
            mWebView.onResume();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handed to Tools whatever this view's state is.
        Tools.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 扩展js
     */
    public void setJavaScript(Lifecycle lifecycle, BaseJsApi api) {
        // Replaces any earlier outer object even when registration is skipped; onDestroy removes
        // only the latest one.
        this.outterJsApi = api;
        if (null == outterJsApi) return;
        // Before initData there is no web view, so the object is stored but neither observed nor
        // exposed to the page.
        if (null == mWebView) return;
        lifecycle.addObserver(outterJsApi);
        outterJsApi.setHandler(mHandler);
        mWebView.addJavascriptObject(outterJsApi, "outer");
    }

    /**
     * Takes effect only if called before initData, which installs whichever clients are held at
     * that moment.
     */
    public T3WebView updateWebSettings(FragmentWebViewClient webViewClient, FragmentWebChromeClient webChromeClient) {
        mFragmentWebViewClient = webViewClient;
        mFragmentWebChromeClient = webChromeClient;
        return this;
    }

    public T3WebView setWebViewConfig(WebViewConfig config) {
        mWebViewConfig = config;
        return this;
    }

    public T3WebView setNativeMethodObject(NativeMethodObject nativeMethodObject) {
        mNativeMethodObject = nativeMethodObject;
        return this;
    }

    /**
     * Same as the other overload, but exposes the object under the given namespace instead of
     * "outer".
     */
    public void setJavaScript(Lifecycle lifecycle,BaseJsApi api, String name){
        this.outterJsApi = api;
        if(null == outterJsApi) return;
        if(null == mWebView) return;
        lifecycle.addObserver(outterJsApi);
        outterJsApi.setHandler(mHandler);
        mWebView.addJavascriptObject(outterJsApi, name);
    }
}
