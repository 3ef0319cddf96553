/*
 * Wraps a platform SslErrorHandler in SslErrorHandlerBase by storing it in the inherited handler
 * field for the delegate.
 */
package app.webview.bridge2;

import android.webkit.SslErrorHandler;

import com.uc.webview.export.annotations.Interface;

import app.webview.SslErrorHandlerBase;

@Interface
public final class SslErrorHandlerAdapter extends SslErrorHandlerBase {
    public SslErrorHandlerAdapter(SslErrorHandler sslErrorHandler) {
        this.handler = sslErrorHandler;
    }
}
