/*
 * Holds one page of a list result of any element type: total count, page size, current page, a
 * more-pages flag and the page's elements. Fields are @JvmField, so Java code can read them
 * directly or through the hand-written bean-style getters and setters.
 */
package com.briletia.passenger.pay.payment.shop.entity

import androidx.annotation.Keep

import guard.GuardState

@Keep
class ListEntity<T> {
    @JvmField
    var totalCount: Int = 0
    @JvmField
    var pageSize: Int = 0
    @JvmField
    var currPage: Int = 0
    @JvmField
    var hasMore: Boolean = false
    @JvmField
    var list: List<T>? = null

    fun getCurrPage(): Int = currPage

    fun getList(): List<T>? = list

    fun getPageSize(): Int = pageSize

    fun getTotalCount(): Int = totalCount

    /**
     * Before returning hasMore, runs the GuardState check: with a reporter set and mode "0" to "4"
     * it calls report(arrayOf(1)), otherwise it clears the reporter while holding GuardState.lock.
     */
    fun isHasMore(): Boolean {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        return hasMore
    }

    fun setCurrPage(currPage: Int) {
        this.currPage = currPage
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    fun setList(list: List<T>?) {
        this.list = list
    }

    fun setPageSize(pageSize: Int) {
        this.pageSize = pageSize
    }

    fun setTotalCount(totalCount: Int) {
        this.totalCount = totalCount
    }
}
