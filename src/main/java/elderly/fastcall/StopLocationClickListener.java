/*
 * Tapping the reminder view releases the fragment's voice guide at once and reports the tap to
 * SensorsData; no fast-click check applies.
 */
package elderly.fastcall;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class StopLocationClickListener implements View.OnClickListener {
    public final ExactlyCallFragment fragment;

    public StopLocationClickListener(ExactlyCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ExactlyCallFragment fragment = this.fragment;
        fragment.voiceGuide.release();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
