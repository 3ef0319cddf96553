/*
 * RxJava error handler for the presenter's surrounding-address lookup. It logs the throwable as
 * JSON under the presenter's tag. Unless LocationState.locating is set, it also shows the
 * location-failure text as the origin and clears originEntity.
 */
package elderly.fastcall;

import com.briletia.elderly.R;
import com.briletia.elderly.business.homev2.ElderlyExactlyCallPresenter;

import io.reactivex.functions.Consumer;

import app.log.CommonUtilsKt;
import app.util2.JsonUtils2;
import elderly.home.address.LocationState;

public final class LocationErrorLogConsumer implements Consumer<Throwable> {
    public final ElderlyExactlyCallPresenter presenter;

    public LocationErrorLogConsumer(ElderlyExactlyCallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Throwable throwable) {
        ElderlyExactlyCallPresenter presenter = this.presenter;

        CommonUtilsKt.logDefault("ElderlyExactlyCallPresenter",
                new StringBuilder()
                        .append("getAround-error: ")
                        .append(JsonUtils2.toJson(throwable))
                        .toString());

        // While locating is true the origin is left untouched. Clearing originEntity makes
        // goToCallWait reject calls until an origin is chosen.
        if (!LocationState.locating) {
            if ((presenter.getView()) != null) {
                ExactlyCallFragment view = presenter.getView();
                String address = presenter.getView().getString(R.string.elderly_location_fail);
                view.addressView.setOriginAddress(address);
            }

            presenter.originEntity = null;
        }
    }
}
