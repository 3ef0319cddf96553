package app.express.ongoing.detail

import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import io.reactivex.functions.Consumer
import guard.GuardState

/**
 * Scrolls the fragment content to position 2 on each emitted value. The value itself is ignored
 * and may be null.
 */
class FragmentTickTwoConsumer(private val fragment: DalraVanGoingFragment) : Consumer<Long> {
    override fun accept(t: Long?) {
        // Known guard modes go to the pending handler; any other mode drops the handler
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        fragment.scrollContentTo(2)
    }
}
