/*
 * Holds one page of an order list with its counts, page info and tip texts. Reading isEnd or
 * hasMore first checks PendingRequestHolder, reporting or clearing its shared state by mode, then
 * returns the stored flag unchanged.
 */
package com.briletia.passenger.order.entity

import androidx.annotation.Keep
import guard.PendingRequestHolder

@Keep
class OrderListEntity<T> {
    var list: List<T>? = null
    var totalCount = 0
    var pageSize = 0

    /**
     * 当前的页码
     */
    var currPage = 0
    var isEnd = false
        get() {
            // 存在状态时：模式为 0-4 则上报，否则清空状态
            val state = PendingRequestHolder.state
            if (state != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> state.report(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.state = null
                    }
                }
            }
            return field
        }
    var queryMonth: String? = null
    var emptyTips: String? = null
    var endTips: String? = null
    var nextSearchType = 0

    @get:JvmName("isHasMore")
    var hasMore = false
        get() {
            // The state is read once into a local, so the null check and the report use the same
            // object even if another thread clears the shared field; only the clearing is done
            // under PendingRequestHolder.lock.
            val state = PendingRequestHolder.state
            if (state != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> state.report(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.state = null
                    }
                }
            }
            return field
        }
}
