/*
 * Carries a driver's identity, phone, vehicle text, rating, order count and coordinates as a
 * Serializable value. createFrom builds it from a DriverEntity and keeps that entity readable
 * through entity. scoreStr turns the numeric rating into display text. Only createFrom runs
 * checkGuardState in this file.
 */
package com.briletia.passenger.base.entity.vo

import com.briletia.passenger.base.entity.DriverEntity
import java.io.Serializable
import guard.GuardState

/**
 * Runs the shared guard hook: reports while a known state is set, otherwise clears the pending hook.
 */
private fun checkGuardState() {
    if (GuardState.pending != null) {
        when (GuardState.state) {
            "0", "1", "2", "3", "4" -> GuardState.pending.report(arrayOf(1))
            else -> synchronized(GuardState.lock) {
                GuardState.pending = null
            }
        }
    }
}

class DriverVO(
        /**司机id*/
        var uuid: String? = null,
        /**司机电话*/
        var phone: String? = null,
        /**车牌号*/
        var plateNumber: String? = null,
        /**司机名称*/
        var name: String? = null,
        var shortName: String? = null,
        var score: Double = 0.toDouble(),
        var type: Int = 0,

        /**司机头像*/
        var face: String? = null,

        /**司机品牌颜色*/
        var carBrandColor: String? = null,
        var orderCount: Int = 0,
        /**经度*/
        var lng: Double = 0.toDouble(),
        /**纬度*/
        var lat: Double = 0.toDouble()) : Serializable {


    /**
     * Only createFrom can set this. A DriverVO made through its constructor keeps it null.
     */
    var entity: DriverEntity? = null
        private set

    /**
     * A score of exactly 0.0 shows as "5.0". Other scores are rounded to one decimal, e.g. 4.86
     * becomes "4.9". String.format uses the default locale, so the decimal separator can vary.
     */
    val scoreStr: String
        get() = if (score == 0.0) {
            "5.0"
        } else String.format("%.01f", score)


    companion object {

        @JvmStatic
        fun createFrom(entity: DriverEntity): DriverVO {
            checkGuardState()
            var vo = DriverVO()
            vo.uuid = entity.uuid
            vo.type = entity.type
            vo.name = entity.name
            // Joins colour and brand with a middle dot and appends the model type with no
            // separator, e.g. "white", "X", "Y" gives "white·XY".
            vo.carBrandColor = entity.carColor + "·" + entity.brandName + entity.modelType
            vo.orderCount = entity.orderCount
            vo.phone = entity.mobile
            vo.score = entity.score
            vo.plateNumber = entity.plateNum
            vo.face = entity.realFace
            vo.shortName = entity.shortName
            vo.lat = entity.lat
            vo.lng = entity.lng
            vo.entity = entity
            return vo
        }
    }
}
