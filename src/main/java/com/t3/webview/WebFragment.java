/*
 * Hosts a DWebView in a fragment, builds its toolbar through a ViewManager, loads the configured
 * page and exposes JavaScript API objects that post their requests as Messages to mHandler. The
 * handler parses each message body from JSON into a response object and routes it to the
 * ViewManager, to navigation helpers such as pop and onBackPressed, or, for other codes, to the
 * WebEventCallBack. setNativeMethodObject, setWebViewConfig and the update methods keep their
 * values in fields, so values given before the view exists are applied by initData once
 * onViewCreated runs. Lifecycle callbacks tell the page about foreground and background, keep a
 * saved WebView state and tear the WebView down on destroy.
 */
package com.t3.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.t3.webview.callback.IClickEventListener;
import com.t3.webview.callback.OnReturnValue;
import com.t3.webview.callback.WebEventCallBack;
import com.t3.webview.client.FragmentWebChromeClient;
import com.t3.webview.client.FragmentWebViewClient;
import com.t3.webview.entity.NativeMethodObject;
import com.t3.webview.entity.response.FullScreenResp;
import com.t3.webview.entity.response.LeftMenuResp;
import com.t3.webview.entity.response.PopResp;
import com.t3.webview.entity.response.RightMenuResp;
import com.t3.webview.entity.response.StatusBarResp;
import com.t3.webview.entity.response.TitleResp;
import com.t3.webview.entity.response.ToolbarResp;
import com.t3.webview.entity.response.ToolbarSettingResp;
import com.t3.webview.entity.response.ToolbarStyleResp;
import com.t3.webview.utils.Tools;

import app.log.CommonUtilsKt;
import app.common.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class WebFragment extends Fragment {

    private static final String TAG = "WebFragment";

    public final static int REQUEST_CODE_IMAGE = 1;
    public final static int REQUEST_CODE_VIDEO = 2;
    public final static int REQUEST_CODE_ALBUM = 3;

    /**
     * A transparent fragment gets status bar TOP and a hidden toolbar, while a non-transparent one
     * gets status bar NULL and toolbarHide(false); for example, newInstance(true, url) builds TOP
     * with toolbarHide(true).
     */
    public static WebFragment newInstance(boolean isTransparent, String url) {
        return new WebFragment().setNativeMethodObject(
                new NativeMethodObject.Builder()
                        .statusBarStatus(isTransparent ? ViewManager.StatusBarStatus.TOP : ViewManager.StatusBarStatus.NULL)
                        .toolbarHide(isTransparent)
                        .webUrl(url).bulid());
    }

    /**
     * The given object is stored by reference through setNativeMethodObject, so changes made to it
     * before the view is built are seen by initToolBar.
     */
    public static WebFragment newInstance(NativeMethodObject nativeMethodObject) {
        WebFragment webFragment = new WebFragment();
        webFragment.setNativeMethodObject(nativeMethodObject);
        return webFragment;
    }

    /**
     * Null until afterViewCreate runs and null again after onDestroy, which is why the calls below
     * check it first.
     */
    public DWebView mWebView;
    private ViewManager mViewManager;

    public IClickEventListener mIClickEventListener;
    private NativeMethodObject mNativeMethodObject;
    /**
     * Filled in onPause; once set, loadUrl restores from it instead of loading the URL again.
     */
    private Bundle mSaveState;

    /**
     * Set once in onViewCreated from the connection state; when true, onBackPressed finishes the
     * activity without asking the page.
     */
    private boolean isNotNetWork = false;
    /**
     * Kept so clients passed before the view exists can be attached in initData; null means
     * default clients are created there.
     */
    private FragmentWebViewClient mFragmentWebViewClient;
    private FragmentWebChromeClient mFragmentWebChromeClient;
    private WebViewConfig mWebViewConfig;

    /**
     * Receives JS call events from the ViewManager, the initCompleted notice and handler messages
     * with codes not handled here.
     */
    private WebEventCallBack mWebEventCallBack = null;
    /**
     * Set in onAttach and null before attach, so the navigation helpers return early without it.
     */
    private Activity mActivity;

    /**
     * 是否使能白名单
     */
    private boolean isWhiteListNameSpaceSwitch = false;
    /**
     * 白名单的命名空间
     */
    private Map<String, List> whiteListNameSpaceDict;

    private final Gson gson = new Gson();

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            WebResponse webResponse = (WebResponse) msg.obj;
            if (webResponse == null) return;
            if (webResponse.getWebBody() == null) return;
            String data = webResponse.getWebBody().toString();

            switch (msg.what) {
                // Code 8 parses a TitleResp but applies it as a watermark, not as the title.
                case 8: {
                    TitleResp titleResp = gson.fromJson(data, TitleResp.class);
                    mViewManager.setWatermarker(titleResp);
                    break;
                }
                case 1: {
                    TitleResp titleResp = gson.fromJson(data, TitleResp.class);
                    mViewManager.navTitle(titleResp);
                    break;
                }
                case 2: {
                    ToolbarResp toolbarResp = gson.fromJson(data, ToolbarResp.class);
                    mViewManager.navHidden(toolbarResp);
                    break;
                }
                case 3: {
                    ToolbarStyleResp toolbarStyleResp = gson.fromJson(data, ToolbarStyleResp.class);
                    mViewManager.navStyle(toolbarStyleResp);
                    break;
                }
                case 18: {
                    LeftMenuResp leftMenuResp = gson.fromJson(data, LeftMenuResp.class);
                    naviLeftBtn(leftMenuResp);
                    break;
                }
                case 4: {
                    RightMenuResp rightMenuResp = gson.fromJson(data, RightMenuResp.class);
                    navRightBtn(rightMenuResp);
                    break;
                }
                // Code 6 goes through pop, which finishes the activity, while code 5 below runs
                // onBackPressed, where the listener, the page or the WebView history may handle it
                // first.
                case 6: {
                    PopResp popResp = gson.fromJson(data, PopResp.class);
                    pop(popResp);
                    break;
                }
                case 5: {
                    PopResp popResp = gson.fromJson(data, PopResp.class);
                    onBackPressed();
                    break;
                }
                case 16: {
                    ToolbarSettingResp naviSettingResp = gson.fromJson(data, ToolbarSettingResp.class);
                    naviSetting(naviSettingResp);
                    break;
                }
                case 17: {
                    StatusBarResp statusBarResp = gson.fromJson(data, StatusBarResp.class);
                    mViewManager.styleBarStyle(statusBarResp);
                    break;
                }
                // Opens the given url in a WebDialogFragment with status bar TOP; getActivity() is
                // dereferenced, so the fragment must still be attached when this message arrives.
                case 9: {
                    FullScreenResp statusBarResp = gson.fromJson(data, FullScreenResp.class);
                    NativeMethodObject nativeMethodObject = new NativeMethodObject.Builder().bulid();
                    nativeMethodObject.setStatusBarStatus(ViewManager.StatusBarStatus.TOP);
                    nativeMethodObject.setWebUrl(statusBarResp.getUrl());
                    WebDialogFragment web = WebDialogFragment.newInstance(nativeMethodObject);
                    web.show(getActivity().getSupportFragmentManager(), "WebDialogFragment");
                    break;
                }
                // Other codes that carry a body go to the WebEventCallBack if one is set and are
                // otherwise ignored.
                default:
                    dispatchLocalMessage(msg);
                    break;
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web, container, false);
    }

    /**
     * afterViewCreate builds the views and starts loading before the connection state is read for
     * back handling.
     */
    @SensorsDataInstrumented
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViewCreate(view);
        isNetConnected();
        FragmentTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
    }

    /**
     * Before the view exists only the field is set and initToolBar uses it later; afterwards the
     * toolbar is rebuilt at once, but the new URL is not loaded.
     */
    public WebFragment setNativeMethodObject(NativeMethodObject nativeMethodObject) {
        mNativeMethodObject = nativeMethodObject;
        // 有可能会在webView没有初始化就调用，所以webview.init要放在onViewCreated之后
        if (isAdded() && !isDetached() && mViewManager != null)
            mViewManager.initToolBar(mNativeMethodObject);
        return this;
    }

    /**
     * When the listener's backPressed returns true, onBackPressed stops there and does nothing
     * else.
     */
    public WebFragment setClickEventListener(IClickEventListener listener) {
        mIClickEventListener = listener;
        return this;
    }

    public WebFragment setWebViewConfig(WebViewConfig webViewConfig) {
        mWebViewConfig = webViewConfig;
        return this;
    }

    public WebFragment setWebEventCallBack(WebEventCallBack eventCallBack) {
        mWebEventCallBack = eventCallBack;
        return this;
    }

    /**
     * The anonymous ViewManager forwards page JS events to mWebEventCallBack; the ViewManager is
     * set as the WebView's event callback before initData attaches clients and loads the page.
     */
    public void afterViewCreate(@NotNull View view) {
        mViewManager = new ViewManager(view, this) {
            @Override
            public void jsCallEvent(String methodName, Object data, Object callback) {
                if (mWebEventCallBack != null)
                    mWebEventCallBack.onJsCallEvent(methodName, data, callback);
            }
        };
        mWebView = mViewManager.getWebView();
        mWebView.setIWebViewEventCallBack(mViewManager);
        initData();
    }

    /**
     * Applies the clients and whitelist stored before the view existed, builds the toolbar and
     * loads the page, then tells the callback the WebView is ready. The built-in API object is
     * then exposed to JavaScript under the "inner" namespace, observes the fragment lifecycle and
     * posts to mHandler.
     */
    private void initData() {
        updateWebSettings(mFragmentWebViewClient, mFragmentWebChromeClient);
        updateNameSpaceWhiteList(isWhiteListNameSpaceSwitch, whiteListNameSpaceDict);
        initToolBar();
        if (mWebEventCallBack != null) {
            mWebEventCallBack.initCompleted(mWebView);
        }
        webInnerJsApi = new WebInnerJsApi();
        getLifecycle().addObserver(webInnerJsApi);
        webInnerJsApi.setHandler(mHandler);
        mWebView.addJavascriptObject(webInnerJsApi, "inner");
    }


    /**
     * 初始化导航栏并加载页面
     */
    private void initToolBar() {
        // The config is passed even without a NativeMethodObject; with none, no toolbar setup or
        // page load happens.
        mViewManager.setWebViewConfig(mWebViewConfig);
        if (mNativeMethodObject == null) return;
        mViewManager.initToolBar(mNativeMethodObject);
        loadUrl(mNativeMethodObject);
    }

    /**
     * A one-time snapshot; the flag is not updated if connectivity changes later.
     */
    private void isNetConnected() {
        if (NetworkUtils.isConnected()) {
            isNotNetWork = false;
        } else {
            isNotNetWork = true;
        }
    }

    /**
     * Null arguments are replaced by default clients only when the view exists; before that the
     * nulls are stored and initData fills them in. Each client gets the WebView, the fragment and
     * the ViewManager before it is attached.
     */
    public void updateWebSettings(FragmentWebViewClient webViewClient,
                                  FragmentWebChromeClient webChromeClient) {
        if (mWebView != null && mViewManager != null) {
            if (webViewClient == null) webViewClient = new FragmentWebViewClient();
            if (webChromeClient == null) webChromeClient = new FragmentWebChromeClient();
            webViewClient.setFragmentData(mWebView, this, mViewManager);
            webChromeClient.setFragmentData(mWebView, this, mViewManager);
            mWebView.setDWebViewClient(webViewClient);
            mWebView.setWebChromeClient(webChromeClient);
        }
        mFragmentWebViewClient = webViewClient;
        mFragmentWebChromeClient = webChromeClient;
    }

    /**
     * Applied to the WebView at once when it exists, and stored either way so initData can apply
     * it if called early.
     */
    public void updateNameSpaceWhiteList(boolean isSwitch, Map<String, List> whiteListDict) {
        if (mWebView != null && mViewManager != null) {
            mWebView.setWhiteListNameSpaceSwitch(isSwitch);
            mWebView.setWhiteListNameSpaceDict(whiteListDict);
        }
        isWhiteListNameSpaceSwitch = isSwitch;
        whiteListNameSpaceDict = whiteListDict;
    }

    /**
     * A state saved in onPause wins over the URL, so a rebuilt view shows the previous page. Only
     * the exact lowercase "post" selects POST; "POST", an empty method or any other value loads
     * with GET and the WebView's public headers.
     */
    private void loadUrl(NativeMethodObject nativeMethodObject) {
        if (mWebView == null) return;
        if (mSaveState != null) {
            mWebView.restoreState(mSaveState);
            return;
        }
        String url = nativeMethodObject.getWebUrl();
        if (TextUtils.isEmpty(url)) return;
        if (TextUtils.isEmpty(nativeMethodObject.getRequestMethod())
                || !"post".equals(nativeMethodObject.getRequestMethod())) {
            HashMap<String, String> headers = mWebView.getHeaderPublic();
            mWebView.loadUrl(url, headers);
            SensorsDataAutoTrackHelper.loadUrl2(mWebView, url, headers);
        } else {
            // For POST the body is everything after the last "?", and the full URL, query
            // included, is still posted to; "a/b?x=1&y=2" posts "x=1&y=2" to "a/b?x=1&y=2". With
            // no "?", the body is empty.
            int lastIndex = url.lastIndexOf("?");
            String data = lastIndex >= 0 ? url.substring(lastIndex + 1) : "";
            byte[] postData = data.getBytes();
            mWebView.postUrl(url, postData);
            SensorsDataAutoTrackHelper.postUrl2(mWebView, url, postData);
        }
    }

    /**
     * Calls a JavaScript handler; once the WebView is gone it does nothing, so returnValue is
     * never invoked then.
     */
    public <T> void callHandler(String handlerName, Object[] args, OnReturnValue<T> returnValue) {
        if (mWebView == null) return;
        mWebView.callHandler(handlerName, args, returnValue);
    }

    public void dispatchLocalMessage(Message msg) {
        if (mWebEventCallBack != null)
            mWebEventCallBack.receivedMessage(msg);
    }


    public void naviSetting(ToolbarSettingResp naviSettingResp) {
        mViewManager.naviSetting(naviSettingResp);
    }

    private void navRightBtn(RightMenuResp rightMenuResp) {
        mViewManager.navRightButton(rightMenuResp);
    }

    private void naviLeftBtn(LeftMenuResp leftMenuResp) {
        mViewManager.navLeftButton(leftMenuResp);
    }

    /**
     * 右侧按钮点击事件回调
     */
    public void rightBtnEvent() {
        // Notifies the page's inner.rightButtonClicked handler with no arguments and no reply.
        if (mWebView == null) return;
        mWebView.callHandler("inner.rightButtonClicked", null, null);
    }


    /**
     * The listener may consume the event first; without a network the activity finishes.
     * Otherwise, if the page uses the bridge and hasJavascriptMethod answers for inner.goback,
     * that answer decides; in every other case the WebView steps back in history or, with none
     * left, the activity finishes.
     */
    public void onBackPressed() {
        // 是否需要关闭当前的activity
        if (mIClickEventListener != null)
            if (mIClickEventListener.backPressed()) {
                return;
            }
        if (mActivity == null || mWebView == null) return;
        if (isNotNetWork) {
            mActivity.finish();
            return;
        }
        mWebView.checkIfUseDsBridge(useDsBridge -> {
            if (useDsBridge) {
                if (mWebView != null) {
                    // This callback runs later, so mWebView is checked again because onDestroy may
                    // have cleared it in between.
                    mWebView.hasJavascriptMethod("inner.goback", returnValue -> {
                        if (mActivity == null) {
                            return;
                        }
                        if (returnValue == null) { //js未实现方法
                            if (mWebView != null && mWebView.canGoBack()) {
                                mWebView.goBack();
                            } else {
                                mActivity.finish();
                            }
                        } else {
                            if (mWebView != null) {
                                CommonUtilsKt.logDefault("WebView",
                                        "url=" + mWebView.copyBackForwardList().getCurrentItem().getOriginalUrl());
                                CommonUtilsKt.logDefault("WebView", "retValue=" + returnValue);
                                CommonUtilsKt.logDefault("WebView", "hasFocus=" + mWebView.hasFocus());
                                // true means the page handles back itself; when the WebView lacks
                                // focus, a body click is run through a javascript: URL before
                                // inner.goback is called.
                                if (returnValue) {
                                    if (!mWebView.hasFocus()) {
                                        String jsFocus = "javascript:document.body.click();";
                                        mWebView.loadUrl(jsFocus);
                                        SensorsDataAutoTrackHelper.loadUrl2(mWebView, jsFocus);
                                    }
                                    mWebView.callHandler("inner.goback", null, null);
                                } else {
                                    if (mWebView != null && mWebView.canGoBack()) {
                                        mWebView.goBack();
                                    } else {
                                        mActivity.finish();
                                    }
                                }
                            }
                        }
                    });
                    // Returning here skips the history fallback below, which is reached only when
                    // the bridge is not in use.
                    return;
                }
            }
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                mActivity.finish();
            }
        });
    }

    /**
     * Finishes the activity for null or for any PopResp; an object of another type makes the cast
     * throw ClassCastException.
     */
    public void pop(Object response) {
        if (mActivity == null) return;
        if (response == null) {
            mActivity.finish();
            return;
        }
        PopResp data = (PopResp) response;
        if (data.animated) {
            mActivity.finish();
        } else {
            mActivity.finish();
        }
    }

    /**
     * Takes effect only after onViewCreated; called earlier, the object is only stored, so
     * onDestroy can remove it as an observer, but it is not exposed to JavaScript.
     */
    public void setJavaScript(BaseJsApi outterJsApi) {
        this.outterJsApi = outterJsApi;
        if (this.outterJsApi != null && mWebView != null) {
            getLifecycle().addObserver(this.outterJsApi);
            this.outterJsApi.setHandler(mHandler);
            mWebView.addJavascriptObject(this.outterJsApi, "outer");
        }
    }

    private BaseJsApi outterJsApi;
    private WebInnerJsApi webInnerJsApi;

    /**
     * Both overloads share the one outterJsApi field, so a second call replaces the object that
     * onDestroy unregisters.
     */
    public void setJavaScript(BaseJsApi outterJsApi, String nameSpace) {
        this.outterJsApi = outterJsApi;
        if (this.outterJsApi != null && mWebView != null) {
            getLifecycle().addObserver(this.outterJsApi);
            this.outterJsApi.setHandler(mHandler);
            mWebView.addJavascriptObject(this.outterJsApi, nameSpace);
        }
    }

    /**
     * Called from onResume so the page hears inner.enterForeground before the WebView resumes.
     */
    public void enterForeground() {
        if (mWebView == null) return;
        mWebView.callHandler("inner.enterForeground", null, null);
    }

    /**
     * Called from onPause before the WebView pauses.
     */
    public void enterBackground() {
        if (mWebView == null) return;
        mWebView.callHandler("inner.enterBackground", null, null);
    }

    /**
     * Writes the WebView state into the system bundle; the fragment itself restores only from
     * mSaveState, not from this bundle.
     */
    @Override
    public void onSaveInstanceState(@io.reactivex.annotations.NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mWebView != null) {
            mWebView.saveState(outState);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            enterForeground();
            mWebView.onResume();
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    /**
     * Each pause replaces any older snapshot in mSaveState, so loadUrl restores the latest page
     * state.
     */
    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            enterBackground();
            mWebView.onPause();
            mSaveState = new Bundle();
            mWebView.saveState(mSaveState);
        }
        FragmentTrackHelper.trackFragmentPause(this);
    }

    /**
     * The client is detached before destroy, and pending handler messages are dropped so no queued
     * bridge request reaches a destroyed view. The handler is cleared only when a WebView existed;
     * teardown errors are printed and super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            if (mWebView != null) {
                mWebView.stopLoading();
                mWebView.removeAllViewsInLayout();
                mWebView.removeAllViews();
                mWebView.setDWebViewClient(null);
                mWebView.destroy();
                mWebView = null;
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        } finally {
            super.onDestroy();
        }
        // Lifecycle observers are removed after teardown, for both the inner API and the last
        // outer API set.
        if (webInnerJsApi != null) {
            getLifecycle().removeObserver(webInnerJsApi);
        }
        if (outterJsApi != null) {
            getLifecycle().removeObserver(outterJsApi);
        }
    }

    /**
     * Assumes the context is an Activity; the cast throws for any other context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    /**
     * Every result, whatever its request code, is forwarded to Tools.onActivityResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Tools.onActivityResult(requestCode, resultCode, intent);
    }


    /**
     * Only reports the hidden state to the tracking helper after the normal handling.
     */
    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this,hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }
}
