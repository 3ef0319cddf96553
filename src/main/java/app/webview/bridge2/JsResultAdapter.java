/*
 * Presents a platform JsResult as a JsResultWrapper for alert, confirm and beforeunload dialogs;
 * confirm and cancel go straight to it.
 */
package app.webview.bridge2;

import android.webkit.JsResult;

import app.webview.JsResultWrapper;

public final class JsResultAdapter implements JsResultWrapper{
    public JsResult result;

    public JsResultAdapter(JsResult jsResult) {
        this.result = jsResult;
    }

    @Override
    public final void confirm() {
        this.result.confirm();
    }

    @Override
    public final void cancel() {
        this.result.cancel();
    }
}
