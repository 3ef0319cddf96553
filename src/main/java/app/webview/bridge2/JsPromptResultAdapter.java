/*
 * Presents a platform JsPromptResult as a JsPromptResultWrapper; confirm and cancel each call the
 * same method on the wrapped result, which must be non-null.
 */
package app.webview.bridge2;

import android.webkit.JsPromptResult;

import app.webview.JsPromptResultWrapper;

public final class JsPromptResultAdapter implements JsPromptResultWrapper{
    public JsPromptResult result;
    public JsPromptResultAdapter(JsPromptResult result) {
        this.result = result;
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
