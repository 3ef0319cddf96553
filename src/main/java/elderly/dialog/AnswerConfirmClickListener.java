/*
 * Handles the answer-wait dialog's confirm button and decides whether onConfirm is told to send a
 * message. Without both an order detail and a positive-time entry, the click only dismisses the
 * dialog. Otherwise the dialog stays open and the listener gets the flag.
 */
package elderly.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.briletia.elderly.R;

import f.j.init.AppContext;

public final class AnswerConfirmClickListener implements View.OnClickListener {
    public final AnswerWaitDialog dialog;

    public AnswerConfirmClickListener(AnswerWaitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.orderDetail != null && dialog.positiveTime != null) {
            // Only type-time 2, with the button not already showing the call-again text, can lead
            // to true.
            if (dialog.positiveTime.getTypeTime() == 2 && !dialog.confirmText.getText().toString().equals(AppContext.getContext().getString(R.string.elderly_answer_callagain))) {
                // Whole minutes to departure, truncated by long division. 29 minutes 59 seconds
                // gives 29, which counts, and a departure already past gives zero or less, which
                // also counts.
                boolean within30Minutes = (dialog.orderDetail.getDeparTime() - System.currentTimeMillis()) / 1000 / 60 < 30;
                boolean isExpress = dialog.orderDetail.getTypeTrip() == 4;
                if (within30Minutes && !isExpress) {
                    if (dialog.listener != null) {
                        dialog.listener.onConfirm(true);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            if (dialog.listener != null) {
                dialog.listener.onConfirm(false);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } else {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
