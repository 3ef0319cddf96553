/*
 * Handles the network call that deletes a common phrase. Code 200 tells the view the delete
 * succeeded. Any other code goes through this class's own onError, which shows the generic
 * network-error toast. There is no loading dialog, and start and complete do nothing.
 */
package app.chat.popup.action;

import androidx.annotation.Nullable;

import com.briletia.chat.R;
import com.briletia.chat.view.activity.chat.T3ChatPresenter;

import app.net.callback.NetCallback;
import app.util2.PassengerUtils;
import app.util2.PassengerUtilsKt;

import org.jetbrains.annotations.NotNull;

public class DeleteLanguageCallback implements NetCallback<String> {
    public final T3ChatPresenter presenter;

    public DeleteLanguageCallback(T3ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart(@NotNull String url) {
    }

    @Override
    public void onError(@NotNull String url, int code, @Nullable String message) {
        if (presenter.getView() != null) {
            PassengerUtilsKt.showShortText(PassengerUtils.INSTANCE, presenter.getView().getString(R.string.network_error));
        }
    }

    @Override
    public void onSuccess(@NotNull String url, int code, String data, @NotNull String message) {
        String result = (String) data;
        if (presenter.getView() != null) {
            if (code == 200) {
                presenter.getView().onDeleteCommonLanguageSuccess();
            } else {
                // Reuses onError, so the user sees the network-error text rather than the server's
                // message.
                onError(url, code, message);
            }
        }
    }

    @Override
    public void onComplete(@NotNull String url) {
    }
}
