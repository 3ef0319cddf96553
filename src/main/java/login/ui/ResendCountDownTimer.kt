/*
 * Countdown for the SMS resend timer. On each tick it pushes the remaining whole seconds into
 * VerifySmsCodeFragment.refreshCountDown, and it pushes 0 when the countdown finishes.
 */
package login.ui

import android.os.CountDownTimer
import guard.GuardState

open class ResendCountDownTimer(val owner: VerifySmsCodeFragment, millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        // runtime guard check
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        // Passing 0 marks the countdown as ended.
        VerifySmsCodeFragment.refreshCountDown(owner, 0)
    }

    override fun onTick(millisUntilFinished: Long) {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        // Integer division truncates, so 59,999 ms shows as 59 and anything under 1,000 ms shows
        // as 0.
        VerifySmsCodeFragment.refreshCountDown(owner, (millisUntilFinished / 1000).toInt())
    }
}
