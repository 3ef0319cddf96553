package com.t3.webview;

import com.t3.webview.callback.CompletionHandler;

/**
 * What a JS bridge call hands to the web page's handler as Message.obj: the call's argument and
 * the handler that answers the page (null when the page expects no answer).
 */
public class WebResponse {

    public Object webBody;

    public CompletionHandler callback;

    public WebResponse(Object webBody, CompletionHandler callback) {
        this.webBody = webBody;
        this.callback = callback;
    }

    public Object getWebBody() {
        return webBody;
    }

    public CompletionHandler getCallback() {
        return callback;
    }
}
