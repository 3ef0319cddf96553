/*
 * A Serializable result of changing a route plan: the pay amount, the route plan uuid, the prepay
 * number and a nested enterprise payment block. All three boolean getters of that nested block run
 * the PendingRequestHolder check before returning their field.
 */
package com.briletia.passenger.module.brivitia.data

import androidx.annotation.Keep
import guard.PendingRequestHolder
import java.io.Serializable

@Keep
open class ModifyRoutePlanEntity : Serializable {

    companion object {
        /**
         * A fixed serialVersionUID means stored copies deserialize only while this value stays the
         * same.
         */
        private const val serialVersionUID = -646538827582143539L
    }

    /**
     * 订单总价
     */
    var payAmount: String? = null

    /**
     * 路由uuid
     */
    var routePlanUuid: String? = null

    var prePayNo: String? = null

    var enterpriseCreateVo: EnterpriseCreateVo? = null

    /**
     * It is a nested class, not an inner one, so it serializes on its own without needing an outer
     * ModifyRoutePlanEntity.
     */
    @Keep
    open class EnterpriseCreateVo : Serializable {

        companion object {
            private const val serialVersionUID = -4323497486336047099L
        }

        var status = 0

        /**
         * Because of the "is" prefix, Java code sees the getter as isAllEnterpriseOrder.
         */
        var isAllEnterpriseOrder = false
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
         * Runs the same check as isAllEnterpriseOrder before returning.
         */
        var isPopUpsPay = false
            get() {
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
         * Runs the same check again before returning the cashier-desk flag.
         */
        var isPopUpsCashierDesk = false
            get() {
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
         * The money amounts are doubles that default to 0.0.
         */
        var hasPrePayMoney = 0.0
        var advanceSerial: String? = null
        var totalMoney = 0.0
        var actualMoney = 0.0
        var couponIdList: List<String>? = null
        var couponPrice = 0.0
        var requisitionUuid: String? = null // 需求单uuid
        var rechargeAmount = 0.0 // 充值金额
        var waitForPaymentOrderCount = 0 // 待支付订单量
        var settlementId: String? = null
    }
}
