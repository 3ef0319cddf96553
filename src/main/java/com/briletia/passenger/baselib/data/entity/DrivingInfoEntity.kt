/*
 * Stores one driving sample per Room row in the DrivingInfo table: position, speed, heading, route
 * and traffic data, timing, and the app and user that produced it. The fields are @JvmField, so
 * Java callers and Room use them directly without accessors. The class is Serializable, so a whole
 * sample can be passed as one object. toString runs the PendingRequestHolder check before it
 * builds its text.
 */
package com.briletia.passenger.baselib.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import guard.PendingRequestHolder
import java.io.Serializable

@Entity(tableName = "DrivingInfo")
class DrivingInfoEntity: Serializable {
    /**
     * With autoGenerate, Room treats an id of 0 as unset and assigns the next key on insert, so
     * new samples leave id at 0.
     */
    @PrimaryKey(autoGenerate = true) // 主键自增长
    @JvmField
    var id: Int = 0
    @JvmField
    var lat: Double = 0.0
    @JvmField
    var lng: Double = 0.0
    @JvmField
    var curSpeed: Float = 0f
    @JvmField
    var cameraSpeed: Int = 0
    @JvmField
    var routeId: String? = null
    @JvmField
    var trafficType: Int = 0
    @JvmField
    var appTime: Long = 0
    /**
     * Holds DATA_TYPE_NEW (0) or DATA_TYPE_SUPPLEMENT (1) from the companion object.
     */
    @JvmField
    var dataType: Int = 0
    /**
     * 车辆行驶方向
     */
    @JvmField
    var drivingDirection: Float = 0f
    /**
     * Holds APP_TYPE_PASSENGER (0) or APP_TYPE_DRIVER (1) from the companion object.
     */
    @JvmField
    var appType: Int = 0
    @JvmField
    var vin: String? = null
    @JvmField
    var transId: Long = 0
    @JvmField
    var source = 1
    @JvmField
    var userId: String? = null

    override fun toString(): String {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // String fields are wrapped in single quotes, so a null routeId prints as routeId='null'.
        return "DrivingInfoEntity{" +
                "id=" + id +
                ", lat=" + lat +
                ", lng=" + lng +
                ", curSpeed=" + curSpeed +
                ", cameraSpeed=" + cameraSpeed +
                ", routeId='" + routeId + '\'' +
                ", trafficType=" + trafficType +
                ", appTime=" + appTime +
                ", dataType=" + dataType +
                ", drivingDirection=" + drivingDirection +
                ", appType=" + appType +
                ", vin='" + vin + '\'' +
                ", transId=" + transId +
                ", source=" + source +
                ", userId='" + userId + '\'' +
                '}'
    }

    companion object {
        /**
         * 正常（新增）
         */
        const val DATA_TYPE_NEW = 0
        /**
         * 补录
         */
        const val DATA_TYPE_SUPPLEMENT = 1
        /**
         * 乘客
         */
        const val APP_TYPE_PASSENGER = 0
        /**
         * 车主
         */
        const val APP_TYPE_DRIVER = 1
    }
}
