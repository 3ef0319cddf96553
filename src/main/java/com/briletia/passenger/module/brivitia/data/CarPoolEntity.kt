/*
 * Holds a carpool matching result and the stop-by-stop sub-order data as Java Serializable
 * objects. The carPoolSuccess and isArriveLate getters run the GuardState check before returning
 * their stored value. Each class has its own fixed serialVersionUID, so its serialized data stays
 * readable only while that value stays the same.
 */
package com.briletia.passenger.module.brivitia.data

import androidx.annotation.Keep

import java.io.Serializable

import guard.GuardState

/**
 * 拼车信息
 */
@Keep
class CarPoolEntity : Serializable {

    /**
     * 是否拼车成功
     */
    @get:JvmName("isCarPoolSuccess")
    var carPoolSuccess = false
        get() {
            // If probe is set, modes "0" to "4" record arrayOf(1), and otherwise probe is cleared
            // under GuardState.lock. The stored flag is then returned as is.
            if (GuardState.probe != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.probe.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.probe = null }
                }
            }
            return field
        }

    /**
     * 拼车状态
     */
    var carPoolStatus: Int = 0

    /**
     * 拼车结果提示
     */
    var carPoolResultTips: String? = null

    /**
     * 是否晚点到达
     */
    var isArriveLate = false
        get() {
            // Same guard check as carPoolSuccess, after which the stored value is returned.
            if (GuardState.probe != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.probe.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.probe = null }
                }
            }
            return field
        }

    /**
     * 到达晚点提示
     */
    var arriveTips: String? = null

    /**
     * 子单列表
     */
    var subOrderList:List<SubOrderEntity>? = null

    companion object {
        /**
         * Changing this value makes CarPoolEntity data serialized earlier fail to deserialize with
         * InvalidClassException.
         */
        private const val serialVersionUID = -6882061375457000470L
    }

    /**
     * 子单点位数据
     */
    @Keep
    class SubOrderEntity : Serializable {
        var address: String? = null
        var latitude: Double = 0.0
        var longitude: Double = 0.0
        var pointType: Int = 0
        //当前点位状态
        var pointStatus: Int = 0
        var pointTips: String? = null
        var passTime = 0L
        var planPassTime = 0L
        var routePlanUuid: String? = null

        companion object {
            /**
             * SubOrderEntity is versioned on its own, since every Serializable class keeps its own
             * id.
             */
            private const val serialVersionUID = -2657151365667760068L
        }
    }

}
