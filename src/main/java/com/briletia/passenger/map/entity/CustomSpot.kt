/*
 * Holds a map point with its area, block, city, image and coordinate data, and can be passed as a
 * Parcelable. Coordinates are kept as strings and parsed to Double on every read through
 * convertToDouble, which turns null or unparsable text into 0.0. The fifteen fields are written
 * and read in one fixed order, with the four flags stored as single bytes. The boolean getters,
 * the Parcelable methods, convertToDouble and toString each begin with the same GuardState check.
 * It reports arrayOf(1) for modes "0" to "4", and any other mode clears the callback under
 * GuardState.lock.
 */
package com.briletia.passenger.map.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.map.polygon.PolygonPoint
import guard.GuardState

@Keep
class CustomSpot : Parcelable, PolygonPoint {
    var areaId: String? = null
    var areaName: String? = null
    private var blockId: String? = null
    /**
     * Its getter runs the guard check on every read, including the reads inside writeToParcel.
     */
    var isLimitStopFlag = false
        get() {
            // 守卫：模式为 0~4 时上报，否则清除回调
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            return field
        }
    var limitStopTips: String? = null
    var pointId: String? = null

    var pointName: String? = null
    /**
     * Raw longitude text, which both getLongitude and getLongtitude parse into the same value.
     */
    private var longtitude: String? = null// 名字没写对
    /**
     * Raw latitude text, set by setLatitude and parsed again on each getLatitude call.
     */
    private var latitudeText: String? = null
    var isGuideFlag = false
        get() {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            return field
        }
    var isPointInFence = false
        get() {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            return field
        }
    var areaCode: String? = null
    var cityCode: String? = null
    var streetScapeImage: String? = null
    /**
     * Like the other three flags, it is stored in the parcel as one byte, 1 for true and 0 for
     * false.
     */
    var isAdsorbSpot = false
        get() {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            return field
        }

    /**
     * 经度
     */
    override fun getLongitude(): Double {
            // Parses on every call, so text set by setLongtitude shows up at once; "121.5" gives
            // 121.5 and null gives 0.0.
            return this.convertToDouble(longtitude)
        }

    fun getLongtitude(): Double {
        return this.convertToDouble(longtitude)
    }

    override fun getBlockId(): String? = blockId

    /**
     * The text is not checked here, so bad input only surfaces as 0.0 when it is read.
     */
    fun setLongtitude(longtitude: String?) {
        this.longtitude = longtitude
    }

    fun setLatitude(latitude: String?) {
        latitudeText = latitude
    }

    /**
     * 纬度
     */
    override fun getLatitude(): Double {
            return this.convertToDouble(latitudeText)
        }

    /**
     * Reads in exactly the order writeToParcel writes, and treats any nonzero byte as true. The
     * flags are assigned through their setters, so no guard check runs here.
     */
    constructor(parcel: Parcel) : super() {
        areaId = parcel.readString()
        areaName = parcel.readString()
        blockId = parcel.readString()
        this.isLimitStopFlag = parcel.readByte() != 0.toByte()
        limitStopTips = parcel.readString()
        pointId = parcel.readString()
        pointName = parcel.readString()
        longtitude = parcel.readString()
        latitudeText = parcel.readString()
        this.isGuideFlag = parcel.readByte() != 0.toByte()
        this.isPointInFence = parcel.readByte() != 0.toByte()
        areaCode = parcel.readString()
        cityCode = parcel.readString()
        streetScapeImage = parcel.readString()
        this.isAdsorbSpot = parcel.readByte() != 0.toByte()
    }

    override fun describeContents(): Int {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Zero, since the parcel holds no special objects.
        return 0
    }

    /**
     * If the callback is set and the mode is "0" to "4", one call reports five times: once here
     * and once in each of the four flag getters below. Any other mode clears the callback on the
     * first check, so the getters then skip it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Any change to this order must be made in the parcel constructor too, or later fields
        // would be read from the wrong slots.
        parcel.writeString(areaId)
        parcel.writeString(areaName)
        parcel.writeString(blockId)
        parcel.writeByte(if (this.isLimitStopFlag) 1 else 0)
        parcel.writeString(limitStopTips)
        parcel.writeString(pointId)
        parcel.writeString(pointName)
        parcel.writeString(longtitude)
        parcel.writeString(latitudeText)
        parcel.writeByte(if (this.isGuideFlag) 1 else 0)
        parcel.writeByte(if (this.isPointInFence) 1 else 0)
        parcel.writeString(areaCode)
        parcel.writeString(cityCode)
        parcel.writeString(streetScapeImage)
        parcel.writeByte(if (this.isAdsorbSpot) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CustomSpot> {
            override fun createFromParcel(parcel: Parcel): CustomSpot {
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                return CustomSpot(parcel)
            }

            override fun newArray(size: Int): Array<CustomSpot?> {
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                // Returns an array of the given size with every slot null.
                return arrayOfNulls(size)
            }

        }
    }

    /**
     * String 字符串转换为double，无法解析时为 0.0
     */
    private fun convertToDouble(targetString: String?): Double {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Starts at 0.0, so both null input and a parse failure return it; "abc" throws
        // NumberFormatException, which is caught, and the result stays 0.0.
        var value = 0.0;
        try {
            value = targetString?.toDouble() ?: 0.0
        } catch (e: Exception) {
        }
        return value
    }

    override fun toString(): String {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // A null pointName prints as the text null, and all other fields are left out.
        return "" + pointName.toString()
    }
}
