/*
 * Describes a carpool entrance: images, ids, a popup type that defaults to 0, three private
 * display flags and an optional nested DriverEnvelop. Every is-reader, in the outer and in the
 * nested class, runs the GuardState check before returning its flag, while the setters only
 * assign. Being Serializable, the object serializes only if driverEnvelope does too, which
 * DriverEnvelop allows.
 */
package com.briletia.passenger.baselib.data.entity

import androidx.annotation.Keep
import guard.GuardState
import java.io.Serializable

/**
 * 顺风车活动信息
 */
@Keep
class ShareRouteEntranceInfoEntity : Serializable {

    var imageUrl: String? = null

    var iconUrl: String? = null

    var buttonPic: String? = null

    var uuid: String? = null

    var activityId: String? = null

    var popupType: Int = 0

    /**
     * Defaults to null, so callers must check it before reading its fields.
     */
    var driverEnvelope: DriverEnvelop? = null

    private var showActivity: Boolean = false

    private var showCheck: Boolean = false

    private var showPopup: Boolean = false

    fun isShowActivity(): Boolean {
        // mode 为 0-4 时上报，否则清除 reporter
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        return showActivity
    }

    fun isShowCheck(): Boolean {
        // mode 为 0-4 时上报，否则清除 reporter
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        return showCheck
    }

    fun isShowPopup(): Boolean {
        // mode 为 0-4 时上报，否则清除 reporter
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        return showPopup
    }

    fun setShowActivity(showActivity: Boolean) {
        this.showActivity = showActivity
    }

    fun setShowCheck(showCheck: Boolean) {
        this.showCheck = showCheck
    }

    /**
     * The parameter is named isShowPopup but writes showPopup, the field that isShowPopup()
     * returns.
     */
    fun setShowPopup(isShowPopup: Boolean) {
        this.showPopup = isShowPopup
    }

    @Keep
    class DriverEnvelop : Serializable {

        var tip: String? = null

        var settlementStatus: String? = null

        var confirmTime: String? = null

        var payDetail: String? = null

        private var showFlag: Boolean = false

        /**
         * Runs the same check as the outer getters, so reading showFlag can report too.
         */
        fun isShowFlag(): Boolean {
            // mode 为 0-4 时上报，否则清除 reporter
            if (GuardState.reporter != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.reporter = null
                    }
                }
            }
            return showFlag
        }

        fun setShowFlag(showFlag: Boolean) {
            this.showFlag = showFlag
        }

        companion object {
            /**
             * The status constants are strings, the same type as settlementStatus, so "0", "1" and
             * "2" can be compared to it with equals.
             */
            const val STATUS_NO = "0"

            // 未付款
            const val STATUS_UN_PAY = "1"

            // 已付款
            const val STATUS_HAS_PAYED = "2"
        }
    }
}
