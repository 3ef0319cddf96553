/*
 * RxJava predicate singleton used to filter unfinished-order entities. It runs the GuardState
 * check and then tests the entity's mainStatus.
 */
package app.express.call.callback

import com.briletia.passenger.business.entity.NotFinishOrderEntity
import guard.GuardState
import io.reactivex.functions.Predicate

/**
 * 未完成运单谓语
 */
object FinishedOrderPredicate : Predicate<NotFinishOrderEntity>{

    override fun test(entity: NotFinishOrderEntity): Boolean {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        // This returns true only when mainStatus equals 3; every other status is filtered out.
        return entity?.mainStatus == 3
    }

}
