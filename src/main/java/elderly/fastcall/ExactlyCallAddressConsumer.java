/*
 * Receives a located AddressVO for ElderlyExactlyCallPresenter. If the address is null it shows
 * the location-failure text; otherwise it starts a reverse-geocode of the coordinates. Only one
 * lookup is kept alive: the previous presenter.subscription is disposed before the new one is
 * stored, and the new one is also added to the presenter's CompositeDisposable. Results go to
 * LocationSuccessConsumer and errors to LocationErrorLogConsumer. Nothing happens once the
 * presenter has no view.
 */
package elderly.fastcall;

import com.briletia.elderly.R;
import com.t3.common.map.entity.T3LatLng;
import com.briletia.elderly.business.homev2.ElderlyExactlyCallPresenter;
import com.briletia.passenger.base.entity.vo.AddressVO;

import app.log.CommonUtilsKt;
import app.util.CommonHelper;
import app.util2.IoThrottleTransformer;
import app.util2.JsonUtils2;
import app.util2.RxTransformers;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class ExactlyCallAddressConsumer implements Consumer {
    public final ElderlyExactlyCallPresenter presenter;

    public ExactlyCallAddressConsumer(ElderlyExactlyCallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) {
        AddressVO address = (AddressVO) o;
        // Checking the view first means a late location result does no UI work and starts no
        // lookup.
        if (presenter.getView() != null) {
            if (address == null) {
                ExactlyCallFragment view = presenter.getView();
                String failText = presenter.getView().getString(R.string.elderly_location_fail);
                view.addressView.setOriginAddress(failText);
            } else {
                CompositeDisposable disposables = presenter.disposables;
                T3LatLng latLng = address.getLatlng();
                CommonUtilsKt.logDefault("ElderlyExactlyCallPresenter",
                        CommonHelper.newStringBuilder("getAround-start: ").append(JsonUtils2.toJson(latLng)).toString());
                Disposable subscription = presenter.subscription;
                // Disposing the earlier lookup stops its result from reaching the consumers after
                // a newer lookup has begun.
                if (subscription != null) {
                    subscription.dispose();
                }
                Observable observable = presenter.mapService.reverseGeocode(latLng);
                RxTransformers.observableTransformer();
                // IoThrottleTransformer is applied first. An empty geocode result then becomes an
                // error, so LocationErrorLogConsumer handles it like any other failure.
                disposables.add(presenter.subscription = observable.compose(IoThrottleTransformer.INSTANCE)
                        .switchIfEmpty(Observable.error(new Throwable("no address found.")))
                        .subscribe(new LocationSuccessConsumer(presenter), new LocationErrorLogConsumer(presenter)));
            }
        }
    }
}
