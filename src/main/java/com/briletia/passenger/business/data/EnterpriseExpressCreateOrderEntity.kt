/*
 * Holds the result of creating an enterprise express order: settlement and requisition ids, coupon
 * data, totals, the enterprise's amount due, the count of orders awaiting payment and three
 * Boolean flags. Each of the three flag getters first runs a step on the shared
 * PendingRequestHolder and then returns its backing field, so reading a flag changes that shared
 * state, while the setters are the defaults. When the holder's state is null, the getters just
 * return the field.
 */
package com.briletia.passenger.business.data

import androidx.annotation.Keep
import guard.PendingRequestHolder

@Keep
class EnterpriseExpressCreateOrderEntity {

    /**
     * 支付详单ID
     */
    var settlementId: String? = null

    /**
     * 状态码
     */
    var status: Int = 0

    /**
     * 申请单id
     */
    var requisitionUuid: String? = null

    /**
     * 优惠券金额
     */
    var couponPrice: Double? = null

    /**
     *  优惠券id列表
     */
    var couponIdList: ArrayList<String>? = null

    /**
     * 总价
     */
    var totalMoney: Double? = null

    /**
     * 企业待支付金额
     */
    var actualMoney: Double? = null

    /**
     * 待支付订单数
     */
    var waitForPaymentOrderCount: Int = 0

    /**
     * 是否需要弹出收银台
     */
    var isPopUpsCashierDesk: Boolean = false
        get() {
            // Submit the pending state for modes 0-4, otherwise clear it
            if (PendingRequestHolder.state != null) {
                // Only the exact strings "0" through "4" submit 1; a null mode or any other string
                // takes the else branch and clears the state.
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.state.submit(1)
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.state = null
                    }
                }
            }
            // Returns the stored value unchanged; the holder step above runs on every read, not
            // just the first.
            return field
        }

    /**
     * 是否需要自动弹出
     */
    var isPopUpsPay: Boolean = false
        get() {
            // Submit the pending state for modes 0-4, otherwise clear it
            if (PendingRequestHolder.state != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.state.submit(1)
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.state = null
                    }
                }
            }
            return field
        }

    var rechargeAmount: Double? = null

    /**
     * 企业用户结算方式是否为全部企业结算
     */
    var isAllEnterpriseOrder: Boolean = false
        get() {
            // Submit the pending state for modes 0-4, otherwise clear it
            if (PendingRequestHolder.state != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.state.submit(1)
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.state = null
                    }
                }
            }
            return field
        }

}
