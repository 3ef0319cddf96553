/*
 * Describes the wallet's coupon summary: a text total, an expiry block, a list of latest coupons
 * and a receive entry. The nested classes carry their own @Keep, so code shrinking keeps them
 * along with the outer class. All four top-level properties start as null, so callers must check
 * expire, latest and receive before using them.
 */
package com.briletia.passenger.wallet.entity

import androidx.annotation.Keep
import guard.GuardState

/**
 * 优惠券实体类
 */
@Keep
class WalletCouponEntity {
    var total: String? = null
    var expire: ExpireBean? = null
    var latest: List<LatestBean>? = null
    var receive: ReceiveBean? = null

    @Keep
    class ExpireBean {
        var timestamp: String? = null
        var count = 0
    }

    @Keep
    class ReceiveBean {
        var enterIconUrl: String? = null
        var targetUrl: String? = null
        private var showEnterFlag = false

        /**
         * Of all the coupon types, only this getter runs the GuardState check. The entry URLs are
         * plain properties that are null until set.
         */
        fun isShowEnterFlag(): Boolean {
            // Modes "0".."4" are reported; any other mode drops the reporter.
            if (GuardState.reporter != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.reporter = null }
                }
            }
            return showEnterFlag
        }

        fun setShowEnterFlag(showEnterFlag: Boolean) {
            this.showEnterFlag = showEnterFlag
        }
    }

    @Keep
    class LatestBean {
        var couponMoney: String? = null
        var couponType = 0
        var discount: String? = null
    }
}
