/*
 * Adds a blank address row to the common-address screen. It hides the add button, appends an empty
 * AddressEntity, registers an empty label for the new index and moves the adapter's focus to that
 * row. It then refreshes the adapter and runs updateSaveButtonState, which disables saving while
 * any row lacks a label.
 */
package elderly.commonaddress.ui;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.briletia.passenger.service.entity.AddressEntity;

/**
 * 新增地址按钮监听
 */
public class AddAddressClickListener implements View.OnClickListener {

    public final CommonAddressFragment2 fragment;

    public AddAddressClickListener(CommonAddressFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        fragment.addLayout.setVisibility(View.GONE);
        AddressEntity addressesBean = new AddressEntity();
        fragment.addresses.add(addressesBean);
        // The new row's index is size minus one. For example, with three existing rows the new one
        // gets index 3 and an empty entry in labelMap.
        fragment.labelMap.put(fragment.addresses.size() - 1, "");
        fragment.addressAdapter.focusPosition = fragment.addresses.size() - 1;

        if (fragment.addresses != null && fragment.addresses.size() > 0) {
            fragment.addressAdapter.replaceData(fragment.addresses);
        }
        fragment.addressAdapter.notifyDataSetChanged();

        if (fragment.addresses != null && fragment.addresses.size() > 0) {
            fragment.addressAdapter.replaceData(fragment.addresses);
        }
        fragment.addressAdapter.notifyDataSetChanged();

        CommonAddressFragment2.updateSaveButtonState(fragment);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
