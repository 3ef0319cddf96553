/*
 * Dismisses a fee cancel-order dialog when clicked, then records the click with the analytics
 * tracker.
 */
package elderly.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class FeeCloseListener implements View.OnClickListener {
    public final CancelOrderFeeDialog dialog;

    public FeeCloseListener(CancelOrderFeeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
