/*
 * Loads a contact entity for the presenter's view, with a dialog loader shown at start and
 * dismissed at completion. A 200 response with a body has its contact mobiles decrypted and is
 * then handed to the view's getContact. Other codes are logged through onError.
 */
package elderly.detail.cynetia;

import com.briletia.elderly.business.detail.cynetia.ElderlyCyneTiaPresenter;
import com.briletia.passenger.base.entity.T3ContactEntity;

import app.net.callback.NetCallback;
import app.util.CommonHelper;
import app.util2.MobileCryptoUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ContactCallback implements NetCallback<T3ContactEntity> {
    public final ElderlyCyneTiaPresenter presenter;

    public ContactCallback(ElderlyCyneTiaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart(@NotNull String tag) {
        if (presenter.getView() != null) {
            presenter.getView().showDialogLoading("");
        }
    }

    @Override
    public void onSuccess(@NotNull String tag, int code, @Nullable T3ContactEntity response, @NotNull String message) {
        // Returning early when the view is gone also skips logging for non-200 codes.
        if (presenter.getView() == null) {
            return;
        }
        if (code == 200) {
            if (response != null) {
                // Decryption runs before getContact, so the view receives the same object only
                // after its mobiles have been processed.
                MobileCryptoUtils.INSTANCE.decryptContactMobiles(response);
                presenter.getView().getContact(response);
            }

        } else {
            onError(tag, code, message);
        }
    }

    @Override
    public void onError(@NotNull String tag, int code, @Nullable String message) {
        CommonHelper.logConcatPair(message, "");
    }

    @Override
    public void onComplete(@NotNull String tag) {
        if (presenter.getView() != null) {
            presenter.getView().dismissDialogLoading();
        }
    }
}
