/*
 * Host hooks for JS calls by name with a parameter and callback, for messages, and for view init
 * completion.
 */
package com.t3.webview.callback;

import android.os.Message;

import com.t3.webview.DWebView;

public interface WebEventCallBack {

    void onJsCallEvent(String jsName, Object param, Object callBack);


    void receivedMessage(Message message);

    void initCompleted(DWebView dWebView);
}
