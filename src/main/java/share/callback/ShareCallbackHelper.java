/*
 * Static helper that accepts a ShareListener; it holds no state of its own.
 */
package share.callback;

public final class ShareCallbackHelper {

    public static void attachListener(ShareListener listener) {
    }

}
