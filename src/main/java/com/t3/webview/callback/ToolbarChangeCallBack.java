/*
 * Receives bar changes requested by the page: parsed toolbar and status-bar settings, local
 * messages, reload, left and right buttons, and back or pop navigation, most carrying an opaque
 * extra object.
 */
package com.t3.webview.callback;

import android.os.Message;

import com.t3.webview.entity.response.StatusBarResp;
import com.t3.webview.entity.response.ToolbarSettingResp;

/**
 * 导航栏设置改变响应事件
 */

public interface ToolbarChangeCallBack {
	/**
	 * Deprecated along with navStyle and navHidden, which also take a raw extra instead of a
	 * parsed setting.
	 */
	@Deprecated
	void navTitle(Object extra);


	@Deprecated
	void navStyle(Object extra);

	@Deprecated
	void navHidden(Object extra);

	void webViewReload();

	//接收到导航栏消息设置
	void naviSetting(ToolbarSettingResp navigationSetting);

	//接收到状态栏消息设置
	void statusBarSetting(StatusBarResp statusBarSetting);

	//接收到本地栏消息设置
	void dispatchLocalMessage(Message msg);

	void navLeftButton(Object extra);

	void navRightButton(Object extra);

	void goback(Object extra);

	void pop(Object extra);

}
