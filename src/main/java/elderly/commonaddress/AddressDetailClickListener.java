/*
 * Opens the smart address picker for one common address row. It records the row as the fragment's
 * editing index and as the adapter's focus position, then builds an origin entity. It launches the
 * picker from the fragment with request code 10086.
 */
package elderly.commonaddress;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.passenger.base.entity.SmartSetAddressConfig;
import com.briletia.passenger.base.utils.CarType;
import com.briletia.passenger.router.IAddressArouterService;
import com.briletia.passenger.service.entity.AddressEntity;
import com.briletia.passenger.service.entity.AddressType;

import app.home.HomeManager;
import app.callback2.LocationStore;
import elderly.commonaddress.ui.CommonAddressFragment2;
import elderly.commonaddress.ui.LabelInputCallback;
import app.util.CommonHelper;

public final class AddressDetailClickListener implements View.OnClickListener {
    public final CommonAddressAdapter adapter;
    public final AddressEntity entity;
    public final int position;

    @Override
    public final void onClick(View view) {
        CommonAddressAdapter.AddressCallback callback = adapter.callback;
        if (callback != null) {
            LabelInputCallback labelCallback = (LabelInputCallback) callback;
            CommonAddressFragment2 fragment = labelCallback.fragment;
            // Both indexes are set before navigating. On the next bind, convert gives this row's
            // name field focus and puts the cursor at the end of its text.
            fragment.editingIndex = position;
            fragment.addressAdapter.focusPosition = position;
            entity.getLabel();
            // 起点优先取首页当前地址，否则取定位结果
            AddressEntity startEntity;
            // The origin is the home page's current address when one exists. Otherwise it is built
            // from the cached location's city, codes and coordinates.
            if (HomeManager.getInstance().originAddressVO != null) {
                startEntity = HomeManager.getInstance().originAddressVO.toEntity();
            } else {
                // The fallback copies the cached current location's ad code, city code, city and
                // coordinates into a new entity; no address text or label is set.
                LocationStore.LocationInfo2 location = LocationStore.INSTANCE.getUserCurrentLocation();
                startEntity = new AddressEntity();
                startEntity.setAdCode(location.getAdCode());
                startEntity.setCityCode(location.getCityCode());
                startEntity.setCity(location.getCity());
                startEntity.setLat(location.getLat());
                startEntity.setLng(location.getLng());
            }
            // The config asks for a DESTINATION address, uses the origin's coordinates and seeds
            // it with the origin entity. The helper then adds the express car type, two true flags
            // and the value 1.
            SmartSetAddressConfig config = CommonHelper.buildSmartSetAddressConfig(SmartSetAddressConfig.Builder.getInstance()
                    .setAddressType(AddressType.DESTINATION).setOriginLatLng(startEntity.getLatlng())
                    .setAddressEntity(startEntity), CarType.EXPRESS, true, true, 1);
            ARouter.getInstance().navigation(IAddressArouterService.class).openSmartAddressPicker(labelCallback.fragment, config, 10086);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public AddressDetailClickListener(CommonAddressAdapter adapter, AddressEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }
}
