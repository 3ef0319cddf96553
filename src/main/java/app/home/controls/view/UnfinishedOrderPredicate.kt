package app.home.controls.view

import com.briletia.passenger.business.entity.NotFinishOrderEntity
import guard.GuardState
import io.reactivex.functions.Predicate

/**
 * Filter that keeps only orders whose mainStatus is 3.
 */
object UnfinishedOrderPredicate : Predicate<NotFinishOrderEntity> {
    override fun test(entity: NotFinishOrderEntity): Boolean {
        // Unless the mode is one of "0".."4", the shared tracker is cleared under its lock
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // The literal is on the left, so a null mainStatus compares as false.
        return 3 == entity.mainStatus
    }
}
