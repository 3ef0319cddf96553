/*
 * Share callback that keeps the web response it was built with and declares no methods of its own.
 */
package app.webview;

import com.t3.webview.WebResponse;

import share.callback.ShareCallback;

public class WebResponseHandler implements ShareCallback {

    public final WebResponse response;

    public WebResponseHandler(WebViewFragment fragment, WebResponse response) {
        this.response = response;
    }

}
