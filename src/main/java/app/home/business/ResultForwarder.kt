package app.home.business

import guard.GuardState
import io.reactivex.functions.Consumer

/**
 * Forwards the result unchanged; with no callback the result is discarded.
 */
class ResultForwarder(
    val callback: DebounceManager.ResultCallback<Any?>?
) : Consumer<Any?> {

    override fun accept(result: Any?) {
        // Report to the guard sink, or drop the sink when the mode is not one of "0".."4".
        if (GuardState.sink != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.sink.submit(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.sink = null
                }
            }
        }
        // apply is called with whatever was emitted, including null.
        callback?.apply(result)
    }
}
