/*
 * Stops the voice clip by releasing the fragment's voice player when the reminder layout is
 * tapped, then reports the click to the analytics helper.
 */
package elderly.fastcall;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class ReminderClickListener implements View.OnClickListener {
    public final ElderlyFastCallFragment fragment;

    public ReminderClickListener(ElderlyFastCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.voicePlayer.release();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
