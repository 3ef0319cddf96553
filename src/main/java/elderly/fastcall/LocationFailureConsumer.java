/*
 * RxJava error handler that only replaces the shown origin text with the location-failure string.
 * Unlike LocationErrorLogConsumer it neither logs nor clears the presenter's originEntity, so an
 * origin found earlier still passes goToCallWait.
 */
package elderly.fastcall;

import com.briletia.elderly.R;
import com.briletia.elderly.business.homev2.ElderlyExactlyCallPresenter;

import io.reactivex.functions.Consumer;

public final class LocationFailureConsumer implements Consumer<Throwable> {
    public final ElderlyExactlyCallPresenter presenter;

    public LocationFailureConsumer(ElderlyExactlyCallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Throwable throwable) {
        ElderlyExactlyCallPresenter presenter = this.presenter;

        if ((presenter.getView()) != null) {
            ExactlyCallFragment view = presenter.getView();
            String address = presenter.getView().getString(R.string.elderly_location_fail);
            view.addressView.setOriginAddress(address);
        }
    }
}
