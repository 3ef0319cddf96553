/*
 * Method-selection listener for the auth dialog that keeps the web response it was built with and
 * declares no methods of its own.
 */
package app.webview;

import com.t3.webview.WebResponse;

import app.auth.dialog.AuthMethodDialog;

public class WebResponseWrapper implements AuthMethodDialog.OnMethodSelectedListener {

    public final WebResponse response;

    public WebResponseWrapper(WebViewFragment fragment, WebResponse response) {
        this.response = response;
    }

}
