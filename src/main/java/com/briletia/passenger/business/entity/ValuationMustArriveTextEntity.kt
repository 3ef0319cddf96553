/*
 * Holds four optional texts for the must-arrive guide and renders them in toString, for example as
 * ValuationMustArriveTextEntity{name='x', title='null', …}, where a null field prints as null.
 * Building that string first runs the PendingRequestHolder check, so logging the object can submit
 * or clear the shared pending entry.
 */
package com.briletia.passenger.business.entity

import androidx.annotation.Keep

import java.io.Serializable

import guard.PendingRequestHolder

/**
 * 必达指引文字展示
 */
@Keep
open class ValuationMustArriveTextEntity : Serializable{

    var name:String? = null
    var title:String? = null
    var detail:String? = null
    var desc:String? = null

    override fun toString(): String {
        // 模式为 0~4 时提交记录，否则清空 pending
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        return "ValuationMustArriveTextEntity{" +
                "name='" + name + '\''.toString() +
                ", title='" + title + '\''.toString() +
                ", detail='" + detail + '\''.toString() +
                ", desc='" + desc + '\''.toString() +
                '}'.toString()
    }
}
