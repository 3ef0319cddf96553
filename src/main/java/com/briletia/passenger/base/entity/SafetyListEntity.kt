/*
 * Holds one page of a generic paged result: total count, page position and size, a has-more flag
 * and a nullable list of T.
 */
package com.briletia.passenger.base.entity

import androidx.annotation.Keep

import guard.GuardState

@Keep
class SafetyListEntity<T> {

    var totalCount: Int = 0
    var currPage: Int = 0
    var pageSize: Int = 0

    /**
     * Reading isHasMore runs the same GuardState check as SafetyListBean's flag getters before
     * returning the stored value.
     */
    var isHasMore: Boolean = false
        get() {
            // mode 为 "0".."4" 时记录一次调用，否则清除 tracker
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            return field
        }
    var list: List<T>? = null

}
