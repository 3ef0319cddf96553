/*
 * A single shared Consumer for error streams. After the probe check it passes each Throwable to
 * logErrorStack with "ex" as the first argument and does not rethrow.
 */
package app.usercenter.account

import app.log.logErrorStack
import io.reactivex.functions.Consumer
import probe.ProbeState

object ExceptionLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        // record a probe hit in modes "0".."4", otherwise detach the recorder
        if (ProbeState.recorder != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.recorder.record(1)
                else -> synchronized(ProbeState.lock) { ProbeState.recorder = null }
            }
        }
        logErrorStack("ex", e)
    }
}
