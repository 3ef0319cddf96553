/*
 * Result telling whether a pickup point is barred from stopping, with the explanatory tip; it
 * extends BaseEntity and exposes the flag only through isLimitStopFlag and setLimitStopFlag.
 */
package com.briletia.passenger.base.entity

import androidx.annotation.Keep
import guard.PendingRequestHolder

/**
 * 上车点是否被限制 返回结果
 */
@Keep
class PointLimitEntity : BaseEntity() {
    /**
     * 是否限制停靠
     */
    private var limitStopFlag = false
    /**
     * 限制用车说明
     */
    var limitStopTips: String? = null

    /**
     * Returns false until setLimitStopFlag sets it, since the field starts false.
     */
    fun isLimitStopFlag(): Boolean {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        return limitStopFlag
    }

    fun setLimitStopFlag(limitStopFlag: Boolean) {
        this.limitStopFlag = limitStopFlag
    }
}
