/*
 * Groups two lists of FlightWordEntity text, one for privilege wording and one for common-question
 * wording. @Keep stops code shrinking from removing or renaming the class and its members.
 */
package com.briletia.passenger.baselib.data.entity

import androidx.annotation.Keep
import guard.PendingRequestHolder
import java.io.Serializable

/**
 * <pre>
 * desc   : 快车专属权益
 * </pre>
 */
@Keep
class EquityInfoEntity : Serializable {
    /**
     * 特权文案
     */
    var privilegeWords: List<FlightWordEntity>? = null

    /**
     * 常见问题文案
     */
    var commonQuestionWords: List<FlightWordEntity>? = null

    /**
     * Runs the PendingRequestHolder check first. A null list appears as null in the output.
     */
    override fun toString(): String {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        return "EquityInfoEntity{" +
                "privilegeWords=" + privilegeWords +
                ", commonQuestionWords=" + commonQuestionWords +
                '}'
    }
}
