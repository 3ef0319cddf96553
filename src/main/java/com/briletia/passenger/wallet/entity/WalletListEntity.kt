/*
 * Generic, serializable page of results: the items of type T plus hasMore, totalCount, pageSize
 * and currPage. Each value is exposed both as a @JvmField and through explicit get and set
 * methods. Only isHasMore runs the GuardState check, so Java code that reads the hasMore field
 * directly skips it.
 */
package com.briletia.passenger.wallet.entity

import androidx.annotation.Keep
import guard.GuardState
import java.io.Serializable

/**
 * 列表实体类
 */
@Keep
class WalletListEntity<T> : Serializable {
    @JvmField
    var hasMore = false
    @JvmField
    var totalCount = 0
    @JvmField
    var pageSize = 0
    @JvmField
    var currPage = 0
    /**
     * Stays null until set, so a page with no list is different from an empty list, and callers
     * must handle both cases.
     */
    @JvmField
    var list: List<T>? = null

    fun getCurrPage(): Int {
        return currPage
    }

    fun getList(): List<T>? {
        return list
    }

    fun getPageSize(): Int {
        return pageSize
    }

    fun getTotalCount(): Int {
        return totalCount
    }

    fun isHasMore(): Boolean {
        // Modes "0".."4" are reported; any other mode drops the reporter.
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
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
