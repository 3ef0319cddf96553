/*
 * Lets a page intercept the back key and the two navigation-bar menu clicks through boolean
 * returns.
 */
package com.t3.webview.callback;

public interface IClickEventListener {

	/**
	 * native 回退事件;个别页面有自己的返回键逻辑，拦截操作交由开发处理
	 */
	boolean backPressed();

	/**
	 * 导航栏左按钮点击事件
	 */
	boolean leftMenuClicked();

	/**
	 * 导航栏右按钮点击事件
	 */
	boolean rightMenuClicked();
}
