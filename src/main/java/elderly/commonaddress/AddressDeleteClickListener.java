/*
 * Delete button handler for one row in the common address list. It removes the row's position from
 * the owning fragment's address list. When fewer than five addresses remain it shows the add
 * control again, then rebinds the adapter and updates the save button state.
 */
package elderly.commonaddress;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.passenger.service.entity.AddressEntity;

import elderly.commonaddress.ui.CommonAddressFragment2;
import elderly.commonaddress.ui.LabelInputCallback;
import app.util.CommonHelper;

public final class AddressDeleteClickListener implements View.OnClickListener {
    public final CommonAddressAdapter adapter;
    public final AddressEntity entity;
    public final int position;

    @Override
    public final void onClick(View view) {
        // The adapter callback is cast to LabelInputCallback, whose fragment owns the address
        // lists; with no callback the click is only tracked.
        CommonAddressAdapter.AddressCallback callback = adapter.callback;
        if (callback != null) {
            LabelInputCallback labelCallback = (LabelInputCallback) callback;
            CommonAddressFragment2 fragment = labelCallback.fragment;
            CommonHelper.newStringBuilder("entitys=========").append(fragment.addresses).toString();
            String entityText = "commonAddressEntity=========" + entity;
            // The position is fixed when the row is bound, and a position outside the list leaves
            // the list unchanged. Removal copies the list into pendingAddresses and re-adds every
            // entry except that index: deleting position 1 of [A, B, C] leaves [A, C].
            if (position >= 0 && fragment.addresses.size() > position) {
                // 先备份列表，再把除被删除项以外的地址放回
                fragment.pendingAddresses.clear();
                fragment.pendingAddresses.addAll(fragment.addresses);
                fragment.addresses.clear();
                for (int i = 0; i < fragment.pendingAddresses.size(); i++) {
                    if (i != position) {
                        fragment.addresses.add(fragment.pendingAddresses.get(i));
                    }
                }
                if (fragment.addresses.size() < 5) {
                    fragment.addLayout.setVisibility(View.VISIBLE);
                    fragment.tipsText.setVisibility(View.GONE);
                }
                fragment.addressAdapter.replaceData(fragment.addresses);
                CommonAddressFragment2.updateSaveButtonState(fragment);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public AddressDeleteClickListener(CommonAddressAdapter adapter, AddressEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }
}
