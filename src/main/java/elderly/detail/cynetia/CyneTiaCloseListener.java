/*
 * Click listener that closes the given activity, then reports the click to the Sensors Data
 * auto-track helper, so the tap is still recorded after finish() is requested.
 */
package elderly.detail.cynetia;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.elderly.business.detail.cynetia.ElderlyCyneTiaActivity;

public final class CyneTiaCloseListener implements View.OnClickListener {

    public final ElderlyCyneTiaActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public CyneTiaCloseListener(ElderlyCyneTiaActivity activity) {
        this.activity = activity;
    }
}
