/*
 * Receives errors from one of the confirm fragment's RxJava streams. It runs the shared GuardState
 * step and changes nothing on screen, so a failure ends that stream quietly.
 */
package app.express.call.callback

import io.reactivex.functions.Consumer
import guard.GuardState

class FragmentErrorConsumer(
    fragment: ExpressCallConfirmFragment,
) : Consumer<Throwable> {
    val fragment: ExpressCallConfirmFragment = fragment

    override fun accept(throwable: Throwable?) {
        GuardState.callback?.let { guard ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> guard.onGuard(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                    Unit
                }
            }
        }
        throwable?.message
    }
}
