/*
 * Carries the response of creating an express order: route and channel ids, amounts to pay, a
 * freeze timestamp, a cancel count, pop-up and WeChat texts, prepayment numbers, a real-name flag
 * and an optional nested enterprise settlement object. Fields with private setters can be read
 * from outside but assigned only inside this class. Reading isNeedGuideWx runs the same
 * PendingRequestHolder step as the enterprise entity's flags.
 */
package com.briletia.passenger.business.data

import androidx.annotation.Keep
import guard.PendingRequestHolder

@Keep
open class ExpressCreateOrderEntity {
    /**
     * 路线规划id
     */
    var routePlanUuid: String? = null
    /**
     * 通道id
     */
    var uuid: String? = null
    /**
     * 需要支付的金额
     */
    var payAmount: String? = null

    /**
     * 企业支付的金额
     */
    var enterprisePayAmount: Double? = null
    /**
     * 解冻时间戳
     */
    var freezeTime: Long = 0
        private set

    var cancelCount = 0
        private set

    var popTitle: String? = null
        private set

    var popContent: String? = null
        private set

    var wxTitle: String? = null
    var wxContent: String? = null

    /**
     * 上游返回的预付金额编号
     */
    var advanceSerial: String? = null
    /**
     * 订单id
     */
    var requisitionUuid: String? = null
        private set

    /**
     * 是否需要实名认证
     */
    var realNameAuth: Int = 0
        private set

    var prePayNo: String? = null


    /**
     * 是否需要发送微信同接
     */
    var isNeedGuideWx: Boolean = false
        get() {
            // Submit the pending state for modes 0-4, otherwise clear it
            if (PendingRequestHolder.state != null) {
                // Modes "0" to "4" submit 1 on the shared state; any other mode, null included,
                // clears it under the lock.
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.state.submit(1)
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.state = null
                    }
                }
            }
            return field
        }

    /**
     * 企业购结算实体对象
     */
    var enterpriseCreateVo: EnterpriseExpressCreateOrderEntity? = null
}
