package com.t3.webview.callback;

import com.t3.webview.DWebView;

/**
 * 空界面监听器
 */

public interface EmptyViewListener {
	/**
	 * 数据为空时回调
	 */
	void showNullView();

	/**
	 * 网络异常时回调
	 */
	void showNetErrorView();

	/**
	 * @param dWebView 初始化完成时回调
	 */
	void emptyViewInit(DWebView dWebView);

	/**
	 * 空界面时回调
	 */
	void showEmptyView();

	/**
	 * 加载失败时回调
	 */
	void showLoadErrorView();
}
