/*
 * Holds compensation (equity) details: a must-arrive flag stored as an int, a status code, an
 * explanation text, the acquired voucher id, item info, and codes for business line, business
 * type, vehicle level and route event. isMustArrive() turns the int flag into a boolean. The
 * companion defines status constants and a serialVersionUID for Serializable.
 */
package com.briletia.passenger.module.brivitia.data

import androidx.annotation.Keep

import java.io.Serializable

import guard.GuardState

@Keep
class ExpressEquityEntity : Serializable {
    /**
     * The JvmName overrides rename the generated accessors to getIsMustArrive and setIsMustArrive;
     * without them, the property getter would take the JVM name isMustArrive() and clash with the
     * function below.
     */
    @get:JvmName("getIsMustArrive")
    @set:JvmName("setIsMustArrive")
    var isMustArrive = 0
    /**
     *  权益状态
     * [NO_COMPENSATION]
     */
    var compensationStatus = 0
    /**
     * 权益说明
     */
    var compensateExplain: String? = null

    /**
     * 权益领券id
     */
    var acquireUuid: String? = null

    var compensationItemInfo: CompensationItemInfo? = null

    var expandBizLine = 0
    var bizType //业务类型
            = 0
    var vehicleLevel = 0 //车型级别

    var routeEventStatus //路线事件状态
            = 0

    var bizLabel: String? = null


    /**
     * Only the exact value 1 counts as true; 0, 2 or -1 all return false.
     */
    fun isMustArrive(): Boolean {
        // 模式有效时上报，否则清空上报器
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        return isMustArrive == 1
    }

    /**
     * NO_TRIGGER_COMPENSATION (-1) and NO_COMPENSATION (0) are values for compensationStatus; 0 is
     * also its default.
     */
    companion object {
        /**
         * 未达成赔偿条件。
         */
        const val NO_TRIGGER_COMPENSATION = -1

        /**
         * 无赔偿
         */
        const val NO_COMPENSATION = 0

        const val EQUITY_TYPE = 21

        /**
         * A fixed id keeps serialized forms readable after compatible changes to the class.
         */
        private const val serialVersionUID = 7062336683093507397L
    }
}
