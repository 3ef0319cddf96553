/*
 * RxJava success handler for the surrounding-address lookup. It logs the result, then either fills
 * in a missing ad code on the current origin or replaces the origin outright and shows its display
 * text.
 */
package elderly.fastcall;

import android.text.TextUtils;

import com.briletia.elderly.business.homev2.ElderlyExactlyCallPresenter;
import com.briletia.passenger.service.entity.AddressEntity;

import io.reactivex.functions.Consumer;

import elderly.home.address.LocationState;
import app.util.CommonHelper;

public final class LocationSuccessConsumer implements Consumer<AddressEntity> {
    public final ElderlyExactlyCallPresenter presenter;

    public LocationSuccessConsumer(ElderlyExactlyCallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(AddressEntity addressEntity) {
        ElderlyExactlyCallPresenter presenter = this.presenter;

        CommonHelper.appendAddressAndLog(addressEntity,
                new StringBuilder().append("getAround-success: "), "ElderlyExactlyCallPresenter");

        // With LocationState.locating set, only the ad code is copied, and only when the origin
        // has none; if the origin already has one, nothing changes. With locating clear, the
        // looked-up address becomes the origin.
        if (LocationState.locating && TextUtils.isEmpty(presenter.originEntity.getAdCode())) {
            presenter.originEntity.setAdCode(addressEntity.getAdCode());
        } else if (!LocationState.locating) {
            presenter.originEntity = addressEntity;

            if ((presenter.getView()) != null) {
                ExactlyCallFragment view = presenter.getView();
                String originAddress = presenter.getDisplayAddress(presenter.originEntity);
                view.addressView.setOriginAddress(originAddress);
            }
        }
    }
}
