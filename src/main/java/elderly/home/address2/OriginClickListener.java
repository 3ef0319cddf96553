/*
 * Handles a tap on the elderly address view's origin field by opening the smart address picker for
 * the pickup point. It reaches the fragment through the view's selection listener. It seeds the
 * picker with the presenter's current origin or, if none is set, with an entity built from the
 * user's current location. It launches with request code 10005, while the destination listener
 * uses 10006. The click is reported to analytics even when no listener is set or the tap counts as
 * a fast click.
 */
package elderly.home.address2;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.elderly.view.ElderlyAddressView;
import com.briletia.passenger.base.entity.SmartSetAddressConfig;
import com.briletia.passenger.base.utils.CarType;
import com.briletia.passenger.router.IAddressArouterService;
import com.briletia.passenger.service.entity.AddressEntity;
import com.briletia.passenger.service.entity.AddressType;

import app.common.DeviceInfo;
import app.callback2.LocationStore;
import elderly.fastcall.ExactlyCallFragment;
import elderly.fastcall.AddressViewListener;
import app.util.CommonHelper;

public final class OriginClickListener implements View.OnClickListener {
    public final ElderlyAddressView addressView;

    public OriginClickListener(ElderlyAddressView addressView) {
        this.addressView = addressView;
    }

    @Override
    public final void onClick(View it) {
        ElderlyAddressView.AddressSelectionListener listener = addressView.addressClickListener;
        if (listener != null) {
            // The listener must be an AddressViewListener; any other implementation throws
            // ClassCastException here.
            ExactlyCallFragment host = ((AddressViewListener) listener).view;
            if (!DeviceInfo.isFastClick()) {
                AddressEntity origin = host.presenter.originEntity;
                // fall back to the current location when no origin is set
                if (origin == null) {
                    LocationStore.LocationInfo2 location = LocationStore.INSTANCE.getUserCurrentLocation();
                    origin = new AddressEntity();
                    origin.setAdCode(location.getAdCode());
                    origin.setCityCode(location.getCityCode());
                    origin.setLat(location.getLat());
                    origin.setLng(location.getLng());
                }
                // Unlike the destination picker, no origin coordinate is set; the origin itself is
                // the entity to edit, with express car type and the same flags.
                SmartSetAddressConfig config = CommonHelper.buildSmartSetAddressConfig(SmartSetAddressConfig.Builder.getInstance()
                        .setAddressType(AddressType.ORIGIN).setAddressEntity(origin), CarType.EXPRESS, true, true, 1);
                ARouter.getInstance().navigation(IAddressArouterService.class).openSmartAddressPicker(host, config, 10005);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
    }
}
