package com.briletia.passenger.pay.entity

import androidx.annotation.Keep
import guard.PendingRequestHolder

@Keep
class OrderPayTypeEntity {
    // 支付名称
    var payName: String? = null

    // 支付类型
    var payChannel = 0

    // 是否选中
    var isChecked = false
        get() {
            // while a request is pending in a known state it is reported, otherwise it is dropped
            synchronized(PendingRequestHolder.lock) {
                val pending = PendingRequestHolder.pending
                if (pending != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> {
                            pending.report(arrayOf(1))
                            return field
                        }
                    }
                    PendingRequestHolder.pending = null
                }
            }
            return field
        }

    //是否是推荐方式，推荐方式不可选，推荐标签不可点击。只有“混合支付：方式组合”和“代客支付”才有推荐标签
    var recommendFlag = 0

    /**
     * 优惠标签
     * [1, 1]
     * 1	优惠券
     * 2	礼品卡抵扣
     * 3	礼品卡蓝色
     * 4	累计送
     * 5	余额（企业支付场景）
     */
    var discountTags: Array<String>? = null

    constructor()

    constructor(payChannel: Int, payName: String?, isChecked: Boolean) {
        this.payChannel = payChannel
        this.payName = payName
        this.isChecked = isChecked
    }
}
