/*
 * Turns an Rx error into a call of the callback with a null argument, so the throwable itself is
 * dropped; with a null callback only the hook step runs.
 */
package airport.transfer.fragment

import app.util2.Action1
import hook.HookState
import io.reactivex.functions.Consumer

class ErrorCallbackConsumer(
    private val callback: Action1<Any?>?
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        // Report to the hook in modes 0-4, otherwise detach it
        if (HookState.hook != null) {
            when (HookState.mode) {
                "0", "1", "2", "3", "4" -> HookState.hook!!.report(arrayOf(1))
                else -> synchronized(HookState.lock) {
                    HookState.hook = null
                }
            }
        }
        if (callback != null) {
            callback.call(null)
        }
    }
}
