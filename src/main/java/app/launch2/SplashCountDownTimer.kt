/*
 * Drives the splash countdown as an Android CountDownTimer bound to the launch activity. Each tick
 * rewrites the activity's countdown label with the remaining whole seconds, and the final callback
 * moves on with skipToMainActivity(0L). Both first consult the shared GuardState: in modes "0" to
 * "4" they dispatch its callback, and in any other mode they clear it under GuardState.lock.
 */
package app.launch2

import android.os.CountDownTimer
import com.briletia.passenger.shell.activity.LaunchActivity
import guard.GuardState

class SplashCountDownTimer(
    val activity: LaunchActivity,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    /**
     * Runs once when the time is up; every branch calls skipToMainActivity(0L), so the splash ends
     * here whatever the guard state is.
     */
    override fun onFinish() {
        // Modes "0".."4" notify the guard callback; any other mode drops it.
        when (val callback = GuardState.callback) {
            null -> activity.skipToMainActivity(0L)
            else -> {
                when (GuardState.mode) {
                    "0",
                    "1",
                    "2",
                    "3",
                    "4" -> {
                        callback.dispatch(arrayOf(1))
                        activity.skipToMainActivity(0L)
                    }
                    else -> {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                        activity.skipToMainActivity(0L)
                    }
                }
            }
        }
    }

    /**
     * Called on each interval with the time left. The guard check runs here and again below; in
     * modes outside "0" to "4", the first check nulls the callback, so the second takes its null
     * branch.
     */
    override fun onTick(millisUntilFinished: Long) {
        when (val callback = GuardState.callback) {
            null -> Unit
            else -> {
                when (GuardState.mode) {
                    "0",
                    "1",
                    "2",
                    "3",
                    "4" -> callback.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        LaunchActivity.TAG
        when (val callback = GuardState.callback) {
            // Seconds are rounded to the nearest whole number, not truncated: 2400 ms gives 2.4f
            // and shows 2, while 2600 ms shows 3. countdownText must be non-null on every tick, or
            // the !! throws.
            null -> activity.countdownText!!.text = activity.getString(
                2131822539,
                Math.round(millisUntilFinished / 1000.0f)
            )
            else -> {
                when (GuardState.mode) {
                    "0",
                    "1",
                    "2",
                    "3",
                    "4" -> {
                        callback.dispatch(arrayOf(1))
                        activity.countdownText!!.text = activity.getString(
                            2131822539,
                            Math.round(
                                millisUntilFinished / 1000.0f
                            )
                        )
                    }
                    else -> {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                        activity.countdownText!!.text = activity.getString(
                            2131822539,
                            Math.round(
                                millisUntilFinished / 1000.0f
                            )
                        )
                    }
                }
            }
        }
    }
}
