/*
 * Dismisses a fee cancel-order dialog when clicked, then tracks the click.
 */
package elderly.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class FeeDismissListener implements View.OnClickListener {
    public final CancelOrderFeeDialog dialog;

    public FeeDismissListener(CancelOrderFeeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
