/*
 * Handles a share request for the presenter's view: a dialog loader covers the request, code 200
 * calls shareSuccess, and any other code or error only logs the message.
 */
package elderly.detail.cynetia;

import com.briletia.elderly.business.detail.cynetia.ElderlyCyneTiaPresenter;

import app.net.callback.NetCallback;
import app.util.CommonHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ShareCallback implements NetCallback<String> {
    public final ElderlyCyneTiaPresenter presenter;

    public ShareCallback(ElderlyCyneTiaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart(@NotNull String tag) {
        if (presenter.getView() != null) {
            presenter.getView().showDialogLoading("");
        }
    }

    @Override
    public void onSuccess(@NotNull String tag, int code, @Nullable String response, @NotNull String message) {
        // With no view there is nothing to report to, so non-200 codes are not logged either.
        if (presenter.getView() == null) {
            return;
        }
        if (code == 200) {
            presenter.getView().shareSuccess();
        } else {
            onError(tag, code, message);
        }
    }

    @Override
    public void onError(@NotNull String tag, int code, @Nullable String message) {
        // Failures are only logged; apart from the loader closing in onComplete, the user sees
        // nothing.
        CommonHelper.logConcatPair(message, "");
    }


    @Override
    public void onComplete(@NotNull String tag) {
        if (presenter.getView() != null) {
            presenter.getView().dismissDialogLoading();
        }
    }
}
