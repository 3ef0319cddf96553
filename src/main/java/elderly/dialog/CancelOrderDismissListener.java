/*
 * Dismisses a cancel-order dialog when the view it is set on is clicked, then tracks the click.
 */
package elderly.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class CancelOrderDismissListener implements View.OnClickListener {
    public final CancelOrderDialog dialog;

    public CancelOrderDismissListener(CancelOrderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
