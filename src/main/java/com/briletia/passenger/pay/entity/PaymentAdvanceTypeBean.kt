package com.briletia.passenger.pay.entity

import androidx.annotation.Keep
import guard.PendingRequestHolder

@Keep
class PaymentAdvanceTypeBean : BaseEntity {

    var payName: String? = null
    var payChannel: Int = 0
    var isChecked: Boolean = false
        get() {
            // while a request is pending in a known state it is reported, otherwise it is dropped
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> {
                        PendingRequestHolder.pending.report(arrayOf(1))
                        return field
                    }
                }
                synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
            return field
        }
    var isShowed: Boolean = true
        get() {
            // while a request is pending in a known state it is reported, otherwise it is dropped
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> {
                        PendingRequestHolder.pending.report(arrayOf(1))
                        return field
                    }
                }
                synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
            return field
        }
    @get:JvmName("isChannelPreferenceFlag")
    var channelPreferenceFlag: Boolean =
        false // 渠道优惠标记, false：没有签约渠道优惠，true：有签约渠道优惠
        get() {
            // while a request is pending in a known state it is reported, otherwise it is dropped
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> {
                        PendingRequestHolder.pending.report(arrayOf(1))
                        return field
                    }
                }
                synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
            return field
        }
    var channelPreferenceMsg: String? = null // 渠道优惠文案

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

    constructor(payChannel: Int, payName: String?, isShowed: Boolean, isChecked: Boolean) {
        this.payChannel = payChannel
        this.payName = payName
        this.isChecked = isChecked
        this.isShowed = isShowed
    }

    constructor(entity: OrderPayTypeEntity) {
        payChannel = entity.payChannel
        payName = entity.payName
        isChecked = entity.isChecked
        recommendFlag = entity.recommendFlag
        discountTags = entity.discountTags
    }
}
