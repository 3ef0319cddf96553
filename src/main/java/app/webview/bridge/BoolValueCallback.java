/*
 * Turns a script evaluation result into a boolean. Only the exact string "function" with its
 * quotes reports true, and null or any other value reports false.
 */
package app.webview.bridge;

import android.webkit.ValueCallback;

import com.t3.webview.callback.OnReturnValue;

public final class BoolValueCallback implements ValueCallback<String> {
    public final OnReturnValue callback;

    public BoolValueCallback(OnReturnValue cb) {
        super();
        this.callback = cb;
    }

    @Override
    public final void onReceiveValue(String value) {
        if ("\"function\"".equals(value)) {
            callback.onValue(true);
        } else {
            callback.onValue(false);
        }
    }

}
