/*
 * Shows a web page in a full-screen, transparent dialog and turns calls from that page into native
 * toolbar and navigation actions. Callers chain the setters and then call show. When the view is
 * created, a ViewManager is built around the layout, the WebView clients are attached, the toolbar
 * is set up and the URL is loaded. An "inner" JS object is then registered whose handler is
 * mHandler, so page calls arrive as Messages that are parsed with Gson and routed to ViewManager,
 * back handling or the WebEventCallBack. onPause keeps the page state in mSaveState, and a later
 * loadUrl restores that state instead of loading the URL again.
 */
package com.t3.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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

import java.lang.reflect.Field;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * The setters only store values. initData reads the config, the NativeMethodObject and the
 * callback once, during onViewCreated, so they must be set before the dialog's view is created.
 */
public class WebDialogFragment extends DialogFragment {

    private WebViewConfig mWebViewConfig;
    private NativeMethodObject mNativeMethodObject;
    private ViewManager mViewManager;
    /**
     * Gets initCompleted once the WebView is set up, and every handler message whose code mHandler
     * does not handle itself.
     */
    private WebEventCallBack mWebEventCallBack = null;
    private DWebView mWebView;
    /**
     * Set in onAttach. pop and onBackPressed finish this host activity, not just the dialog, and
     * do nothing while it is null.
     */
    private Activity mActivity;
    /**
     * Gets the first chance at every back request. Returning true from backPressed stops all
     * further back handling.
     */
    public IClickEventListener mIClickEventListener;
    private WebInnerJsApi webInnerJsApi;
    private BaseJsApi outterJsApi;

    private FragmentWebViewClient mFragmentWebViewClient;
    private FragmentWebChromeClient mFragmentWebChromeClient;
    /**
     * Filled on every onPause. While it is non-null, loadUrl restores this state and ignores the
     * object's URL.
     */
    private Bundle mSaveState;
    /**
     * Read only once, in onViewCreated. When it is true, back finishes the activity without asking
     * the page.
     */
    private boolean isNotNetWork = false;
    private final Gson gson = new Gson();
    private static final String TAG = "WebDialogFragment";
    public static WebDialogFragment newInstance(NativeMethodObject object) {
        return new WebDialogFragment().setNativeMethodObject(object);
    }

    public WebDialogFragment setWebViewConfig(WebViewConfig config) {
        this.mWebViewConfig = config;
        return this;
    }

    public WebDialogFragment setNativeMethodObject(NativeMethodObject object) {
        this.mNativeMethodObject = object;
        return this;
    }

    public WebDialogFragment setWebEventCallBack(WebEventCallBack callBack) {
        this.mWebEventCallBack = callBack;
        return this;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        getDialog().getWindow().setAttributes(layoutParams);
        // These window changes are made before the inflated view is put into the dialog. The
        // transparent background lets the layout decide what is visible, and a touch outside does
        // not cancel the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.fragment_web, container, false);
    }
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // afterViewCreate starts loading the page, so the network check below runs after the load
        // has begun.
        this.afterViewCreate(view);
        isNetConnected();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void afterViewCreate(@NotNull View rootView) {
        // ViewManager owns the WebView inside the root view and also takes its events.
        mViewManager = new ViewManager(rootView, this);
        mWebView = mViewManager.getWebView();
        mWebView.setIWebViewEventCallBack(mViewManager);
        initData();
    }

    private void initData() {
        // Attach the WebView clients and the built-in JS interface
        updateWebSettings(mFragmentWebViewClient, mFragmentWebChromeClient);
        initToolBar();
        if (mWebEventCallBack!= null) {
            mWebEventCallBack.initCompleted(mWebView);
        }
        // The inner object is registered after loading has started. Its handler is mHandler, so
        // its calls are handled on the thread whose Looper that Handler uses.
        webInnerJsApi = new WebInnerJsApi();
        getLifecycle().addObserver(webInnerJsApi);
        webInnerJsApi.setHandler(mHandler);
        mWebView.addJavascriptObject(webInnerJsApi, "inner");
    }



    // navigation
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final WebResponse response = (WebResponse) msg.obj;
            // A message with no WebResponse or no body is dropped here. That includes unknown
            // codes, which then never reach dispatchLocalMessage.
            if (response == null) {
                return;
            }

            if (response.getWebBody() == null) {
                return;
            }

            // The body's toString is parsed as JSON into the response class for the code. For
            // example, what=1 becomes a TitleResp and goes to navTitle.
            String json = response.getWebBody().toString();

            switch (msg.what) {
                case 1: {
                    mViewManager.navTitle(gson.fromJson(json, TitleResp.class));
                    break;
                }
                case 2: {
                    mViewManager.navHidden(gson.fromJson(json, ToolbarResp.class));
                    break;
                }
                case 3: {
                    mViewManager.navStyle(gson.fromJson(json, ToolbarStyleResp.class));
                    break;
                }
                case 4: {
                    navRightBtn(gson.fromJson(json, RightMenuResp.class));
                    break;
                }
                case 18: {
                    naviLeftBtn(gson.fromJson(json, LeftMenuResp.class));
                    break;
                }
                case 16: {
                    naviSetting(gson.fromJson(json, ToolbarSettingResp.class));
                    break;
                }
                case 17: {
                    mViewManager.styleBarStyle(gson.fromJson(json, StatusBarResp.class));
                    break;
                }
                case 6: {
                    pop(gson.fromJson(json, PopResp.class));
                    break;
                }
                // Code 5 runs the same back logic as the back key, while code 6 goes to pop. Any
                // code not listed, such as 7, goes to dispatchLocalMessage.
                case 5: {
                    PopResp popResp = gson.fromJson(json, PopResp.class);
                    onBackPressed();
                    break;
                }
                case 8: {
                    mViewManager.setWatermarker(gson.fromJson(json, TitleResp.class));
                    break;
                }
                default:
                    dispatchLocalMessage(msg);
                    break;
            }
        }
    };

    /**
     * The checks run in order: no WebView, then saved state, then an empty URL, and only then a
     * real load.
     */
    private void loadUrl(NativeMethodObject model) {
        if (mWebView == null) {
            return;
        }
        if (mSaveState != null) {
            mWebView.restoreState(mSaveState);
            return;
        }
        String navUrl = model.getWebUrl();
        if (TextUtils.isEmpty(navUrl)) {
            return;
        }

        // Only the exact lowercase "post" is sent as a POST. For a URL ending "p?a=1&b=2", the
        // body is the bytes of "a=1&b=2", and the full URL, query included, is still used as the
        // target. Without a "?", the body is empty.
        if (!TextUtils.isEmpty(model.getRequestMethod()) && "post".equals(model.getRequestMethod())) {
            byte[] postData = navUrl.lastIndexOf("?") >= 0 ? navUrl.substring(navUrl.lastIndexOf("?") + 1).getBytes() : new byte[0];
            mWebView.postUrl(navUrl, postData);
            SensorsDataAutoTrackHelper.postUrl2(mWebView, navUrl, postData);
        } else {
            // A GET sends the WebView's public header map. After each load, the analytics helper
            // is given the same URL and data.
            final HashMap<String, String> header = mWebView.getHeaderPublic();
            mWebView.loadUrl(navUrl, header);
            SensorsDataAutoTrackHelper.loadUrl2(mWebView, navUrl, header);
        }
    }

    private void initToolBar() {
        // The config is passed on even when it is null. Without a NativeMethodObject the toolbar
        // is not set up and nothing is loaded.
        mViewManager.setWebViewConfig(mWebViewConfig);
        if (mNativeMethodObject == null) {
            return;
        }
        mViewManager.initToolBar(mNativeMethodObject);
        loadUrl(mNativeMethodObject);
    }

    private void isNetConnected() {
        if (!NetworkUtils.isConnected()) {
            isNotNetWork = true;
        } else {
            isNotNetWork = false;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }


    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        // The page is told it is going to the background before the WebView pauses, so that call
        // is dispatched while the WebView is still active. The state is then saved into a new
        // Bundle each time.
        if (mWebView != null) {
            enterBackground();
            mWebView.onPause();
            // webView当前页面状态
            mSaveState = new Bundle();
            mWebView.saveState(mSaveState);
        }
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            // This also fires on the first resume after creation, so the page gets enterForeground
            // when it is first shown.
            enterForeground();
            mWebView.onResume();
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    public void rightBtnEvent() {
        // Neither arguments nor a reply callback are given, so any reply from the page is ignored.
        mWebView.callHandler("inner.rightButtonClicked", null, null);
    }

    private void naviLeftBtn(LeftMenuResp model) {
        mViewManager.navLeftButton(model);
    }


    private void navRightBtn(RightMenuResp model) {
        mViewManager.navRightButton(model);
    }

    public void naviSetting(ToolbarSettingResp model) {
        mViewManager.naviSetting(model);
    }

    /**
     * Finishes the host activity whenever one is attached. A non-null response must be a PopResp,
     * or the cast throws.
     */
    public void pop(Object response) {
        if (mActivity == null) {
            return;
        }
        if (response == null) {
            mActivity.finish();
            return;
        } else {
            PopResp popReq = (PopResp) response;
            if (popReq.animated) {
            } else {
            }
        }
        mActivity.finish();
    }

    public void enterForeground() {
        // Needs mWebView to be non-null. onPause and onResume check this before calling.
        mWebView.callHandler("inner.enterForeground", null, null);
    }

    public void enterBackground() {
        mWebView.callHandler("inner.enterBackground", null, null);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are also passed to the static Tools handler.
        Tools.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The clients are stored even when the WebView does not exist yet. A call made before view
     * creation is therefore picked up and applied by initData.
     */
    public void updateWebSettings(FragmentWebViewClient viewClient, FragmentWebChromeClient webChromeClient) {
        if (mWebView != null && mViewManager != null) {
            if (viewClient == null) {
                viewClient = new FragmentWebViewClient();
            }
            if (webChromeClient == null) {
                webChromeClient = new FragmentWebChromeClient();
            }
            viewClient.setFragmentData(mWebView, this, mViewManager);
            webChromeClient.setFragmentData(mWebView, this, mViewManager);
            mWebView.setDWebViewClient(viewClient);
            mWebView.setWebChromeClient(webChromeClient);
        }
        this.mFragmentWebViewClient = viewClient;
        this.mFragmentWebChromeClient = webChromeClient;
    }

    public void onBackPressed() {
        if (mIClickEventListener != null && mIClickEventListener.backPressed()) {
            return;
        }

        if (mActivity == null) {
            return;
        }

        if (mWebView == null) {
            return;
        }

        // Offline, the activity is closed at once. Otherwise the page is asked first, and the
        // answer arrives in callbacks that may run later.
        if (isNotNetWork) {
            mActivity.finish();
        } else {
            // 来自h5的返回
            mWebView.checkIfUseDsBridge(response -> {
                // false means the bridge is not in use. true leads to a check for "inner.goback":
                // null finishes the activity, true hands back to the page, and false walks the
                // WebView history or finishes.
                if (response) {
                    mWebView.hasJavascriptMethod("inner.goback", response1 -> {
                        if (mActivity == null) {
                            return;
                        }
                        if (response1 == null) {
                            mActivity.finish();
                        } else if (response1) {
                            // onDestroy sets mWebView to null, so each callback checks it again
                            // before using it.
                            if(mWebView != null){
                                mWebView.callHandler("inner.goback", null, null);
                            }
                        } else {
                            if(mWebView != null && mWebView.canGoBack()) mWebView.goBack();else{
                                mActivity.finish();
                            }
                        }
                    });
                } else {
                    if(mWebView != null && mWebView.canGoBack()) mWebView.goBack();else{
                        mActivity.finish();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Teardown runs inside try, so super.onDestroy still runs even if a WebView call throws.
        // Pending messages are removed so none reach the destroyed view.
        try {
            if (mWebView != null) {
                mWebView.stopLoading();
                mWebView.removeAllViewsInLayout();
                mWebView.removeAllViews();
                mWebView.setDWebViewClient(null);
                mWebView.destroy();
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
                mWebView = null;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            super.onDestroy();
        }
        // The JS objects are removed as lifecycle observers only after super.onDestroy.
        if (webInnerJsApi != null) {
            getLifecycle().removeObserver(webInnerJsApi);
        }
        if (outterJsApi != null) {
            getLifecycle().removeObserver(outterJsApi);
        }
    }

    public void dispatchLocalMessage(Message message) {
        if (mWebEventCallBack != null) {
            mWebEventCallBack.receivedMessage(message);
        }
    }


    /**
     * Registration happens only if the WebView already exists, so this must be called after the
     * view is created. Before that, the object is stored but never added to the page.
     */
    public void setJavaScript(BaseJsApi outterJsApi) {
        this.outterJsApi = outterJsApi;
        if (outterJsApi != null && mWebView != null) {
            getLifecycle().addObserver(this.outterJsApi);
            outterJsApi.setHandler(mHandler);
            mWebView.addJavascriptObject(outterJsApi, "outer");
        }
    }

    /**
     * Same as the method above, but the page reaches the object under interfaceKey instead of
     * "outer".
     */
    public void setJavaScript(BaseJsApi outterJsApi, String interfaceKey){
        this.outterJsApi = outterJsApi;
        if (outterJsApi != null && mWebView != null) {
            getLifecycle().addObserver(this.outterJsApi);
            outterJsApi.setHandler(mHandler);
            mWebView.addJavascriptObject(outterJsApi, interfaceKey);
        }
    }

    public WebDialogFragment setClickEventListener(IClickEventListener clickEventListener){
        mIClickEventListener = clickEventListener;
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the context is an Activity, or the cast throws.
        mActivity = (Activity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog mDialog = getDialog();
        if (mDialog != null) {
            // Each start makes the dialog window fill its parent.
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onSaveInstanceState(@io.reactivex.annotations.NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mWebView != null) {
            // The WebView state goes into the fragment's outState. loadUrl itself restores only
            // from mSaveState.
            mWebView.saveState(outState);
        }
    }


    /**
     * =============JsBridge Method================
     */

    public <T> void callHandler(String method, Object[] args, final OnReturnValue<T> handler) {
        // Needs the WebView to exist, so it must be called between view creation and onDestroy.
        mWebView.callHandler(method, args, handler);
    }


    @Override
    public void dismiss() {
        // Allowing state loss means dismissing after the activity has saved its state does not
        // throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Reset DialogFragment's internal state so the commit below behaves like show()
        try {
            // A failed reflection call is only printed, and show still goes on with the
            // transaction.
            Field mDismissed = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Field mShownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both flags are already set before this null check runs.
        if(manager == null){
            return;
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Committing with state loss allowed lets show run after the host has saved its state
        // without throwing.
        ft.commitAllowingStateLoss();
    }
}
