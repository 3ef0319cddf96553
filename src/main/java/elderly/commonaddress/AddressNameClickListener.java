/*
 * Click handler for a row's name field. It passes the field, the row's address entity and its
 * position to the adapter's LabelInputCallback with a null input, then reports the click for
 * tracking. The text watcher calls the same method with a null entity and the typed text, so the
 * two calls differ by which argument is null.
 */
package elderly.commonaddress;

import android.view.View;
import android.widget.EditText;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.passenger.service.entity.AddressEntity;

import elderly.commonaddress.ui.LabelInputCallback;

public final class AddressNameClickListener implements View.OnClickListener {
    public final CommonAddressAdapter adapter;
    public final EditText editText;
    public final AddressEntity entity;
    public final int position;

    @Override
    public final void onClick(View view) {
        CommonAddressAdapter.AddressCallback callback = adapter.callback;
        if (callback != null) {
            ((LabelInputCallback) callback).onLabelInput(editText, entity, position, null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public AddressNameClickListener(CommonAddressAdapter adapter, EditText editText, AddressEntity entity, int position) {
        this.adapter = adapter;
        this.editText = editText;
        this.entity = entity;
        this.position = position;
    }
}
