/*
 * Opens the smart address picker for the origin. It is seeded with the presenter's current origin
 * or, if none is set, a new AddressEntity built from the user's current location. The picker is
 * started from the fragment with request code 10005, and ElderlyFastCallFragment.onActivityResult
 * takes the picked address. Rapid repeat taps are ignored.
 */
package elderly.fastcall;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.passenger.base.entity.SmartSetAddressConfig;
import com.briletia.passenger.base.utils.CarType;
import com.briletia.passenger.router.IAddressArouterService;
import com.briletia.passenger.service.entity.AddressEntity;
import com.briletia.passenger.service.entity.AddressType;

import app.callback2.LocationStore;
import app.common.DeviceInfo;
import app.util.CommonHelper;

public final class OriginAddressClickListener implements View.OnClickListener {
    public final ElderlyFastCallFragment fragment;

    public OriginAddressClickListener(ElderlyFastCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!DeviceInfo.isFastClick()) {
            AddressEntity origin = fragment.presenter.originEntity;
            // 没有起点时用当前定位
            if (origin == null) {
                // The fallback entity carries only adCode, cityCode, lat and lng from
                // LocationStore, and it is passed to the picker without being stored as the
                // presenter's origin.
                LocationStore.LocationInfo2 location = LocationStore.INSTANCE.getUserCurrentLocation();
                origin = new AddressEntity();
                origin.setAdCode(location.getAdCode());
                origin.setCityCode(location.getCityCode());
                origin.setLat(location.getLat());
                origin.setLng(location.getLng());
            }
            // The config is for an ORIGIN address with CarType.EXPRESS; the two true flags and 1
            // are passed as they stand to CommonHelper.buildSmartSetAddressConfig.
            SmartSetAddressConfig config = CommonHelper.buildSmartSetAddressConfig(SmartSetAddressConfig.Builder.getInstance()
                    .setAddressType(AddressType.ORIGIN).setAddressEntity(origin), CarType.EXPRESS, true, true, 1);
            ARouter.getInstance().navigation(IAddressArouterService.class).openSmartAddressPicker(fragment, config, 10005);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
