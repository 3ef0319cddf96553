package app.elderly.call;

import android.text.TextUtils;

import com.t3.common.map.entity.T3LatLng;
import com.briletia.elderly.business.call.ElderlyCallPresenter;
import com.briletia.passenger.base.entity.vo.AddressVO;
import com.briletia.passenger.baselib.data.entity.ExpressCreateOrderParamEntity;
import com.briletia.passenger.service.entity.AddressEntity;

import app.util2.Action1;
import app.util2.RxTransformers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Takes the reverse-geocoded area code of the end that lacked one (the origin while autoRefresh
 * is on, else the destination), resolves the destination next when it lacks one too, then
 * creates the order.
 */
public class AddressResolvedConsumer implements Consumer<AddressEntity> {

    public final ElderlyCallPresenter presenter;
    public final AddressVO origin;
    public final Action1<Boolean> loadingCallback;
    public final ExpressCreateOrderParamEntity request;

    public AddressResolvedConsumer(ElderlyCallPresenter presenter, AddressVO origin, Action1<Boolean> loadingCallback,
                                   ExpressCreateOrderParamEntity request) {
        this.presenter = presenter;
        this.origin = origin;
        this.loadingCallback = loadingCallback;
        this.request = request;
    }

    @Override
    public void accept(AddressEntity data) {
        AddressVO dest = presenter.callState.getDestinationAddressVO();
        if (presenter.autoRefresh) {
            origin.setAdCode(data.getAdCode());
            if (dest != null && TextUtils.isEmpty(dest.getAdCode())) {
                presenter.autoRefresh = false;
                presenter.disposables.add(presenter.mapService.reverseGeocode(new T3LatLng(dest.getLat(), dest.getLng()))
                        .observeOn(Schedulers.io())
                        .compose(RxTransformers.<AddressEntity>observableLoader(loadingCallback))
                        .subscribe(new AddressResolvedConsumer(presenter, origin, loadingCallback, request)));
                return;
            }
        } else if (dest != null) {
            dest.setAdCode(data.getAdCode());
        }
        presenter.createOrder(request, loadingCallback, presenter.selectedServices);
    }
}
