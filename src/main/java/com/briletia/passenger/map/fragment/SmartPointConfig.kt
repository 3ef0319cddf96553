/*
 * Carries point-picking settings as a Serializable bundle: address, city and area codes, city
 * name, origin or destination role, custom-spot support, click-search state, car type, tips text
 * and origin coordinates. Values are filled through fluent setters that each return this, so a
 * caller can chain them, and are read through the public property getters or the is-methods. Both
 * is-methods and toString run the GuardState check before returning.
 */
package com.briletia.passenger.map.fragment

import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.service.entity.AddressEntity
import guard.GuardState
import java.io.Serializable

open class SmartPointConfig : Serializable {
    var addressEntity: AddressEntity? = null //点信息
        private set
    /**
     * These defaults apply when setCityCode or setAreaCode is never called; passing null replaces
     * them with null.
     */
    var cityCode: String? = "025"
        private set
    var areaCode: String? = "320115"
        private set
    var cityName: String? = null
        private set
    /**
     * Meant to hold one of the companion constants ORIGIN, DEST or PASS_POINT; setType stores any
     * Int without checking it.
     */
    var type = 0 //0起点 1终点
        private set
    /**
     * Single field behind isSupportCustomSpot; setSupportCustomSpot and setSpotType both write it,
     * so whichever call runs last decides the value.
     */
    var spotType = false
        private set
    /**
     * Exposed as a public Java field as well as through getCarType and the fluent setCarType, so
     * Java callers can also read or write it directly.
     */
    @JvmField
    var carType: CarType? = null
    /**
     * Read only by isClickSearchAddress and toString and written only by setClickSearchAddress.
     */
    private var clickSearchAddress = false

    fun getCarType(): CarType? = carType

    fun isSupportCustomSpot(): Boolean {
        // 模式有效时通知回调，否则清除回调
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        return this.spotType
    }

    fun isClickSearchAddress(): Boolean {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        return clickSearchAddress
    }

    /**
     * @param supportCustomSpot boolean
     * @return SmartPointConfig
     */
    fun setSupportCustomSpot(supportCustomSpot: Boolean): SmartPointConfig {
        this.spotType = supportCustomSpot
        return this
    }

    fun setSpotType(spotType: Boolean): SmartPointConfig {
        this.spotType = spotType
        return this
    }

    fun setClickSearchAddress(clickSearchAddress: Boolean): SmartPointConfig {
        this.clickSearchAddress = clickSearchAddress
        return this
    }

    var customOriginOrDestPointTips: String? = null
        private set
    var originLatLng: T3LatLng? = null
        private set

    fun setAddressEntity(addressEntity: AddressEntity?): SmartPointConfig {
        this.addressEntity = addressEntity
        return this
    }

    fun setCityCode(cityCode: String?): SmartPointConfig {
        this.cityCode = cityCode
        return this
    }

    fun setAreaCode(areaCode: String?): SmartPointConfig {
        this.areaCode = areaCode
        return this
    }

    fun setCityName(cityName: String?): SmartPointConfig {
        this.cityName = cityName
        return this
    }

    fun setType(type: Int): SmartPointConfig {
        this.type = type
        return this
    }

    fun setCarType(carType: CarType?): SmartPointConfig {
        this.carType = carType
        return this
    }

    fun setCustomOriginOrDestPointTips(customOriginOrDestPointTips: String?): SmartPointConfig {
        this.customOriginOrDestPointTips = customOriginOrDestPointTips
        return this
    }

    fun setOriginLatLng(originLatLng: T3LatLng?): SmartPointConfig {
        this.originLatLng = originLatLng
        return this
    }

    /**
     * Omits originLatLng; addressEntity and carType are printed through their own toString, or as
     * "null".
     */
    override fun toString(): String {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        return "SmartPointConfig{" +
                "addressEntity=" + addressEntity +
                ", cityCode='" + cityCode + '\''.toString() +
                ", areaCode='" + areaCode + '\''.toString() +
                ", cityName='" + cityName + '\''.toString() +
                ", type=" + type +
                ", supportCustomSpot=" + spotType +
                ", clickSearchAddress=" + clickSearchAddress +
                ", carType=" + carType +
                ", customOriginOrDestPointTips='" + customOriginOrDestPointTips + '\''.toString() +
                '}'.toString()
    }

    companion object {
        //起点，终点参数定义
        const val ORIGIN = 0
        const val DEST = 1
        const val PASS_POINT = 2
    }
}
