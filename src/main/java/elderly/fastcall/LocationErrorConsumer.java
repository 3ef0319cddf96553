/*
 * Shows the location-failure text on the origin address view when locating fails, but only while
 * the presenter has a view that it reports as active. Unlike AroundErrorConsumer, it leaves
 * originEntity unchanged.
 */
package elderly.fastcall;

import com.briletia.elderly.R;
import com.briletia.elderly.business.homev2.ElderlyHomePresenterV2;

import io.reactivex.functions.Consumer;

public final class LocationErrorConsumer implements Consumer {
    public final ElderlyHomePresenterV2 presenter;

    public LocationErrorConsumer(ElderlyHomePresenterV2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object it) {
        /*定位失败*/
        if (presenter.getView() != null && presenter.isViewActive()) {
            ElderlyFastCallFragment view = presenter.getView();
            view.originAddressView.setAddress(presenter.getView().getString(R.string.elderly_location_fail));
        }
    }
}
