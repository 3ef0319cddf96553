/*
 * Turns an elapsed tick count into remaining seconds by subtracting it from a fixed start value,
 * e.g. seconds 60 and t 15 give 45; ticks past the start value give negative results.
 */
package app.usercenter.account

import io.reactivex.functions.Function
import probe.ProbeState

class CountdownMapper(private val seconds: Int) :
    Function<Long, Long> {
    override fun apply(t: Long): Long {
        // record a probe hit in modes "0".."4", otherwise detach the recorder
        if (ProbeState.recorder != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.recorder.record(1)
                else -> synchronized(ProbeState.lock) { ProbeState.recorder = null }
            }
        }
        return seconds - t
    }
}
