/*
 * Holds one page of a parsed list response, with paging counters and a cross-account payment flag.
 * The paging fields are @JvmField, so Java code reads them directly, and the explicit getters and
 * setters reach the same fields through methods. isHasMore and the crossAccountPayment getter run
 * the GuardState hook step before returning.
 */
package com.briletia.passenger.base.entity

import androidx.annotation.Keep
import guard.GuardState

/**
 * @name 泛型类(解析顶级JSON)
 */
@Keep
class ListEntity<T> {
    /**
     * Defaults to null, not empty, so callers must handle a page that has no list.
     */
    @JvmField
    var list: MutableList<T>? = null
    @JvmField
    var hasMore: Boolean = false
    @JvmField
    var totalCount: Int = 0
    @JvmField
    var currPage: Int = 0
    @JvmField
    var pageSize: Int = 0
    @get:JvmName("isCrossAccountPayment")
    var crossAccountPayment: Boolean = false // true显示跨账户支付规则，false：隐藏该入口；
        get() {
            // let the guard hook react, or detach it for an unknown mode
            if (GuardState.hook != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.hook?.trigger(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.hook = null }
                }
            }
            return field
        }

    fun getList(): MutableList<T>? = list

    fun setList(list: MutableList<T>?) {
        this.list = list
    }

    /**
     * Reading the hasMore field directly skips the hook step; only this method runs it before
     * returning the same value.
     */
    fun isHasMore(): Boolean {
        // let the guard hook react, or detach it for an unknown mode
        if (GuardState.hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.hook?.trigger(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.hook = null }
            }
        }
        return hasMore
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    fun getTotalCount(): Int = totalCount

    fun setTotalCount(totalCount: Int) {
        this.totalCount = totalCount
    }

    fun getCurrPage(): Int = currPage

    fun setCurrPage(currPage: Int) {
        this.currPage = currPage
    }

    fun getPageSize(): Int = pageSize

    fun setPageSize(pageSize: Int) {
        this.pageSize = pageSize
    }
}
