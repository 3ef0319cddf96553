/*
 * Opens ElderlyExactlyCallActivity from the fragment with request code 10006, after recording a
 * tracking event and ignoring rapid repeat taps. The fragment's onActivityResult reloads the
 * origin when that code returns.
 */
package elderly.fastcall;

import android.view.View;

import com.android.track.sdk.TrackDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.elderly.business.homev2.ElderlyExactlyCallActivity;

import app.common.DeviceInfo;

public final class ExactlyCallClickListener implements View.OnClickListener {
    public final ElderlyFastCallFragment fragment;

    public ExactlyCallClickListener(ElderlyFastCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        TrackDataAPI.instance().track("02", "0199.102.001.003");
        if (!DeviceInfo.isFastClick()) {
            ElderlyExactlyCallActivity.startIntent(fragment, 10006);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
