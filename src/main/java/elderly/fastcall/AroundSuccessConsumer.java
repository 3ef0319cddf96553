/*
 * Handles a successful reverse-geocode result from LocationConsumer. It logs the address, then
 * either fills in a missing area code on the current origin or replaces the origin and shows its
 * display text.
 */
package elderly.fastcall;

import android.text.TextUtils;

import com.briletia.elderly.business.homev2.ElderlyHomePresenterV2;
import com.briletia.passenger.service.entity.AddressEntity;

import app.util.CommonHelper;
import elderly.home.address.LocationState;

import io.reactivex.functions.Consumer;

/*逆地理成功*/
public final class AroundSuccessConsumer implements Consumer {
    public final ElderlyHomePresenterV2 presenter;

    public AroundSuccessConsumer(ElderlyHomePresenterV2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object it) {
        AddressEntity address = (AddressEntity) it;
        CommonHelper.appendAddressAndLog(address, new StringBuilder().append("getAround-Success: "), "ElderlyHomePresenterV2");
        // While locating, only an empty adCode on the existing origin is filled from the result;
        // every other field of that origin is kept.
        if (LocationState.locating && TextUtils.isEmpty(presenter.originEntity.getAdCode())) {
            presenter.originEntity.setAdCode(address.getAdCode());
        } else if (!LocationState.locating) {
            // Otherwise the geocoded address becomes the origin, and the view, if still attached,
            // shows it through getDisplayAddress.
            presenter.originEntity = address;
            if (presenter.getView() != null) {
                ElderlyFastCallFragment view = presenter.getView();
                view.originAddressView.setAddress(presenter.getDisplayAddress(presenter.originEntity));
            }
        }
    }
}
