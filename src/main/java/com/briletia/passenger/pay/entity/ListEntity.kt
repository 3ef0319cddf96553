/*
 * Holds one page of a list with its paging counters. Reading the hasMore or cross-account flag
 * runs the shared GuardState check first, so each read can dispatch or clear the pending request.
 */
package com.briletia.passenger.pay.entity

import androidx.annotation.Keep
import guard.GuardState

// 读取标识前先执行共享的状态检查
private fun protectGetState(value: Boolean): Boolean {
    // The request is read once, so the null test and the dispatch use the same reference.
    val request = GuardState.pendingRequest
    if (request != null) {
        when (GuardState.state) {
            "0", "1", "2", "3", "4" -> {
                request.dispatch(arrayOf(1))
                return value
            }
        }
        synchronized(GuardState.lock) {
            GuardState.pendingRequest = null
        }
    }
    return value
}

@Keep
open class ListEntity<T> {
    // 列表数据
    var list: List<T>? = null
    // 当前页
    var currPage = 0
    // 每页条数
    var pageSize = 0
    // 是否有更多
    @get:JvmName("isHasMore")
    var hasMore = false
        get() = protectGetState(field)
    // 总条数
    var totalCount = 0
    // 是否跨账户支付
    private var crossAccountPayment = false
    var isCrossAccountPayment: Boolean
        get() = protectGetState(crossAccountPayment)
        set(value) {
            crossAccountPayment = value
        }
}
