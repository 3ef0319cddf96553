/*
 * Handles the fare response for an ongoing elderly trip. On code 200 with a body, it stores the
 * actual paid amount on the presenter, reached through the listener's holder chain. It then passes
 * that amount to the map provider's setZoom and shows it as the discounted price on the fragment.
 * Any other code goes to onError. The listener given to the constructor must be a
 * GoingPresenterHolder, or the cast in onSuccess throws.
 */
package app.elderly.detail.ongoing;

import com.briletia.elderly.R;
import com.briletia.elderly.business.detail.ongoing.ElderlyDetailGoingPresenter;
import com.briletia.passenger.baselib.data.entity.FareEntity;
import com.briletia.passenger.module.order.ISctxMapProvider;

import app.net.callback.NetCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FareCallback implements NetCallback<FareEntity> {
    /**
     * Read in onSuccess by casting it to GoingPresenterHolder; a null listener turns a 200
     * response into a no-op.
     */
    public final ElderlyDetailGoingPresenter.GoingStateListener callback;

    public FareCallback(ElderlyDetailGoingPresenter presenter, ElderlyDetailGoingPresenter.GoingStateListener callback) {
        this.callback = callback;
    }

    @Override
    public void onStart(@NotNull String tag) {
    }

    @Override
    public void onSuccess(@NotNull String tag, int code, @Nullable FareEntity response, @NotNull String message) {
        if (code == 200) {
            if (callback != null) {
                GoingPresenterHolder listener = (GoingPresenterHolder) callback;
                if (response != null) {
                    // The amount is written to the presenter first and then read back by the map
                    // and view steps, so a null amount skips both.
                    listener.holder.presenter.actPaid = response.getActPaid();
                    ElderlyDetailGoingPresenter presenter = listener.holder.presenter;
                    ISctxMapProvider mapProvider = presenter.mapProvider;
                    if (mapProvider != null && presenter.actPaid != null) {
                        mapProvider.setZoom(presenter.actPaid);
                    }
                    if (listener.holder.presenter.getView() != null) {
                        ElderlyDetailGoingFragment view = listener.holder.presenter.getView();
                        Double actPaid = listener.holder.presenter.actPaid;
                        if (view.isAdded() && actPaid != null) {
                            // discountPrice is static on the fragment class, so every instance
                            // shares it; the text is set only while the fragment is added, because
                            // getString needs an attached fragment.
                            ElderlyDetailGoingFragment.discountPrice = actPaid;
                            view.moneyView.setText(view.getString(R.string.elderly_call_discount_price, actPaid));
                        }
                    }
                }
            }
        } else {
            onError(tag, code, message);
        }
    }

    @Override
    public void onError(@NotNull String tag, int code, @Nullable String message) {
        if (callback != null) {
            Throwable throwable = new Throwable(message);
            throwable.getMessage();
        }
    }

    @Override
    public void onComplete(@NotNull String tag) {
    }
}
