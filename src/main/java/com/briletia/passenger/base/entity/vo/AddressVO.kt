/*
 * Holds one passenger address for display and converts it to and from AddressEntity. createFrom
 * copies an entity field by field, keeps that entity as the cached mEntity, and works out the
 * address type, the drift-correction flag and the map-point flag. toEntity returns the cached
 * entity, or builds a new one and caches it. Each Boolean getter, toEntity, toString and
 * createFrom first run the same check on the shared GuardState: while a tracker is set and the
 * mode is one of "0" to "4" they call track, and otherwise they clear the tracker under
 * GuardState.lock.
 */
package com.briletia.passenger.base.entity.vo

import android.text.TextUtils
import androidx.annotation.Keep
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType
import java.io.Serializable
import guard.GuardState

@Keep
class AddressVO : Serializable {
    /**
     * 目的地uuid
     */
    var uuid: String? = null
    /**
     * 用户uid
     */
    var uid: String? = null

    /**
     * Backing value for title. The setter writes here, but reads of title return customSpotTitle
     * whenever that is non-empty. Example: with title set to "Gate 3" and customSpotTitle
     * "Pickup", title reads "Pickup", while toEntity and toString still use "Gate 3".
     */
    private var rawTitle: String? = null

    /**
     * 目的地名称
     */
    var title: String?
        get() = if (TextUtils.isEmpty(customSpotTitle)) {
            rawTitle
        } else customSpotTitle
        set(value) {
            rawTitle = value
        }

    /**
     * 地址
     */
    var address: String? = null

    /**
     * 国别
     */
    var country: String? = null

    /**
     * 省
     */
    var province: String? = null

    /**
     * 市地址
     */
    var city: String? = null

    /**
     * 区
     */
    var district: String? = null

    /**
     * 街道
     */
    var street: String? = null

    /**
     * 门牌号
     */
    var streetNumber: String? = null

    /**
     * 国别码
     */
    var countryCode: String? = null

    /**
     * 区域代码
     */
    var adCode: String? = null

    /**
     * 纬度
     */
    var lat: Double = 0.toDouble()

    /**
     * 经度
     */
    var lng: Double = 0.toDouble()

    /**
     * Private, so only createFrom sets it, through getAddressType. On a VO built with the
     * constructor it stays null, and toEntity then writes isDefault "2" and type 2.
     */
    private var addressType: AddressType? = null

    /**
     * Built anew from lat and lng on each read, so it follows later changes to either; both
     * default to 0.0.
     */
    val latlng: T3LatLng
        get() = T3LatLng(lat, lng)

    /**
     * 城市区域编号
     */
    var cityCode: String? = null

    /**
     * Cached entity returned by toEntity. createFrom stores its source entity here, so a VO built
     * that way hands back that same entity, and changes made afterwards to the VO's fields are not
     * copied into it.
     */
    private var mEntity: AddressEntity? = null// 地址信息

    /**
     * Only filled by createFrom. toEntity does not write this back, nor uid, favorite, summary,
     * customId, customSpotTitle, simpleAddress, deriveGaode or the limit-stop fields.
     */
    var distance: Int = 0// 距离

    private var favorite: Boolean = false

    /**
     * The getter runs the GuardState step and then returns the backing field whatever that step
     * did; the setter writes the field directly with no guard step.
     */
    var isFavorite: Boolean
        get() {
            // Forward to the guard tracker while its mode is valid, otherwise detach it
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.track(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            return favorite
        }
        set(value) {
            favorite = value
        }

    private var fromMapPoint: Boolean = false

    var isFromMapPoint: Boolean
        get() {
            // Forward to the guard tracker while its mode is valid, otherwise detach it
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.track(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            return fromMapPoint
        }
        set(value) {
            fromMapPoint = value
        }

    var customSpotTitle: String? = null

    var summary: String? = null
    var customId: String? = null

    /**
     * Starts true; createFrom overwrites it through isDeriveGaode with a value worked out from the
     * entity.
     */
    private var deriveGaode = true

    var isDeriveGaode: Boolean
        get() {
            // Forward to the guard tracker while its mode is valid, otherwise detach it
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.track(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            return deriveGaode
        }
        set(value) {
            deriveGaode = value
        }

    var simpleAddress: String? = null

    private var autoCar: Boolean = false

    var isAutoCar: Boolean
        get() {
            // Forward to the guard tracker while its mode is valid, otherwise detach it
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.track(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            return autoCar
        }
        set(value) {
            autoCar = value
        }

    var typeCode: String? = null

    private var limitStopFlag: Boolean = false

    /**
     * Read-only from outside: the backing field is assigned only in createFrom, so a VO made with
     * the constructor reports false.
     */
    val isLimitStopFlag: Boolean
        get() {
            // Forward to the guard tracker while its mode is valid, otherwise detach it
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.track(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            return limitStopFlag
        }

    /**
     * Only createFrom assigns it, copying entity.limitStopTips.
     */
    var limitStopTips: String? = null
        private set

    var sourceType: Int = 0

    /**
     * Builds the entity only when none is cached; the GuardState step still runs on every call,
     * cached ones included.
     */
    fun toEntity(): AddressEntity {
        // Forward to the guard tracker while its mode is valid, otherwise detach it
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.track(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        if (mEntity != null) return mEntity as AddressEntity
        val entity = AddressEntity()
        entity.uuid = uuid
        // isDefault comes out as "3" only for COMPANY; HOME and every other type, null included,
        // give "2".
        if (addressType == AddressType.HOME)
            entity.setIsDefault("2")// 家的地址
        else if (addressType == AddressType.COMPANY)
            entity.setIsDefault("3")// 公司地址
        else
            entity.setIsDefault("2")
        // HOME is written as type 0 and COMPANY as 1; any other address as 2, which
        // getAddressType reads back as ORIGIN.
        if (addressType == AddressType.HOME)
            entity.setType(0)
        else if (addressType == AddressType.COMPANY)
            entity.setType(1)
        else
            entity.setType(2)
        // The Boolean map-point flag becomes 1 or 0, the form createFrom compares against 1.
        entity.setIsFromMapPoint(if (fromMapPoint) 1 else 0)
        // Uses rawTitle, not the title getter, so a custom spot title never reaches the entity.
        entity.addressTitle = rawTitle
        entity.address = address
        entity.country = country
        entity.province = province
        entity.city = city
        entity.district = district
        entity.setStreet(street)
        entity.setStreetNumber(streetNumber)
        entity.adCode = adCode
        entity.setCountryCode(countryCode)
        entity.lat = lat
        entity.lng = lng
        entity.cityCode = cityCode
        entity.addressType = addressType
        entity.setAutoCar(autoCar)
        entity.typeCode = typeCode
        entity.sourceType = sourceType
        // Cached so later calls return this same instance.
        mEntity = entity
        return entity
    }

    /**
     * Reads backing fields directly, so the guard step runs once here and not once per Boolean.
     * The title is printed from rawTitle, and mEntity through its own toString.
     */
    override fun toString(): String {
        // Forward to the guard tracker while its mode is valid, otherwise detach it
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.track(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        return "AddressVO{" +
                "uuid='" + uuid + '\''.toString() +
                ", title='" + rawTitle + '\''.toString() +
                ", address='" + address + '\''.toString() +
                ", country='" + country + '\''.toString() +
                ", province='" + province + '\''.toString() +
                ", city='" + city + '\''.toString() +
                ", district='" + district + '\''.toString() +
                ", street='" + street + '\''.toString() +
                ", streetNumber='" + streetNumber + '\''.toString() +
                ", countryCode='" + countryCode + '\''.toString() +
                ", adCode='" + adCode + '\''.toString() +
                ", cityCode='" + cityCode + '\''.toString() +
                ", lat=" + lat +
                ", lng=" + lng +
                ", addressType=" + addressType +
                ", mEntity=" + mEntity +
                ", distance=" + distance +
                ", favorite=" + favorite +
                ", isFromMapPoint=" + fromMapPoint +
                ", customSpotTitle='" + customSpotTitle + '\''.toString() +
                ", summary='" + summary + '\''.toString() +
                ", customId='" + customId + '\''.toString() +
                ", deriveGaode='" + deriveGaode + '\''.toString() +
                '}'.toString()
    }

    companion object {
        /**
         * Exposed as a static method for Java callers.
         */
        @JvmStatic
        fun createFrom(entity: AddressEntity?): AddressVO? {
            // Forward to the guard tracker while its mode is valid, otherwise detach it
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.track(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            // A null entity yields null before any VO is made.
            if (entity == null) return null
            val addressVO = AddressVO()
            addressVO.uuid = entity.uuid
            addressVO.uid = entity.getUid()
            // Companion code can assign the private fields addressType, limitStopFlag and
            // limitStopTips, which outside callers cannot.
            addressVO.addressType = getAddressType(entity)
            // Goes through the title setter, so the value lands in rawTitle.
            addressVO.title = entity.addressTitle
            addressVO.address = entity.address
            addressVO.country = entity.country
            addressVO.province = entity.province
            addressVO.city = entity.city
            addressVO.district = entity.district
            addressVO.street = entity.getStreet()
            addressVO.streetNumber = entity.getStreetNumber()
            addressVO.countryCode = entity.getCountryCode()
            addressVO.adCode = entity.adCode
            addressVO.lng = entity.getLng()
            addressVO.lat = entity.getLat()
            addressVO.distance = entity.getDistance()
            // Caching the source entity makes a later toEntity return it as is instead of building
            // a new one.
            addressVO.mEntity = entity
            addressVO.isFavorite = entity.isFavorite()
            // Only a stored value of exactly 1 counts as coming from a map point.
            addressVO.isFromMapPoint = entity.getIsFromMapPoint() == 1
            addressVO.summary = entity.getSummary()
            addressVO.customId = entity.getCustomId()
            addressVO.customSpotTitle = entity.getCustomSpotTitle()
            addressVO.cityCode = entity.cityCode
            addressVO.adCode = entity.adCode
            addressVO.simpleAddress = entity.simpleAddress
            // Correction is off for a pre-recommended point or for sourceType 3 or 4. For example,
            // sourceType 3 gives false, and sourceType 1 on a point that is not pre-recommended
            // gives true.
            addressVO.isDeriveGaode =
                !entity.isPerRecomPoint() && entity.sourceType != 3 && entity.sourceType != 4//此3和4两种下发点不要纠偏
            addressVO.isAutoCar = entity.isAutoCar()
            addressVO.typeCode = entity.typeCode
            addressVO.sourceType = entity.sourceType
            addressVO.limitStopFlag = entity.isLimitStopFlag()
            addressVO.limitStopTips = entity.limitStopTips
            return addressVO
        }

        /**
         * Inverse of the type codes written by toEntity: 0 is HOME, 1 is COMPANY, and any other
         * value, 2 included, is ORIGIN.
         */
        private fun getAddressType(entity: AddressEntity): AddressType {
            return if (entity.getType() == 0)
                AddressType.HOME
            else if (entity.getType() == 1)
                AddressType.COMPANY
            else
                AddressType.ORIGIN
        }
    }

}
