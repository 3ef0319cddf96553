/*
 * Handles the answer-wait dialog's cancel button. It calls the listener's onCancel when a listener
 * is set, then dismisses the dialog and tracks the click.
 */
package elderly.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class AnswerCancelClickListener implements View.OnClickListener {
    public final AnswerWaitDialog dialog;

    public AnswerCancelClickListener(AnswerWaitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onCancel();
        }
        // Dismissal happens even when no listener is set.
        this.dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
