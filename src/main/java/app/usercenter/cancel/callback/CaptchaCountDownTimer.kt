/*
 * Counts down for CancelVerifySmsFragment, passing whole seconds left to refreshCountDown on each
 * tick and 0 on finish; 59,400 ms left gives 59, since division truncates.
 */
package app.usercenter.cancel.callback

import android.os.CountDownTimer

class CaptchaCountDownTimer(
    private val cancelVerifySmsFragment: CancelVerifySmsFragment,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        reportMonitor()
        CancelVerifySmsFragment.refreshCountDown(
            cancelVerifySmsFragment,
            (millisUntilFinished / 1000).toInt()
        )
    }

    override fun onFinish() {
        reportMonitor()
        CancelVerifySmsFragment.refreshCountDown(cancelVerifySmsFragment, 0)
    }

}
