/*
 * Counts down for a ConfirmWithTimeDialog and redraws its time text on each tick through the
 * companion's refreshTime. On finish it dismisses the dialog and runs the listener only if one is
 * set, then redraws the text once more.
 */
package app.valuation.dialog

import android.os.CountDownTimer
import app.express.call.callback.ActionRunner

class ConfirmCountDownTimer(
    val dialog: ConfirmWithTimeDialog,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        if (ConfirmWithTimeDialog.getListener(dialog) != null) {
            //当前倒计时结束，回调到监听
            dialog.dismiss()
            (ConfirmWithTimeDialog.getListener(dialog) as ActionRunner).execute()
        }
        ConfirmWithTimeDialog.refreshTime(dialog, 0)
    }

    override fun onTick(millisUntilFinished: Long) {
        ConfirmWithTimeDialog.refreshTime(dialog, millisUntilFinished)
    }


}
