/*
 * Runs a trip request whose response body is ignored, with loading shown around it. On code 200
 * the view shows the advance-payment prompt with the two texts given at construction; any other
 * code or an error shows the server message as a long toast.
 */
package app.elderly.detail.ongoing;

import com.briletia.elderly.business.detail.ongoing.ElderlyDetailGoingPresenter;

import app.net.callback.NetCallback;
import app.util2.PassengerUtils;
import app.util2.PassengerUtilsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TripCallback implements NetCallback<Object> {

    /**
     * Kept only so that onSuccess can pass both texts to showAdvancePayment unchanged.
     */
    public final String primaryText;
    public final String secondaryText;
    public final ElderlyDetailGoingPresenter presenter;

    public TripCallback(ElderlyDetailGoingPresenter presenter, String primaryText, String secondaryText) {
        this.presenter = presenter;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    public void onStart(@NotNull String tag) {
        if (presenter.getView() != null) {
            presenter.getView().showLoading();
        }
    }

    @Override
    public void onSuccess(@NotNull String tag, int code, @Nullable Object response, @NotNull String message) {
        // The view may be gone by the time the response arrives, so each view access is
        // null-checked; the toast needs no view.
        if (200 == code) {
            if (presenter.getView() != null) {
                presenter.getView().showAdvancePayment(primaryText, secondaryText);
            }
        } else {
            PassengerUtilsKt.showLongText(PassengerUtils.INSTANCE, message);
        }
    }

    @Override
    public void onError(@NotNull String tag, int code, @NotNull String message) {
        PassengerUtilsKt.showLongText(PassengerUtils.INSTANCE, message);
    }

    @Override
    public void onComplete(@NotNull String tag) {
        if (presenter.getView() != null) {
            presenter.getView().dismissLoading();
        }
    }

}
