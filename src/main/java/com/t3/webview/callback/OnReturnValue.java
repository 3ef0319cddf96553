package com.t3.webview.callback;

/**
 * 执行JS代码之后得到的返回值的回调接口。
 */
public interface OnReturnValue<T> {
	/**
	 * 回调函数。
	 *
	 * @param retValue JS的返回值。
	 */
	void onValue(T retValue);
}
