/*
 * Holds a passenger's rating of an order as a Serializable value. It is marked @Keep so code
 * shrinking keeps the class as it is. createFrom runs checkGuardState, then copies score, content
 * and evaluateTag from an OrderEvaluationEntity.
 */
package com.briletia.passenger.base.entity.vo

import androidx.annotation.Keep
import com.briletia.passenger.base.entity.OrderEvaluationEntity
import java.io.Serializable
import guard.GuardState

/**
 * Runs the shared guard hook: reports while a known state is set, otherwise clears the pending hook.
 */
private fun checkGuardState() {
    if (GuardState.pending != null) {
        when (GuardState.state) {
            "0", "1", "2", "3", "4" -> GuardState.pending.report(arrayOf(1))
            else -> synchronized(GuardState.lock) {
                GuardState.pending = null
            }
        }
    }
}

@Keep
class OrderEvaluationVO(
        var score : Double = 0.toDouble(),
        var content : String? = null,
        var addType : String? = null,
        var evaluateTag: String? = null,
        var evaluateType : String? = null) : Serializable{

    companion object {
        @JvmStatic
        fun createFrom(entity: OrderEvaluationEntity): OrderEvaluationVO {
            checkGuardState()
            var vo = OrderEvaluationVO();
            vo.score=entity.score.toDouble()
            vo.content = entity.content
            vo.evaluateTag = entity.evaluateTag
            return vo
        }
    }

}
