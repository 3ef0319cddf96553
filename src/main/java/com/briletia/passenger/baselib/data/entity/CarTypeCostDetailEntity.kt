/*
 * Describes one line of a vehicle fare breakdown: a label, an amount kept as text, a base-fare
 * marker and a sort key, plus two private flags. The flags are read through isColor and
 * isDeductible, which first run the GuardState check, while their setters assign directly.
 */
package com.briletia.passenger.baselib.data.entity

import androidx.annotation.Keep

import guard.GuardState

@Keep
class CarTypeCostDetailEntity {
    /**
     * 说明
     */
    var item: String? = null

    /**
     * 额度
     */
    var cost: String? = null

    /**
     * 附加计价是否是基础计价
     */
    var addBaseFare: String? = null

    /**
     * 排序
     */
    var sort: Int = 0

    /**
     * Private, so callers use isColor and setColor.
     */
    private var color: Boolean = false

    private var deductible: Boolean = false

    fun isColor(): Boolean {
        // 运行状态校验：状态有效时上报，否则清除上报对象
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        return color
    }

    fun setColor(color: Boolean) {
        this.color = color
    }

    /**
     * Same check as isColor before returning deductible.
     */
    fun isDeductible(): Boolean {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        return deductible
    }

    fun setDeductible(deductible: Boolean) {
        this.deductible = deductible
    }
}
