/*
 * On click, runs the cancel-order dialogs' shared callback and then dismisses this dialog.
 */
package elderly.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class CancelOrderConfirmListener implements View.OnClickListener {
    public final CancelOrderDialog dialog;

    public CancelOrderConfirmListener(CancelOrderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // When no callback is set, the dialog stays open and only the click is tracked.
        if (CancelOrderDialog.callback != null) {
            CancelOrderDialog.callback.onConfirm();
            this.dialog.dismiss();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
