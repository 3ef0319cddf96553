/*
 * Reply channel for a native handler answering a JS call: a final result, with or without data, or
 * repeated progress values.
 */
package com.t3.webview.callback;

public interface CompletionHandler {
		//正常回调
        void complete();

		//正常回调（带数据）
        void complete(Object retValue);

		//设置进度数据（可多次进度回调）
		void setProgressData(Object value);
    }
