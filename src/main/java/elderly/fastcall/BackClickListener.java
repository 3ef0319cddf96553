/*
 * Closes the hosting activity when the top back button is tapped, skipping the finish when the
 * fragment has no activity, and always reports the click to the Sensors analytics helper.
 */
package elderly.fastcall;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class BackClickListener implements View.OnClickListener {
    public final ElderlyFastCallFragment fragment;

    public BackClickListener(ElderlyFastCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.getActivity() != null)
            fragment.getActivity().finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
