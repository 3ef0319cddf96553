package app.elderly.call;

import com.briletia.elderly.business.call.ElderlyCallPresenter;

import io.reactivex.functions.Consumer;

/**
 * A failed estimate shows the retry state with the error message.
 */
public class ErrorMessageConsumer implements Consumer<Throwable> {

    public final ElderlyCallPresenter presenter;

    public ErrorMessageConsumer(ElderlyCallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable e) {
        if (presenter.getView() != null) {
            presenter.getView().onCallError(-1, e == null ? null : e.getMessage());
        }
    }
}
