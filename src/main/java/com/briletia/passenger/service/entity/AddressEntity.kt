/*
 * Holds one place as a mutable record: coordinates, administrative names and codes, display titles
 * and many flags. Room leaves the @Ignore fields out of persistence, and the class can be
 * serialized and cloned. It converts to and from LocationEntity through the LocationEntity
 * constructor and toLocationEntity(), which copy the same subset of fields. Equality and hash use
 * only the raw addressTitle field. Most boolean accessors, and equals, hashCode, toString,
 * toSourceAddress, toLocationEntity, clone and cloneEntity, run the shared PendingRequestHolder
 * check before doing their own work; that check never changes the value they return.
 */
package com.briletia.passenger.service.entity

import android.text.TextUtils
import androidx.annotation.Keep
import androidx.room.Ignore
import com.t3.common.map.entity.LocationEntity
import com.t3.common.map.entity.SubPoiItemEntity
import com.t3.common.map.entity.T3LatLng
import java.io.Serializable
import java.util.Objects
import guard.PendingRequestHolder

/**
 * 地址实体类
 */
@Keep
open class AddressEntity : Serializable, Cloneable {
    // 来源
    @Ignore
    private var source = 0
    // poiID
    @JvmField
    var uuid: String? = null
    @JvmField
    var address: String? = null
    /**
     * When non-empty, getAddressTitle() returns this instead of addressTitle, but equals and
     * hashCode still read addressTitle directly.
     */
    @Ignore
    @JvmField var customSpotTitle: String? = null
    /**
     * The only field equals() and hashCode() compare, so two entities with the same title but
     * different coordinates count as equal.
     */
    @JvmField
    var addressTitle: String? = null
    @JvmField
    var country: String? = null
    @JvmField var countryCode: String? = null
    @JvmField
    var province: String? = null
    @JvmField
    var city: String? = null
    @JvmField
    var district: String? = null
    @JvmField var street: String? = null
    @JvmField var streetNumber: String? = null
    /**
     * Coordinates default to 0.0; getLatlng() passes them to T3LatLng in (lat, lng) order, the
     * reverse of the declaration order here.
     */
    @JvmField
    var lng = 0.0
    @JvmField
    var lat = 0.0
    @JvmField var type = 0
    /**
     * Kept as a String rather than a Boolean and copied as-is by clone and the accessors.
     */
    @JvmField var isDefault // 是否是缺省地址
            : String? = null
    @JvmField var createTime: Long = 0
    @JvmField var updateTime: Long = 0
    @JvmField var updater: String? = null
    @JvmField
    var adCode: String? = null
    @JvmField var distance = 0
    @JvmField var addrtype = 0
    @Ignore
    @JvmField var autoCar
            = false
    /**
     * Starts at 1 rather than 0, so a newly built entity reports 1 from getCustomSpotFence() until
     * it is set.
     */
    @Ignore
    @JvmField var customSpotFence
            = 1
    @JvmField
    var cityCode: String? = null
    @Ignore
    @JvmField var summary: String? = null
    @Ignore
    @JvmField var township: String? = null
    @Ignore
    private var leftIconResId = 0
    /**
     * Passed by reference into and out of LocationEntity and shared by clones, so changing the
     * list's contents affects every holder of it.
     */
    @Ignore
    @JvmField
    var mSubPoiItems: List<SubPoiItemEntity>? = null

    @JvmField var isFavorite = false // 是否收藏
    @JvmField var isFromMapPoint = 0 // 是否来自地图落点

    @Ignore
    var destTerminal: String? = null
    //出发地航站楼
    @Ignore
    var deptTerminal: String? = null
    @Ignore
    @JvmField var limitStopFlag = false
    @Ignore
    var limitStopTips: String? = null
    var recommendType = 0
    @JvmField var isPerRecomPoint = false
    @JvmField var currentPassPoint = 0
    // 地点别名
    @JvmField var label: String? = null
    @JvmField var creator: String? = null
    @JvmField var uid: String? = null
    @Ignore
    @JvmField var customId: String? = null
    @JvmField
    var typeCode: String? = null
    @JvmField var provinceCode: String? = null

    /**
     * Separate from the private source field: toString() prints sourceType, while
     * toSourceAddress() and the LocationEntity conversions use source.
     */
    var sourceType = 0

    //简要地址
    var simpleAddress: String? = null

    //地点类型
    @Ignore
    var addressType: AddressType? = null

    /**
     * Leaves every field at its declared default, e.g. lat/lng 0.0, customSpotFence 1 and all
     * strings null.
     */
    constructor()

    /**
     * Trims on read without changing the stored field: " a1 " is returned as "a1", and null stays
     * null.
     */
    fun getUuid(): String? {
        return uuid?.trim()
    }

    fun setUuid(uuid: String?) {
        this.uuid = uuid
    }

    fun getAddress(): String? {
        return address
    }

    fun setAddress(address: String?) {
        this.address = address
    }

    fun getCustomSpotTitle(): String? {
        return customSpotTitle
    }

    fun setCustomSpotTitle(customSpotTitle: String?) {
        this.customSpotTitle = customSpotTitle
    }

    /**
     * Picks customSpotTitle when it is non-empty: customSpotTitle "" with addressTitle "A" gives
     * "A", and customSpotTitle "B" gives "B".
     */
    fun getAddressTitle(): String? {
        return if (TextUtils.isEmpty(customSpotTitle)) addressTitle else customSpotTitle
    }

    fun setAddressTitle(addressTitle: String?) {
        this.addressTitle = addressTitle
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so callers get "" instead of null.
     */
    fun getCountry(): String? {
        return if (TextUtils.isEmpty(country)) "" else country
    }

    fun setCountry(country: String?) {
        this.country = country
    }

    fun getCountryCode(): String? {
        return countryCode
    }

    fun setCountryCode(countryCode: String?) {
        this.countryCode = countryCode
    }

    fun getProvince(): String? {
        return province
    }

    fun setProvince(province: String?) {
        this.province = province
    }

    fun getCity(): String? {
        return city
    }

    fun setCity(city: String?) {
        this.city = city
    }

    fun getDistrict(): String? {
        return district
    }

    fun setDistrict(district: String?) {
        this.district = district
    }

    fun getStreet(): String? {
        return street
    }

    fun setStreet(street: String?) {
        this.street = street
    }

    fun getStreetNumber(): String? {
        return streetNumber
    }

    fun setStreetNumber(streetNumber: String?) {
        this.streetNumber = streetNumber
    }

    fun getLat(): Double {
        return lat
    }

    fun setLat(lat: Double) {
        this.lat = lat
    }

    fun getLng(): Double {
        return lng
    }

    fun setLng(lng: Double) {
        this.lng = lng
    }

    fun getType(): Int {
        return type
    }

    fun setType(type: Int) {
        this.type = type
    }

    fun getIsDefault(): String? {
        return isDefault
    }

    fun setIsDefault(isDefault: String?) {
        this.isDefault = isDefault
    }

    fun getCreateTime(): Long {
        return createTime
    }

    fun setCreateTime(createTime: Long) {
        this.createTime = createTime
    }

    fun getUpdateTime(): Long {
        return updateTime
    }

    fun setUpdateTime(updateTime: Long) {
        this.updateTime = updateTime
    }

    fun getAdCode(): String? {
        return adCode
    }

    fun setAdCode(adCode: String?) {
        this.adCode = adCode
    }

    fun getDistance(): Int {
        return distance
    }

    fun setDistance(distance: Int) {
        this.distance = distance
    }

    fun getAddrtype(): Int {
        return addrtype
    }

    fun setAddrtype(addrtype: Int) {
        this.addrtype = addrtype
    }

    fun isAutoCar(): Boolean {
        // 状态为 0~4 时通知 guard，否则清空 guard
        if (PendingRequestHolder.guard != null) {
            // The mode is matched as a String, so only the exact values "0" through "4" call
            // update; null, "5" or " 1" take the else branch and clear guard while holding
            // PendingRequestHolder.lock.
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guard = null
                }
            }
        }
        // The value read here does not depend on the guard branch above, which only affects
        // PendingRequestHolder.
        return autoCar
    }

    fun setAutoCar(autoCar: Boolean) {
        this.autoCar = autoCar
    }

    fun getCustomSpotFence(): Int {
        return customSpotFence
    }

    fun getCityCode(): String? {
        return cityCode
    }

    fun setCityCode(cityCode: String?) {
        this.cityCode = cityCode
    }

    fun getSummary(): String? {
        return summary
    }

    fun setSummary(summary: String?) {
        this.summary = summary
    }

    fun getTownship(): String? {
        return township
    }

    fun setTownship(township: String?) {
        this.township = township
    }

    fun getLeftIconResId(): Int {
        return leftIconResId
    }

    fun setLeftIconResId(leftIconResId: Int) {
        this.leftIconResId = leftIconResId
    }

    fun getSubPoiItems(): List<SubPoiItemEntity>? {
        return mSubPoiItems
    }

    fun setSubPoiItems(mSubPoiItems: List<SubPoiItemEntity>?) {
        this.mSubPoiItems = mSubPoiItems
    }

    fun isFavorite(): Boolean {
        // 状态为 0~4 时通知 guard，否则清空 guard
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guard = null
                }
            }
        }
        return isFavorite
    }

    fun setFavorite(isFavorite: Boolean) {
        this.isFavorite = isFavorite
    }

    fun getIsFromMapPoint(): Int {
        return isFromMapPoint
    }

    fun setIsFromMapPoint(isFromMapPoint: Int) {
        this.isFromMapPoint = isFromMapPoint
    }

    /**
     * Runs the same guard check as isAutoCar() before returning the flag.
     */
    fun isLimitStopFlag(): Boolean {
        // 状态为 0~4 时通知 guard，否则清空 guard
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guard = null
                }
            }
        }
        return limitStopFlag
    }

    fun setLimitStopFlag(limitStopFlag: Boolean) {
        this.limitStopFlag = limitStopFlag
    }

    fun getSource(): Int {
        return source
    }

    fun setSource(source: Int) {
        this.source = source
    }

    fun getCustomId(): String? {
        return customId
    }

    fun setCustomId(customId: String?) {
        this.customId = customId
    }

    fun setCustomSpotFence(customSpotFence: Int) {
        this.customSpotFence = customSpotFence
    }

    fun setCurrentPassPoint(currentPassPoint: Int) {
        this.currentPassPoint = currentPassPoint
    }

    /**
     * Open, so a subclass may report a different pass-point value than the stored field.
     */
    open fun getCurrentPassPoint(): Int {
        return currentPassPoint
    }

    open fun getLabel(): String? {
        return label
    }

    fun setLabel(label: String?) {
        this.label = label
    }

    fun getCreator(): String? {
        return creator
    }

    fun setCreator(creator: String?) {
        this.creator = creator
    }

    /**
     * Same trim-on-read as getUuid(); toLocationEntity() reads the untrimmed field.
     */
    fun getUid(): String? {
        return uid?.trim()
    }

    open fun setUid(uid: String?) {
        this.uid = uid
    }

    /**
     * Builds a new T3LatLng on every call, so edits to the returned object do not change lat/lng
     * here.
     */
    open fun getLatlng(): T3LatLng {
        return T3LatLng(lat, lng)
    }

    /** getLatlng() read as a property by Kotlin callers. */
    val latlng: T3LatLng
        /**
         * The JVM name is changed because the default getter of latlng would be getLatlng(),
         * colliding with the method above.
         */
        @JvmName("latlngValue") get() = getLatlng()

    fun getTypeCode(): String? {
        return typeCode
    }

    fun setTypeCode(typeCode: String?) {
        this.typeCode = typeCode
    }

    fun getProvinceCode(): String? {
        return provinceCode
    }

    fun setProvinceCode(provinceCode: String?) {
        this.provinceCode = provinceCode
    }

    fun getUpdater(): String? {
        return updater
    }

    fun setUpdater(updater: String?) {
        this.updater = updater
    }

    /**
     * Open, so subclasses that override it may skip the guard check done here.
     */
    open fun isPerRecomPoint(): Boolean {
        // 状态为 0~4 时通知 guard，否则清空 guard
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guard = null
                }
            }
        }
        return isPerRecomPoint
    }

    fun setPerRecomPoint(isPerRecomPoint: Boolean) {
        this.isPerRecomPoint = isPerRecomPoint
    }


    /**
     * 构造方法
     *
     * @param lat          纬度
     * @param lng          经度
     * @param address      地址详情
     * @param addressTitle 地址title
     */
    constructor(lat: Double, lng: Double, address: String?, addressTitle: String?) {
        // Title and detail are kept separate; lat and lng are stored as given, with no range
        // check.
        this.address = address
        this.addressTitle = addressTitle
        this.lng = lng
        this.lat = lat
    }

    /**
     * 构造方法
     *
     * @param lat     纬度
     * @param lng     经度
     * @param address 地址详情，同时作为地址title
     */
    constructor(lat: Double, lng: Double, address: String?) {
        this.lng = lng
        this.lat = lat
        this.address = address
        // With one text argument, address and addressTitle both get the same value, so equals()
        // compares entities by that text.
        addressTitle = address
    }

    /**
     * uuid and uid both take the POI id. Fields LocationEntity does not supply (countryCode,
     * street, label and others) keep their defaults.
     */
    constructor(result: LocationEntity) {
        uuid = result.getPoiId()
        uid = result.getPoiId()
        lat = result.getLat()
        lng = result.getLng()
        address = result.getAddress()
        addressTitle = result.getAddressTitle()
        country = result.getCountry()
        province = result.getProvince()
        city = result.getCity()
        district = result.getDistrict()
        cityCode = result.getCityCode()
        adCode = result.getAdCode()
        typeCode = result.getTypeCode()
        source = result.getSource()
        township = result.getTownship()
        mSubPoiItems = result.getSubPoiItems()
        // The check uses the source's city, so city "" with district "D1" gives city "D1"; if both
        // are empty, city ends up with the district's empty or null value.
        if (TextUtils.isEmpty(result.getCity())) {
            city = result.getDistrict()
        }
    }

    /**
     * Objects.hash over one field matches equals(); a null title hashes to 31 (31 * 1 + 0).
     */
    override fun hashCode(): Int {
        // 状态为 0~4 时通知 guard，否则清空 guard
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guard = null
                }
            }
        }
        return Objects.hash(addressTitle)
    }

    /**
     * The POI id comes from uid, not uuid. The field set mirrors the LocationEntity constructor,
     * so a round trip keeps these fields and drops the rest.
     */
    fun toLocationEntity(): LocationEntity {
        // 状态为 0~4 时通知 guard，否则清空 guard
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guard = null
                }
            }
        }
        val result = LocationEntity()
        result.setPoiId(uid)
        result.setLat(lat)
        result.setLng(lng)
        result.setAddress(address)
        result.setAddressTitle(addressTitle)
        result.setCountry(country)
        result.setProvince(province)
        result.setCity(city)
        result.setDistrict(district)
        result.setCityCode(cityCode)
        result.setAdCode(adCode)
        result.setTypeCode(typeCode)
        result.setSource(source)
        result.setTownship(township)
        result.setSubPoiItems(mSubPoiItems)
        // Same city-from-district fallback as the constructor, applied to the new object so this
        // entity's own city stays unchanged.
        if (TextUtils.isEmpty(result.getCity())) {
            result.setCity(district)
        }
        return result
    }

    /**
     * A shorter summary than toString(): it prints source and uid as poiId. Null values are
     * printed as the text "null".
     */
    fun toSourceAddress(): String {
        // 状态为 0~4 时通知 guard，否则清空 guard
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guard = null
                }
            }
        }
        return "AddressEntity{" +
                "source=" + source +
                ", poiId='" + uid + '\'' +
                ", addressTitle='" + addressTitle + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", adCode='" + adCode + '\'' +
                ", lng=" + lng +
                ", lat=" + lat +
                '}'
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // 状态为 0~4 时通知 guard，否则清空 guard
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guard = null
                }
            }
        }
        // The class implements Cloneable, so Object.clone() does not throw for it and
        // cloneEntity() returns non-null here, which the !! relies on.
        return cloneEntity()!!
    }

    /**
     * Object.clone() makes a shallow copy: strings, mSubPoiItems and addressType are shared with
     * the copy, while primitives are copied by value.
     */
    fun cloneEntity(): AddressEntity? {
        var addressEntity: AddressEntity? = null
        // 状态为 0~4 时通知 guard，否则清空 guard
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guard = null
                }
            }
        }
        try {
            addressEntity = super.clone() as AddressEntity
        } catch (e: CloneNotSupportedException) {
            // On failure the exception is only printed and null is returned to the caller.
            e.printStackTrace()
        }
        return addressEntity
    }

    /**
     * Lists most fields but leaves out source, typeCode, township, limitStopFlag and
     * limitStopTips.
     */
    override fun toString(): String {
        // 状态为 0~4 时通知 guard，否则清空 guard
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guard = null
                }
            }
        }
        return "AddressEntity{" +
                "sourceType=" + sourceType +
                ", uuid='" + uuid + '\'' +
                ", address='" + address + '\'' +
                ", addressTitle='" + addressTitle + '\'' +
                ", country='" + country + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", street='" + street + '\'' +
                ", streetNumber='" + streetNumber + '\'' +
                ", lng=" + lng +
                ", lat=" + lat +
                ", type=" + type +
                ", isDefault='" + isDefault + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", updater='" + updater + '\'' +
                ", adCode='" + adCode + '\'' +
                ", distance=" + distance +
                ", addrtype=" + addrtype +
                ", autoCar=" + autoCar +
                ", customSpotFence=" + customSpotFence +
                ", cityCode='" + cityCode + '\'' +
                ", summary='" + summary + '\'' +
                ", leftIconResId=" + leftIconResId +
                ", mSubPoiItems=" + mSubPoiItems +
                ", isFavorite=" + isFavorite +
                ", isFromMapPoint=" + isFromMapPoint +
                ", customId='" + customId + '\'' +
                ", customSpotTitle='" + customSpotTitle + '\'' +
                ", addressType=" + addressType +
                ", isPerRecomPoint=" + isPerRecomPoint +
                ", destTerminal='" + destTerminal + '\'' +
                ", deptTerminal='" + deptTerminal + '\'' +
                ", recommendType=" + recommendType +
                ", currentPassPoint=" + currentPassPoint +
                ", label='" + label + '\'' +
                ", creator='" + creator + '\'' +
                ", uid='" + uid + '\'' +
                ", provinceCode='" + provinceCode + '\'' +
                ", simpleAddress='" + simpleAddress + '\'' +
                '}'
    }

    /**
     * Runs the guard check before the identity shortcut, so it runs even when comparing an object
     * with itself.
     */
    public override fun equals(obj: Any?): Boolean {
        // 状态为 0~4 时通知 guard，否则清空 guard
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guard = null
                }
            }
        }
        if (this === obj) {
            return true
        }
        // Requires the exact same runtime class, so a subclass instance is never equal to a plain
        // AddressEntity with the same title.
        if (obj == null || javaClass != obj.javaClass) {
            return false
        }
        val other = obj as AddressEntity
        // Compares the raw addressTitle, not getAddressTitle(), so customSpotTitle has no effect:
        // titles "X" and "X" are equal whatever customSpotTitle holds.
        return Objects.equals(addressTitle, other.addressTitle)
    }
}
