package app.elderly.call;

import android.text.TextUtils;

import com.briletia.elderly.business.call.ElderlyCallPresenter;
import com.briletia.passenger.base.entity.vo.AddressVO;
import com.briletia.passenger.service.entity.AddressEntity;

import io.reactivex.functions.Consumer;

/**
 * After the route, fills what the origin lacks from the address found at it, marks the addresses
 * ready and asks the price (CarTypeListCallback ends the loading state).
 */
public class PriceEstimateConsumer implements Consumer<AddressEntity> {

    public final ElderlyCallPresenter presenter;

    public PriceEstimateConsumer(ElderlyCallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(AddressEntity data) {
        AddressVO origin = presenter.callState.originAddressVO;
        if (origin != null && data != null) {
            if (TextUtils.isEmpty(origin.getAdCode())) {
                origin.setAdCode(data.getAdCode());
            }
            if (TextUtils.isEmpty(origin.getAddress())) {
                origin.setAddress(data.getAddress());
            }
        }
        presenter.callState.setHasAroundAddress(true);
        presenter.queryCarTypeList();
    }
}
