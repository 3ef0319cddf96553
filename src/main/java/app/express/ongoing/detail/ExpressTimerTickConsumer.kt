/*
 * Reacts to each value from an RxJava stream of Long ticks by running the pending-callback guard
 * and then posting the stored resume action onto the fragment's top view; the tick value itself is
 * never read.
 */
package app.express.ongoing.detail

import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import guard.PendingRequestHolder
import io.reactivex.functions.Consumer

class ExpressTimerTickConsumer(
    private val fragment: DalraVanGoingFragment,
    private val resumeAction: Runnable?
) : Consumer<Long> {

    override fun accept(aLong: Long?) {
        val fragment = this.fragment
        val resumeAction = this.resumeAction

        // Known modes notify the pending callback, any other mode drops it
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.currentMode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.onGuardChanged(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }
        // resumeAction is force-unwrapped here, so it must be non-null whenever a tick arrives.
        fragment.postOnTopView(resumeAction!!)
    }
}
