/*
 * Acts as an RxJava Consumer of Long ticks: each emission runs the guard check first and then asks
 * the held fragment to scroll its content.
 */
package app.express.ongoing.detail

import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import io.reactivex.functions.Consumer
import guard.GuardState

class FragmentTickConsumer(private val fragment: DalraVanGoingFragment) : Consumer<Long> {
    override fun accept(tick: Long?) {
        checkGuard()
        // The tick value is ignored, so every emission scrolls to the same target, 1.
        fragment.scrollContentTo(1)
    }

    // Reports to the guard for known levels, otherwise clears its reporter.
    private fun checkGuard() {
        if (GuardState.reporter != null) {
            when (GuardState.level) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
    }
}
