/*
 * Receives the current AddressVO for ElderlyHomePresenterV2 and acts only while the view is
 * attached. It shows the location-failure text when the address is null, or reverse-geocodes its
 * coordinates otherwise. The lookup replaces any earlier one held in presenter.subscription and is
 * registered in the presenter's disposables. Its outcome goes to AroundSuccessConsumer or
 * AroundErrorConsumer, which both read LocationState.locating and write presenter.originEntity.
 */
package elderly.fastcall;

import com.briletia.elderly.R;
import com.t3.common.map.entity.T3LatLng;
import com.briletia.elderly.business.homev2.ElderlyHomePresenterV2;
import com.briletia.passenger.base.entity.vo.AddressVO;

import app.util2.IoThrottleTransformer;
import app.util2.JsonUtils2;
import app.util2.RxTransformers;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class LocationConsumer implements Consumer {
    public final ElderlyHomePresenterV2 presenter;

    public LocationConsumer(ElderlyHomePresenterV2 presenter) {
        this.presenter = presenter;
    }


    @Override
    public final void accept(Object it) {
        AddressVO address = (AddressVO) it;
        if (presenter.getView() != null) {
            if (address == null) {
                ElderlyFastCallFragment view = presenter.getView();
                view.originAddressView.setAddress(presenter.getView().getString(R.string.elderly_location_fail));
            } else {
                CompositeDisposable disposables = presenter.disposables;
                T3LatLng latLng = address.getLatlng();
                JsonUtils2.toJson(latLng);
                Disposable subscription = presenter.subscription;
                // Only the newest lookup may update the origin, so the previous one is disposed
                // before its replacement is stored.
                if (subscription != null) {
                    subscription.dispose();
                }
                Observable observable = presenter.mapService.reverseGeocode(latLng);
                RxTransformers.observableTransformer();
                disposables.add(presenter.subscription = observable.compose(IoThrottleTransformer.INSTANCE)
                        .switchIfEmpty(Observable.error(new Throwable("no address found.")))
                        .subscribe(new AroundSuccessConsumer(presenter), new AroundErrorConsumer(presenter)));
            }
        }
    }
}
