/*
 * Holds web view settings. The request dispatcher is static, shared by all instances and read by
 * WebInnerJsApi.network. The empty-state view and listener and the toolbar view and callback
 * belong to each instance and are set through setters that return this.
 */
package com.t3.webview;

import android.view.View;

import com.t3.webview.callback.CustomToolBarCallBack;
import com.t3.webview.callback.EmptyViewListener;

import app.net.RequestDispatcher;

public class WebViewConfig {
    /**
     * Static, so setNetProvider affects every instance. It stays null until set, and network then
     * replies "no net provider".
     */
    private static RequestDispatcher mNetProvider;

    public static RequestDispatcher getNetProvider() {
        return mNetProvider;
    }

    public static void setNetProvider(RequestDispatcher mNetProvider) {
        WebViewConfig.mNetProvider = mNetProvider;
    }

    private EmptyViewListener mEmptyViewListener;
    private View emptyView;
    private View toolBarView;
    private CustomToolBarCallBack customToolBarCallBack;

    public CustomToolBarCallBack getCustomToolBarCallBack() {
        return customToolBarCallBack;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public EmptyViewListener getEmptyViewListener() {
        return mEmptyViewListener;
    }

    public View getToolBarView() {
        return toolBarView;
    }


    /**
     * Each setter returns this, so a config can be built in one chained expression.
     */
    public WebViewConfig setCustomToolBarCallBack(CustomToolBarCallBack customToolBarCallBack) {
        this.customToolBarCallBack = customToolBarCallBack;
        return this;
    }

    public WebViewConfig setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        return this;
    }

    public WebViewConfig setEmptyViewListener(EmptyViewListener emptyViewListener) {
        mEmptyViewListener = emptyViewListener;
        return this;
    }

    public WebViewConfig setToolBarView(View toolBarView) {
        this.toolBarView = toolBarView;
        return this;
    }
}
