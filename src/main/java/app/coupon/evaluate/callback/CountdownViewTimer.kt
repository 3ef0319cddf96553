/*
 * Mirrors an Android CountDownTimer onto a CountdownView. Each tick writes the milliseconds still
 * remaining into the view through CountdownView.setRemainingTime, and the finish callback writes
 * zero. Before that, each callback checks Guard: while a recorder is set and the mode is "0" to
 * "4" it records one entry, and in any other mode it clears the recorder under Guard.lock.
 */
package app.coupon.evaluate.callback

import android.os.CountDownTimer
import com.briletia.passenger.business.evalate.ad.CountdownView
import guard.Guard

open class CountdownViewTimer(counView:CountdownView,millisInFuture: Long,countDownInterval:Long): CountDownTimer(millisInFuture,countDownInterval) {

    val countdownView = counView
    override fun onFinish() {
        if (Guard.recorder != null) {
            when (Guard.mode) {
                "0", "1", "2", "3", "4" -> Guard.recorder!!.record(arrayOf(1))
                else -> synchronized(Guard.lock) {
                    Guard.recorder = null
                }
            }
        }
        // Zero is written explicitly because the last onTick can report a small positive
        // remainder, and the view would then stop short of zero.
        CountdownView.setRemainingTime(countdownView, 0L)
    }

    override fun onTick(millisUntilFinished: Long) {
        if (Guard.recorder != null) {
            when (Guard.mode) {
                "0", "1", "2", "3", "4" -> Guard.recorder!!.record(arrayOf(1))
                else -> synchronized(Guard.lock) {
                    Guard.recorder = null
                }
            }
        }
        CountdownView.setRemainingTime(countdownView, millisUntilFinished)
    }
}
