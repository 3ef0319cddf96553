/*
 * Holds an order's fee data: payment type, amount paid, total and minimum fares, and cost and
 * payment item lists. Only the prePay getter has logic.
 */
package com.briletia.passenger.baselib.data.entity

import com.briletia.passenger.base.entity.CostItemsEntity
import guard.GuardState

/**
 *
 * @ Description : 费用
 */
class T3FeeDetailEntity {

    var areaCode: String? = null

    //支付方式
    var payType: String? = null

    //实际支付
    var actPaid: Double = 0.0

    //当前订单价格
    var totalFare: Double = 0.0

    //最低消费
    var lowestFare: Double = 0.0

    //费用明细
    var costItems: MutableList<CostItemsEntity>? = null

    //支付明细
    var payItems: MutableList<CostItemsEntity>? = null
    var latestOrderFare: Double=0.0

    var typeModule: Int =0

    /**
     * Exposed to Java as isPrePay(). It defaults to false and runs the shared GuardState check
     * before returning the field.
     */
    var prePay: Boolean=false
        @JvmName("isPrePay")
        get() {
            // 已知模式下上报状态，否则清除监听
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            return field
        }
}
