/*
 * Holds a list of cancellation reasons with an attached BlackConfigEntity. Each reason carries its
 * text, tag, priority and business type. Each reason also has a selection flag whose getter runs
 * the PendingRequestHolder check.
 */
package com.briletia.passenger.module.brivitia.data

import com.briletia.passenger.base.entity.BaseEntity
import com.briletia.passenger.baselib.data.entity.BlackConfigEntity
import guard.PendingRequestHolder

/**
 * 取消原因
 */
open class OrderCancelReasonEntity : BaseEntity() {
    /**
     * 取消原因
     */
    var list: List<CancelReasonEntitiy>? = null

    var configMap: BlackConfigEntity? = null

    /**
     * Declared inner, so each reason keeps a reference to its OrderCancelReasonEntity and can only
     * be constructed through one.
     */
    open inner class CancelReasonEntitiy : BaseEntity() {

        var reason: String? = null
        var tagName: String? = null
        var tagUuid: String? = null

        /**
         * The getter checks PendingRequestHolder on every read, then returns the stored flag.
         */
        var isSelected = false
            get() {
                // Reports to the pending state while the mode is known, otherwise drops the state
                if (PendingRequestHolder.state != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.state.report(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.state = null
                        }
                    }
                }
                return field
            }
        /**
         * priority, bizType and expandBizLine all default to 0.
         */
        var priority = 0
        var bizType = 0
        var expandBizLine = 0
    }
}
