package com.briletia.passenger.baselib.data.entity

import guard.PendingRequestHolder

class OrderPayTypeEntity {
    /**
     * 支付渠道
     */
    var payChannel = 0

    /**
     * 支付名称
     */
    var payName: String? = null

    /**
     * 是否选中
     */
    var isChecked = false
        get() {
            // Reading isChecked reports or clears the holder's pending request, so each check of
            // the selection has that side effect.
            checkPendingRequest()
            return field
        }

    /**
     * 推荐Flag
     */
    var recommendFlag = 0

    var discountTags: Array<String>? = null

    constructor()
    constructor(payChannel: Int, payName: String?, isChecked: Boolean) {
        this.payChannel = payChannel
        this.payName = payName
        // This assignment goes through the setter only, which has no side effect;
        // checkPendingRequest runs only on reads.
        this.isChecked = isChecked
    }

    /**
     * Passes the pending request on while the holder is in a known state ("0".."4"),
     * otherwise drops it under the holder's lock.
     */
    private fun checkPendingRequest() {
        // This follows the same rule as the other entities: states "0" to "4" report, and anything
        // else clears pending under the lock.
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
    }
}
