package elderly.home.address2;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.elderly.business.homev2.ElderlyExactlyCallPresenter;
import com.briletia.elderly.view.ElderlyAddressView;
import com.briletia.passenger.base.entity.SmartSetAddressConfig;
import com.briletia.passenger.base.utils.CarType;
import com.briletia.passenger.router.IAddressArouterService;
import com.briletia.passenger.service.entity.AddressEntity;
import com.briletia.passenger.service.entity.AddressType;

import app.library.common.util.ClickGuard;
import app.callback2.LocationStore;
import app.module.base.common.mvp.PresenterHost;
import elderly.fastcall.AddressViewListener;
import app.support.address.config.AddressConfigHelper;

/**
 * Opens address setting for the origin, starting from the current start address or location.
 */
public final class OriginClickListener implements View.OnClickListener {
    public final ElderlyAddressView addressView;

    public OriginClickListener(ElderlyAddressView addressView) {
        this.addressView = addressView;
    }

    @Override
    public final void onClick(View it) {
        ElderlyAddressView.OnAddressClickListener listener = addressView.addressClickListener;
        if (listener != null) {
            PresenterHost host = ((AddressViewListener) listener).host;
            // Rapid repeated taps are ignored, but every tap is still tracked below.
            if (!ClickGuard.isFastClick()) {
                AddressEntity origin = ((ElderlyExactlyCallPresenter) host.presenter).startAddress;
                // fall back to the current location when no origin is set
                if (origin == null) {
                    LocationStore.LocationInfo location = LocationStore.getCurrentLocation();
                    origin = new AddressEntity();
                    origin.setAdCode(location.adCode);
                    origin.setCityCode(location.cityCode);
                    origin.setLat(location.latitude);
                    origin.setLng(location.longitude);
                }
                // No origin coordinates are set here, unlike the destination picker.
                SmartSetAddressConfig config = AddressConfigHelper.build(SmartSetAddressConfig.Builder.getInstance()
                        .setAddressType(AddressType.ORIGIN).setAddressEntity(origin), CarType.EXPRESS, true, true, 1);
                // Request code 10005 marks the result as the origin; the destination uses 10006.
                ARouter.getInstance().navigation(IAddressArouterService.class).openAddressSetting(host, config, 10005);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }
}
