/*
 * Turns a tap on a frequent-address grid item into a destination choice and hands it to the
 * fragment's call flow. Taps that DeviceInfo.isFastClick flags are ignored.
 */
package elderly.fastcall;

import android.view.View;

import com.briletia.passenger.service.entity.AddressEntity;

import app.adapter.ItemClickListener;
import app.common.DeviceInfo;

public final class AddressItemClickListener implements ItemClickListener {
    public final ExactlyCallFragment fragment;

    public AddressItemClickListener(ExactlyCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(
            int position, View view, Object item) {
        ExactlyCallFragment fragment = this.fragment;
        AddressEntity entity = (AddressEntity) item;

        if (!DeviceInfo.isFastClick()) {
            // Must be set before goToCallWait, which reads selectedEntity as the destination.
            fragment.presenter.selectedEntity = entity;
            fragment.goToCallWait();
        }
    }
}
