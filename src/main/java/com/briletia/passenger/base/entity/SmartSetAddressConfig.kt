/*
 * Carries the options for a smart address-picking screen: the preset address, origin coordinates,
 * pass points, which address rows and the title to hide, car type, address type and display mode.
 * Instances come from Builder, whose build() runs FieldReadGuard.checkState() and then hands every
 * builder field to the private full constructor. Fields stay mutable afterwards through their
 * public setters. The is-prefixed getters return each flag unchanged through FieldReadGuard.read,
 * so each such read first runs the guard's state check, while direct access to the @JvmField flags
 * and the plain properties skips it. Defaults differ by path: Builder starts with fence and
 * smart-point support on, car type EXPRESS and address type ORIGIN, whereas the initialisers here
 * leave them off or null.
 */
package com.briletia.passenger.base.entity

import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType
import java.io.Serializable

/**
 * 智能选址控制
 */
class SmartSetAddressConfig : Serializable {
    var addressEntity: AddressEntity? = null
    var originLatLng: T3LatLng? = null
    var passPointEntities: List<AddressEntity>? = null
    @JvmField
    var hideOriginAddress = false
    @JvmField
    var hidePassPointAddress = false
    @JvmField
    var hideDestAddress = false

    /**
     * Private, so it is read only through isDestAddressEditable(); it defaults to true both here
     * and in Builder.
     */
    private var destAddressEditable = true
    var carType: CarType? = null
    @JvmField
    var supportFence = false
    @JvmField
    var supportSmartPoint = false
    @JvmField
    var hideTitle = false
    var addressType: AddressType? = null
    var firstShowMap = 0
    @JvmField
    var showDestAddress = false
    /**
     * Neither Builder nor the full constructor sets this, so it stays null after build() until
     * assigned directly.
     */
    var customOriginOrDestPointTips: String? = null
    var mode = 0
    private var airPort = false
    /**
     * Set only through Builder.setPlaceHolder; getPlaceHolder() returns it without running the
     * guard check.
     */
    private var placeHolder: String? = null

    /**
     * Returns the flag unchanged; FieldReadGuard.read first runs checkState(), which may dispatch
     * to or clear the shared pending state as a side effect.
     */
    fun isHideOriginAddress(): Boolean = FieldReadGuard.read(hideOriginAddress)

    fun isHidePassPointAddress(): Boolean = FieldReadGuard.read(hidePassPointAddress)

    fun isHideDestAddress(): Boolean = FieldReadGuard.read(hideDestAddress)

    fun isDestAddressEditable(): Boolean = FieldReadGuard.read(destAddressEditable)

    fun setDestAddressEditable(destAddressEditable: Boolean) {
        this.destAddressEditable = destAddressEditable
    }

    fun isSupportFence(): Boolean = FieldReadGuard.read(supportFence)

    fun isSupportSmartPoint(): Boolean = FieldReadGuard.read(supportSmartPoint)

    fun isHideTitle(): Boolean = FieldReadGuard.read(hideTitle)

    fun isShowDestAddress(): Boolean = FieldReadGuard.read(showDestAddress)

    fun isAirPort(): Boolean = FieldReadGuard.read(airPort)

    fun setAirPort(airPort: Boolean) {
        this.airPort = airPort
    }

    fun getPlaceHolder(): String? {
        return placeHolder
    }

    /**
     * Leaves every field at the initialisers above, for example supportFence false and carType
     * null, unlike the values Builder starts with.
     */
    private constructor()
    /**
     * Only build() calls this; passPointEntities and the other references are stored as given, not
     * copied, so later changes to the caller's list show through.
     */
    private constructor(addressEntity: AddressEntity?, originLatLng: T3LatLng?, passPointEntities: List<AddressEntity>?,
                        hideOriginAddress: Boolean, hidePassPointAddress: Boolean, hideDestAddress: Boolean,
                        destAddressEditable: Boolean, carType: CarType?, supportFence: Boolean, supportSmartPoint: Boolean,
                        hideTitle: Boolean, addressType: AddressType?, firstShowMap: Int, showDestAddress: Boolean, mode: Int,
                        airPort: Boolean, placeHolder: String?) {
        this.addressEntity = addressEntity
        this.originLatLng = originLatLng
        this.passPointEntities = passPointEntities
        this.hideOriginAddress = hideOriginAddress
        this.hidePassPointAddress = hidePassPointAddress
        this.hideDestAddress = hideDestAddress
        this.destAddressEditable = destAddressEditable
        this.carType = carType
        this.supportFence = supportFence
        this.supportSmartPoint = supportSmartPoint
        this.hideTitle = hideTitle
        this.addressType = addressType
        this.firstShowMap = firstShowMap
        this.showDestAddress = showDestAddress
        this.mode = mode
        this.airPort = airPort
        this.placeHolder = placeHolder
    }

    /**
     * Runs the guard check once, then reads the backing fields directly rather than through the
     * guarded getters; originLatLng is not part of the output.
     */
    override fun toString(): String {
        FieldReadGuard.checkState()
        return "SmartSetAddressConfig{" +
                "addressEntity=" + addressEntity +
                ", passPointEntities=" + passPointEntities +
                ", hideOriginAddress=" + hideOriginAddress +
                ", hidePassPointAddress=" + hidePassPointAddress +
                ", hideDestAddress=" + hideDestAddress +
                ", destAddressEditable=" + destAddressEditable +
                ", carType=" + carType +
                ", supportFence=" + supportFence +
                ", supportSmartPoint=" + supportSmartPoint +
                ", hideTitle=" + hideTitle +
                ", addressType=" + addressType +
                ", showDestAddress=" + showDestAddress +
                ", firstShowMap=" + firstShowMap +
                ", customOriginOrDestPointTips='" + customOriginOrDestPointTips + '\'' +
                ", mode=" + mode +
                ", airPort=" + airPort +
                ", placeHolder='" + placeHolder + '\'' +
                '}'
    }

    /**
     * The private constructor means builders are obtained through Builder.instance, and every
     * setter returns this same builder so calls can be chained.
     */
    class Builder private constructor() {
        private var addressEntity: AddressEntity? = null
        private var originLatLng: T3LatLng? = null
        private var passPointEntities: List<AddressEntity>? = null
        private var hideOriginAddress = false
        private var hidePassPointAddress = false
        private var hideDestAddress = false
        private var showDestAddress = false
        private var destAddressEditable = true
        private var carType: CarType? = CarType.EXPRESS //默认快车
        /**
         * Fence and smart-point support start on here, whereas a config made by the no-argument
         * constructor has both off.
         */
        private var supportFence = true
        private var supportSmartPoint = true
        private var hideTitle = false
        private var addressType: AddressType? = AddressType.ORIGIN //默认起点选址
        private var firstShowMap = 0
        private var mode = 0
        private var airPort = false
        private var placeHolder: String? = null
        fun setAddressEntity(addressEntity: AddressEntity?): Builder {
            this.addressEntity = addressEntity
            return this
        }

        fun setOriginLatLng(originLatLng: T3LatLng?): Builder {
            this.originLatLng = originLatLng
            return this
        }

        fun setPassPointEntities(passPointEntities: List<AddressEntity>?): Builder {
            this.passPointEntities = passPointEntities
            return this
        }

        fun setHideOriginAddress(hideOriginAddress: Boolean): Builder {
            this.hideOriginAddress = hideOriginAddress
            return this
        }

        fun setHidePassPointAddress(hidePassPointAddress: Boolean): Builder {
            this.hidePassPointAddress = hidePassPointAddress
            return this
        }

        fun setHideDestAddress(hideDestAddress: Boolean): Builder {
            this.hideDestAddress = hideDestAddress
            return this
        }

        fun setDestAddressEditable(destAddressEditable: Boolean): Builder {
            this.destAddressEditable = destAddressEditable
            return this
        }

        fun setCarType(carType: CarType?): Builder {
            this.carType = carType
            return this
        }

        fun setSupportFence(supportFence: Boolean): Builder {
            this.supportFence = supportFence
            return this
        }

        fun setSupportSmartPoint(supportSmartPoint: Boolean): Builder {
            this.supportSmartPoint = supportSmartPoint
            return this
        }

        fun setHideTitle(hideTitle: Boolean): Builder {
            this.hideTitle = hideTitle
            return this
        }

        fun setAddressType(addressType: AddressType?): Builder {
            this.addressType = addressType
            return this
        }

        fun setFirstShowMap(firstShowMap: Int): Builder {
            this.firstShowMap = firstShowMap
            return this
        }

        fun setShowDestAddress(showDestAddress: Boolean): Builder {
            this.showDestAddress = showDestAddress
            return this
        }

        fun setMode(mode: Int): Builder {
            this.mode = mode
            return this
        }

        fun setAirport(airPort: Boolean): Builder {
            this.airPort = airPort
            return this
        }

        fun setPlaceHolder(placeHolder: String?): Builder {
            this.placeHolder = placeHolder
            return this
        }

        /**
         * Can be called repeatedly; each call makes a new config from the builder's current
         * values, so a builder reused after build() carries its earlier settings into the next
         * config.
         */
        fun build(): SmartSetAddressConfig {
            FieldReadGuard.checkState()
            return SmartSetAddressConfig(addressEntity, originLatLng,
                    passPointEntities, hideOriginAddress, hidePassPointAddress,
                    hideDestAddress, destAddressEditable, carType, supportFence,
                    supportSmartPoint, hideTitle, addressType, firstShowMap,
                    showDestAddress, mode, airPort, placeHolder)
        }

        companion object {
            /**
             * The getter makes a fresh Builder on every access: Builder.instance.setMode(1)
             * followed by a separate Builder.instance.build() yields mode 0, because the second
             * access starts again from the defaults, so the whole chain must hang off one access.
             */
            @JvmStatic
            val instance: Builder
                get() = Builder()
        }
    }
}
