/*
 * Holds a list of cancellation reasons together with a configuration object. Both the list and its
 * individual entries may be null, so readers must check for null at both levels. Each reason
 * carries a tag id and name, its text, a priority, a business type and a selected flag.
 */
package com.briletia.passenger.module.brivitia.data

import com.briletia.passenger.base.entity.BaseEntity
import com.briletia.passenger.baselib.data.entity.BlackConfigEntity

import guard.GuardState

class ExpressCancelReasonEntity : BaseEntity() {
    var list: List<CancelReasonEntitiy?>? = null

    var configMap: BlackConfigEntity? = null

    /**
     * Declared inner, so each instance keeps a reference to an enclosing ExpressCancelReasonEntity
     * and must be created from one.
     */
    inner class CancelReasonEntitiy : BaseEntity() {

        var tagUuid: String? = null
        var tagName: String? = null
        var reason: String? = null
        var priority = 0
        var businessType = 0
        /**
         * Mutable selection state that starts as false; unlike the other fields it has a custom
         * getter.
         */
        var isSelected = false
            get() {
                // 模式有效时上报，否则清空上报器
                if (GuardState.reporter != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.reporter = null
                        }
                    }
                }
                return field
            }
    }
}
