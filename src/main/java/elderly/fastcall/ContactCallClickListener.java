/*
 * Opens the phone dialer with the number from app_config_contact_us_phone when the care-call
 * layout is tapped. It records a tracking event first and ignores rapid repeat taps.
 */
package elderly.fastcall;

import com.briletia.elderly.R;
import android.view.View;

import com.android.track.sdk.TrackDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import app.common.DeviceInfo;
import app.util2.PhoneUtil;

public final class ContactCallClickListener implements View.OnClickListener {
    public final ElderlyFastCallFragment fragment;

    public ContactCallClickListener(ElderlyFastCallFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        TrackDataAPI.instance().track("02", "0199.102.001.001");
        if (!DeviceInfo.isFastClick()) {
            fragment.getContext();
            // The number comes from a string resource, so changing it needs no code change.
            PhoneUtil.dialPhone(fragment.getString(R.string.app_config_contact_us_phone));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
