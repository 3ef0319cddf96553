/*
 * Both checks return false for any listener, including null, without reading it.
 */
package app.webview.callback;

import com.t3.webview.callback.IClickEventListener;

public final class ClickEventStubs {
    public static boolean allowClick(IClickEventListener listener) {
        return false;
    }

    public static boolean allowDoubleClick(IClickEventListener listener) {
        return false;
    }
}
