/*
 * Wraps a platform HttpAuthHandler in HttpAuthHandlerBase by storing it in the inherited handler
 * field.
 */
package app.webview.bridge2;

import android.webkit.HttpAuthHandler;

import app.webview.HttpAuthHandlerBase;

public final class HttpAuthHandlerAdapter extends HttpAuthHandlerBase {
    public HttpAuthHandlerAdapter(HttpAuthHandler httpAuthHandler) {
        this.handler = httpAuthHandler;
    }
}
