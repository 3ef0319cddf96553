/*
 * Holds one static method, notifyCallback, which takes a presenter callback.
 */
package app.pay.presenter;

public final class PresenterDialogHelper {
    public static void notifyCallback(PresenterCallback callback) {
    }
}
