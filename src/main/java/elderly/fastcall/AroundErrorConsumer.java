/*
 * Handles a failed reverse-geocode lookup started by LocationConsumer. It logs the error as JSON.
 * Unless a location fix is still in progress, it shows the location-failure text on the origin
 * address view and clears the presenter's origin.
 */
package elderly.fastcall;

import com.briletia.elderly.R;
import com.briletia.elderly.business.homev2.ElderlyHomePresenterV2;

import app.log.CommonUtilsKt;
import app.util2.JsonUtils2;
import elderly.home.address.LocationState;

import io.reactivex.functions.Consumer;

public final class AroundErrorConsumer implements Consumer {
    public final ElderlyHomePresenterV2 presenter;

    public AroundErrorConsumer(ElderlyHomePresenterV2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object it) {
        CommonUtilsKt.logDefault("ElderlyHomePresenterV2", "getAround-error: " + JsonUtils2.toJson(it));
        // While LocationState.locating is set, the failure is only logged, so the presenter's
        // current origin is left as it is.
        if (!LocationState.locating) {
            if (presenter.getView() != null) {
                ElderlyFastCallFragment view = presenter.getView();
                view.originAddressView.setAddress(presenter.getView().getString(R.string.elderly_location_fail));
            }
            presenter.originEntity = null;
        }
    }
}
