/*
 * Saves the whole common-address list in one request. It sends fragment.addresses and the
 * invitation id, or an empty string when there is none, to the batch update endpoint, and
 * CommonAddressSaveCallback handles the reply. Rows are not checked here; the button's enabled
 * state is set by updateSaveButtonState and updateViewState.
 */
package elderly.commonaddress.ui;

import android.text.TextUtils;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.t3.network.common.ModelNetMap;
import com.briletia.elderly.business.commonaddress.ElderlyCommonAddressPresenter;
import com.briletia.passenger.service.entity.AddressEntity;

import app.net.client.NetRequestHandler;

import java.util.List;

/**
 * 保存常用地址按钮监听
 */
public class SaveAddressClickListener implements View.OnClickListener {

    public final CommonAddressFragment2 fragment;

    public SaveAddressClickListener(CommonAddressFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        ElderlyCommonAddressPresenter p = fragment.presenter;
        List<AddressEntity> addresses = fragment.addresses;
        String invitedUuid = fragment.invitedUuid;
        ModelNetMap map = new ModelNetMap("passenger/v1/passengerAddress/batchUpdateAddress",
                p.getNetGroup());
        map.put("invitedUuid", TextUtils.isEmpty(invitedUuid) ? "" : invitedUuid);
        // This is the fragment's live list, including any labels applied through applyLabel.
        map.put("addressList", addresses);
        NetRequestHandler.getInstance(null).request(map, new CommonAddressSaveCallback(p));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
