/*
 * Network callback that finishes the activity hosting the web view when a successful response
 * carries code 8007 and a view is still attached; all other success codes are ignored. Errors show
 * the message as a short toast whether or not a view exists. Start and completion do nothing.
 */
package app.webview;

import com.t3.passenger.webview.WebViewPresenter;

import app.net.callback.NetCallback;
import app.util2.PassengerUtils;
import app.util2.PassengerUtilsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LoginRequiredCallback implements NetCallback<Object> {
    public final WebViewPresenter presenter;

    public LoginRequiredCallback(WebViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart(@NotNull String tag) {

    }

    @Override
    public void onSuccess(@NotNull String tag, int code, @Nullable Object data, @NotNull String msg) {
        if (presenter.getView() != null && 8007 == code) {
            presenter.getView().finishHostActivity();
        }
    }

    @Override
    public void onError(@NotNull String tag, int code, @Nullable String msg) {
        PassengerUtilsKt.showShortText(PassengerUtils.INSTANCE, msg);
    }

    @Override
    public void onComplete(@NotNull String tag) {

    }
}
