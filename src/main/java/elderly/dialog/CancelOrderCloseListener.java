/*
 * Dismisses a cancel-order dialog when the view it is set on is clicked, then records the click
 * with the analytics tracker.
 */
package elderly.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class CancelOrderCloseListener implements View.OnClickListener {
    public final CancelOrderDialog dialog;

    public CancelOrderCloseListener(CancelOrderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
