/*
 * On click, runs the fee dialogs' shared callback and then dismisses this dialog.
 */
package elderly.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class FeeConfirmListener implements View.OnClickListener {
    public final CancelOrderFeeDialog dialog;

    public FeeConfirmListener(CancelOrderFeeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // With no callback set, the dialog stays open and only the click is tracked.
        if (CancelOrderFeeDialog.callback != null) {
            CancelOrderFeeDialog.callback.onConfirm();
            this.dialog.dismiss();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
