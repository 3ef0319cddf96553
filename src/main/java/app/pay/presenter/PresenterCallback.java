/*
 * Callback for cancel, changes in loading state, and a result given as status and data.
 */
package app.pay.presenter;

public interface PresenterCallback {
    void onCancel();

    void onLoadingChanged(boolean isLoading);

    void onResult(int status, String data);
}
