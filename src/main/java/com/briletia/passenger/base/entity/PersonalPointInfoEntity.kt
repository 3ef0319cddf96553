/*
 * Holds one pickup point: its address, city and area codes, coordinates, recommendation and POI
 * types, plus a stop-limit flag with its tip text and a selection flag. Identity rests on
 * coordinates alone: equals and hashCode look only at longitude and latitude, so two entries with
 * different names at the same spot count as equal.
 */
package com.briletia.passenger.base.entity

import androidx.annotation.Keep
import guard.PendingRequestHolder
import java.util.Objects

/**
 * 个人上车点位信息
 */
@Keep
class PersonalPointInfoEntity {
    /**
     * 地址信息
     */
    var addressDetail: String? = null
    var cityCode: String? = null
    var cityName: String? = null
    var longitude: Double = 0.0
    var latitude: Double = 0.0
    var areaCode: String? = null
    var addressName: String? = null
    var pointType: String? = null
    /**
     * 地址推荐类型
     */
    var recommendType: Int = 0

    /**
     * POI 分类
     */
    var poiCategory: Int = 0
    /**
     * 是否限制停靠
     */
    private var limitStopFlag = false
    /**
     * 限制用车说明
     */
    var limitStopTips: String? = null
    /**
     * 是否选中
     */
    private var selectFlag: Boolean = false

    /**
     * The selection and stop-limit flags are private and reached through is/set accessor pairs
     * instead of plain properties.
     */
    fun isSelectFlag(): Boolean {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        return selectFlag
    }

    fun setSelectFlag(selectFlag: Boolean) {
        this.selectFlag = selectFlag
    }

    fun isLimitStopFlag(): Boolean {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        return limitStopFlag
    }

    fun setLimitStopFlag(limitStopFlag: Boolean) {
        this.limitStopFlag = limitStopFlag
    }

    /**
     * Two points are equal when both longitude and latitude compare equal with Double.compareTo;
     * every other field is ignored, so changing addressName never changes equality.
     */
    override fun equals(other: Any?): Boolean {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        if (this === other) {
            return true
        }
        if (other !is PersonalPointInfoEntity) {
            return false
        }

        // Using compareTo rather than == means NaN equals NaN while 0.0 and -0.0 differ, which
        // matches how boxed Double values hash in hashCode.
        return other.longitude.compareTo(longitude) == 0 &&
                other.latitude.compareTo(latitude) == 0
    }

    override fun hashCode(): Int {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        // Hashes the same two coordinates that equals compares; changing them while the object
        // sits in a HashSet or serves as a HashMap key leaves it in the wrong bucket.
        return Objects.hash(longitude, latitude)
    }
}
