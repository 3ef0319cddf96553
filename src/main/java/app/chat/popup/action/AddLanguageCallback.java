/*
 * Handles the network call that adds a common phrase. A loading dialog opens in onStart and closes
 * in onComplete. Errors show a generic network-error toast. A response counts as a success only
 * with code 200, and any other code reports the server message to the view as a failure. Every
 * step first checks that the presenter still has a view, so a response arriving after the screen
 * is gone is ignored.
 */
package app.chat.popup.action;

import androidx.annotation.Nullable;

import com.briletia.chat.R;
import com.briletia.chat.view.activity.chat.T3ChatPresenter;

import app.net.callback.NetCallback;
import app.util2.PassengerUtils;
import app.util2.PassengerUtilsKt;

import org.jetbrains.annotations.NotNull;

public class AddLanguageCallback implements NetCallback<String> {
    public final T3ChatPresenter presenter;

    public AddLanguageCallback(T3ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart(@NotNull String url) {
        if (presenter.getView() != null) {
            presenter.getView().showDialogLoading();
        }
    }

    @Override
    public void onError(@NotNull String url, int code, @Nullable String message) {
        if (presenter.getView() != null) {
            PassengerUtilsKt.showShortText(PassengerUtils.INSTANCE, presenter.getView().getString(R.string.network_error));
        }
    }

    @Override
    public void onSuccess(@NotNull String url, int code, String data, @NotNull String message) {
        if (presenter.getView() != null) {
            // Only 200 counts as success; a delivered response with any other code is still a
            // failure.
            if (code == 200) {
                presenter.getView().onAddCommonLanguageSuccess();
            } else {
                // Concatenating with "" turns a null message into the text "null" instead of
                // passing null on.
                presenter.getView().onAddCommonLanguageFailed("" + message);
            }
        }
    }

    @Override
    public void onComplete(@NotNull String url) {
        // Closes the dialog opened in onStart, whichever result came in between.
        if (presenter.getView() != null) {
            presenter.getView().dismissDialogLoading();
        }
    }
}
