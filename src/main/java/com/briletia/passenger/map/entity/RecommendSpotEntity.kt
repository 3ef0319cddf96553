/*
 * Holds one map spot with its coordinates, address text and flags, and builds it from two other
 * point types through the companion factories. Each factory fixes sourceType (3 from a custom
 * spot, 4 from a personal point) and copies a different subset of fields, so fields outside that
 * subset keep their defaults. The four Boolean flag getters, toString and both factories first run
 * the same GuardState check: when a callback is set, modes "0" to "4" make it report arrayOf(1),
 * and any other mode clears the callback under GuardState.lock.
 */
package com.briletia.passenger.map.entity

import com.briletia.passenger.base.entity.BaseEntity
import com.briletia.passenger.base.entity.PersonalPointInfoEntity
import guard.GuardState

/**
 * 推荐点实体
 */
open class RecommendSpotEntity(var sourceType: Int, var latitude: Double, var longitude: Double) : BaseEntity() {

    var addressName: String? = null

    var addressDetail: String? = null

    /**
     * Only reads go through the GuardState check; assigning the flag, as the factories do, writes
     * the backing field directly and triggers nothing.
     */
    var isLimitStopFlag = false
        get() {
            // 模式有效时通知回调，否则清除回调
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            return field
        }

    /**
     * Both factories copy this together with isLimitStopFlag from their source.
     */
    var limitStopTips: String? = null

    //点id
    var pointId: String? = null

    var pointType: String? = null

    var areaId: String? = null

    var cityCode: String? = null // 城市code

    var areaCode: String? = null // 区域code

    var isAutoCar = false
        get() {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            return field
        }

    //客户自选点信息
    var pointName: String? = null

    //客户自选点信息
    var isSelectFlag = false
        get() {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            return field
        }

    //是否在围栏内 1 未设置 2围栏外 3围栏内
    var customSpotFence = 1

    //是否需要引导上车
    var isGuideFlag = false
        get() {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            return field
        }

    /**
     * Lists only sourceType, the coordinates and three text fields; ids, flags, codes and fence
     * state are left out.
     */
    override fun toString(): String {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        return "RecommendSpotEntity{" +
                "sourceType=" + sourceType +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", addressName='" + addressName + '\''.toString() +
                ", addressDetail='" + addressDetail + '\''.toString() +
                ", pointType='" + pointType + '\''.toString() +
                '}'.toString()
    }

    companion object {

        /**
         * Returns null for a null input; otherwise yields a spot with sourceType 3 whose
         * addressName and pointName both take the custom spot's pointName, while addressDetail,
         * pointType, areaId and the codes stay null.
         */
        @JvmStatic
        fun convertFromCustomSpot(customSpot: CustomSpot?): RecommendSpotEntity? {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            if (customSpot == null) {
                return null
            }
            val entity = RecommendSpotEntity(3, customSpot.latitude, customSpot.getLongtitude())
            entity.addressName = customSpot.pointName
            entity.pointName = customSpot.pointName
            entity.isLimitStopFlag = customSpot.isLimitStopFlag
            entity.limitStopTips = customSpot.limitStopTips
            entity.pointId = customSpot.pointId
            entity.isGuideFlag = customSpot.isGuideFlag
            // Maps the fence test onto the customSpotFence scale: inside gives 3 and outside gives
            // 2, so a spot built here never keeps the unset value 1.
            entity.customSpotFence = if (customSpot.isPointInFence) 3 else 2
            return entity
        }

        /**
         * Returns null for a null input; otherwise yields a spot with sourceType 4 carrying
         * address text, pointType, city and area codes and the select and limit-stop flags, but no
         * pointId, pointName, guide flag or fence state, which keep their defaults.
         */
        @JvmStatic
        fun convertFromPersonalPointInfo(personalPointEntity: PersonalPointInfoEntity?): RecommendSpotEntity? {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            if (personalPointEntity == null) {
                return null
            }
            val entity = RecommendSpotEntity(4, personalPointEntity.latitude, personalPointEntity.longitude)
            entity.addressDetail = personalPointEntity.addressDetail
            entity.addressName = personalPointEntity.addressName
            entity.pointType = personalPointEntity.pointType
            entity.cityCode = personalPointEntity.cityCode
            entity.areaCode = personalPointEntity.areaCode
            entity.isSelectFlag = personalPointEntity.isSelectFlag()
            entity.isLimitStopFlag = personalPointEntity.isLimitStopFlag()
            entity.limitStopTips = personalPointEntity.limitStopTips
            return entity
        }
    }
}
