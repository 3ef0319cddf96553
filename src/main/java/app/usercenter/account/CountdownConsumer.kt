/*
 * Updates the verify-code button on the ModifyMobilePresenter's view from a countdown value, such
 * as the remaining seconds CountdownMapper emits. A positive value shows the waiting text with
 * that number and keeps the button disabled. Zero or below restores the re-obtain text and enables
 * it. When the presenter has no view, the value is ignored.
 */
package app.usercenter.account

import com.briletia.componentusercenter.R
import com.briletia.passenger.usercenter.setting.account.ModifyMobilePresenter
import io.reactivex.functions.Consumer
import probe.ProbeState

class CountdownConsumer(private val presenter: ModifyMobilePresenter) : Consumer<Long> {
    override fun accept(it: Long) {
        // record a probe hit in modes "0".."4", otherwise detach the recorder
        if (ProbeState.recorder != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.recorder.record(1)
                else -> synchronized(ProbeState.lock) { ProbeState.recorder = null }
            }
        }
        if (ProbeState.recorder != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.recorder.record(1)
                else -> synchronized(ProbeState.lock) { ProbeState.recorder = null }
            }
        }
        val fragment = presenter.view
        val seconds = it.toInt()
        fragment?.run {
            if (ProbeState.recorder != null) {
                when (ProbeState.mode) {
                    "0", "1", "2", "3", "4" -> ProbeState.recorder.record(1)
                    else -> synchronized(ProbeState.lock) { ProbeState.recorder = null }
                }
            }
            // Example: with 60 seconds in CountdownMapper, tick 59 gives 1 and a disabled button
            // showing 1. Tick 60 gives 0 and re-enables it, and any negative value also re-enables
            // it.
            if (seconds <= 0) {
                verifyButton.run {
                    setText(R.string.re_obtain_again)
                    isEnabled = true
                }
            } else {
                verifyButton.run {
                    setText(fragment.getString(
                        R.string.after_second_obtain_again,
                        seconds
                    ))
                    isEnabled = false
                }
            }
        }
    }
}
