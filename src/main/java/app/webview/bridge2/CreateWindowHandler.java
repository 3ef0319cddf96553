/*
 * Handler on the given looper, which WebChromeClientBridge.onCreateWindow makes the target of the
 * window-creation message it gives the delegate.
 */
package app.webview.bridge2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class CreateWindowHandler extends Handler {
    public CreateWindowHandler(WebChromeClientBridge client, Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message message) {
    }
}
