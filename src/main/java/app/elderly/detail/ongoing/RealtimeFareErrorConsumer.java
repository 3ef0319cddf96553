/*
 * Error consumer paired with the real-time fare poll. It casts the error to Throwable and the
 * listener to GoingViewHolder, reads the message and takes no further action.
 */
package app.elderly.detail.ongoing;

import com.briletia.elderly.business.detail.ongoing.ElderlyDetailGoingPresenter;

import io.reactivex.functions.Consumer;

import java.util.Objects;

public final class RealtimeFareErrorConsumer implements Consumer {

    public final ElderlyDetailGoingPresenter.GoingCallback listener;

    public RealtimeFareErrorConsumer(ElderlyDetailGoingPresenter.GoingCallback fareListener) {
        this.listener = fareListener;
    }

    @Override
    public final void accept(Object error) {
        ElderlyDetailGoingPresenter.GoingCallback fareListener = this.listener;
        Throwable th = (Throwable) error;
        Objects.requireNonNull((GoingViewHolder) fareListener);
        th.getMessage();
    }
}
