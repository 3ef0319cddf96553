/*
 * Holds the amounts and notices of a cancel check and answers whether anything is due, using
 * compareTo so 5.00 and 5 count as equal. The three amounts are private nullable BigDecimals,
 * readable only as plain strings through PassengerUtils.formatAmountPlain. Every other field has a
 * private setter, so code outside the class can't assign it. Each predicate runs the GuardState
 * block before its own logic.
 */
package com.briletia.passenger.module.brivitia.detail.cancel

import app.util2.PassengerUtils
import guard.GuardState
import java.io.Serializable
import java.math.BigDecimal
import app.util2.formatAmountPlain

class CheckCancelEntity : Serializable {

    /**
     * Null means no cancel fee was reported; hasCancelPrice and isPriceChanged treat null as
     * absent, not as zero.
     */
    private var cancelPrice: BigDecimal? = null
    var noticeMsg: String? = null
        private set

    var titleNotice: String? = null
        private set
    var bgImageUrl: String? = null
        private set

    /**
     * checkPayment sums this with outTimePrice; cancelPrice is never part of that sum.
     */
    private var discountCancelPrice: BigDecimal? = null
    var reCallLimitTime: Long = 0
        private set
    /**
     * Compared in isPriceChanged, so a change of type alone marks the check as changed.
     */
    var reduceType: Int = 0
        private set

    private var outTimePrice: BigDecimal? = null

    var reCallLimitText: String? = null
        private set

    var retainMessage: String? = null
        private set

    var otherReduceNotice: String? = null
        private set

    var cancelDisableMsg: String? = null
        private set


    fun getCancelPrice(): String = PassengerUtils.formatAmountPlain(cancelPrice)


    val discountPayPrice: String
        get() = PassengerUtils.formatAmountPlain(discountCancelPrice)

    fun getOutTimePrice(): String = PassengerUtils.formatAmountPlain(outTimePrice)


    fun hasCancelPrice(): Boolean {
        // Runtime guard hook: dispatch while the mode is active, otherwise release the handler
        if (GuardState.handler != null) {
            // Modes "0" to "4" dispatch arrayOf(1) on each call; any other mode clears the handler
            // under GuardState.lock, and later calls then skip the whole block.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        // True only for a strictly positive fee: null, 0 and negative amounts all give false.
        return cancelPrice != null && cancelPrice!!.compareTo(BigDecimal.ZERO) > 0
    }

    fun hasOutTimePrice(): Boolean {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        return outTimePrice != null && outTimePrice!!.compareTo(BigDecimal.ZERO) > 0
    }

    fun checkPayment(): Boolean {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        // Example: discount 3.50 and overtime null give 3.50, so true; both null leave zero, so
        // false.
        var payTotal = BigDecimal.ZERO
        if (null != discountCancelPrice) {
            payTotal = payTotal.add(discountCancelPrice)
        }
        if (null != outTimePrice) {
            payTotal = payTotal.add(outTimePrice)
        }
        return payTotal.compareTo(BigDecimal.ZERO) > 0
    }

    fun isPriceChanged(target: CheckCancelEntity?): Boolean {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        // A missing earlier check counts as unchanged.
        if (target == null) {
            return false
        }
        var changed = false
        // A price counts as changed only when both sides are non-null and compare unequal, so null
        // to 10 is not a change and 12.0 against 12.00 is equal.
        if (cancelPrice != null && target.cancelPrice != null && cancelPrice!!.compareTo(target.cancelPrice) != 0) {
            changed = true
        }
        if (!changed && discountCancelPrice != null && target.discountCancelPrice != null && discountCancelPrice!!.compareTo(target.discountCancelPrice) != 0) {
            changed = true
        }
        if (!changed && outTimePrice != null && target.outTimePrice != null && outTimePrice!!.compareTo(target.outTimePrice) != 0) {
            changed = true
        }
        //虽然不知道会不会有这种情况
        if (!changed && reduceType != target.reduceType) {
            changed = true
        }
        return changed
    }
}
