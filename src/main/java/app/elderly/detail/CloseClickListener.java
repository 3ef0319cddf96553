/*
 * Click handler that runs the owner fragment's back handling and then reports the click to the
 * analytics auto-track helper.
 */
package app.elderly.detail;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class CloseClickListener implements View.OnClickListener {
    public final ElderlyDetailFragment owner;

    @Override
    public final void onClick(View v) {
        owner.onBackClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public CloseClickListener(ElderlyDetailFragment owner) {
        this.owner = owner;
    }
}
