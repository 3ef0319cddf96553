package app.home

import android.text.TextUtils
import app.callback2.ServiceRouter
import app.log.logDefault
import app.util.CommonHelper
import app.util2.PreferenceStore
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.base.entity.ActivityListEntity
import com.briletia.passenger.base.entity.MainViewType
import com.briletia.passenger.base.entity.OrderDetailSubViewType
import com.briletia.passenger.base.entity.OrderDetailViewType
import com.briletia.passenger.base.entity.vo.AddressVO
import com.briletia.passenger.base.entity.vo.CarVO
import com.briletia.passenger.base.entity.vo.PassengerVO
import guard.GuardState

class HomeManager {

    @JvmField
    var adCode: String? = null

    var tag: String? = null
    /**
     * Car Type
     */
    var carType: Int = 0
    /**
     * 预约时间
     */
    @JvmField
    var planTime: Int = 0
    /**
     * 预估费用
     */
    @JvmField
    var planTrip: Double = 0.0
    /**
     * 城市名
     */
    @JvmField
    var cityName: String? = null
    /**
     * 发起联系人和手机号
     */
    @JvmField
    var passenger: PassengerVO? = null

    var viewType: MainViewType? = MainViewType.HOME

    /**
     * 首页业务类型
     */
    var type: app.home.controls.view.HomeBusinessConfig.Type = app.home.controls.view.HomeBusinessConfig.Type.NORMAL

    /**
     * 车辆信息
     */
    var car: CarVO? = null

    var latLng: T3LatLng? = null
    /**
     * 出发地
     */
    @JvmField
    var originAddressVO: AddressVO? = null
    /**
     * 目的地
     */
    var destinationAddressVO: AddressVO? = null
    /**
     * 订单ID
     */
    var orderId: String? = null

    /**
     * 订单子状态
     */
    var subStatus: Int = 0

    /**
     * 订单状态: the current order's sub-status (100 while waiting for a driver), as the detail
     * presenter stores it.
     */
    var orderStatus: Int
        get() = subStatus
        set(value) {
            subStatus = value
        }

    /**
     * Whether the current order has started (main status 2 or later).
     */
    var orderStarted: Boolean = false

    /**
     * 城市ID
     */
    var cityId: String? = null

    /**
     * Whether the user picked the origin by hand rather than from location.
     */
    var originSetManually: Boolean = false

    /**
     * Whether a waiting page is showing its loading state.
     */
    var isShowLoading: Boolean = false

    init {
        val viewTypeOnGoing = OrderDetailViewType.ON_GOING
        val entrance = OrderDetailSubViewType.GOING
    }

    /**
     * Each read of this flag and of the three below first runs the mode check, which may clear the
     * guard callback.
     */
    var isMapMoved: Boolean = false
        get() {
            GuardState.callback?.apply {
                val mode = GuardState.mode
                if (mode != null && mode in listOf("0", "1", "2", "3", "4")) {
                    report(arrayOf(1))
                } else {
                    synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            return field
        }

    var isChanged = false

    /** Whether the order page should refresh its order; cleared before cancel/route-no-wait requests. */
    var needRefresh = false

    /**
     * 出发地已由用户选定
     */
    var isFlagR: Boolean
        get() = originSetManually
        set(value) {
            originSetManually = value
        }

    /**
     * 出发地取自周边地址
     */
    var hasAroundAddress = false

    /** True while a nearby-address lookup for the origin is running; cleared when it fails. */
    var isAroundLoading = false

    /** Whether booking time applies; turned off when the origin address is cleared. */
    var bookTime = false

    var config: ActivityListEntity.ConfigMapBean? = null

    var isPending = false
        get() {
            GuardState.callback?.apply {
                val mode = GuardState.mode
                if (mode != null && mode in listOf("0", "1", "2", "3", "4")) {
                    report(arrayOf(1))
                } else {
                    synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            return field
        }

    var isEnabled = false
        get() {
            GuardState.callback?.apply {
                val mode = GuardState.mode
                if (mode != null && mode in listOf("0", "1", "2", "3", "4")) {
                    report(arrayOf(1))
                } else {
                    synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            return field
        }

    var isVisible = false
        get() {
            GuardState.callback?.apply {
                val mode = GuardState.mode
                if (mode != null && mode in listOf("0", "1", "2", "3", "4")) {
                    report(arrayOf(1))
                } else {
                    synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            return field
        }

    /** Enterprise home page state: a relocation is under way (cleared when the map stops or the page pauses). */
    var isRelocating = false
    fun isRelocated() = isRelocating
    var nearbyCarsHidden = false
    var clearPickupSelection = false
    /** Set when an order was just paid, so the home page recentres on the device location. */
    var paySuccess = false
    fun isPaySuccess() = paySuccess
    /** The map was moved away from the snapped pickup point. */
    fun needResetAdsorb() = isMapMoved

    fun getAdCode(): String? {
        if (TextUtils.isEmpty(adCode)) {
            // Fills adCode from stored preferences only when it is null or empty, and keeps the
            // result for later calls; it stays null if nothing is stored.
            adCode = prefs.getStringOr("AD_CODE", null)
        }
        return adCode
    }

    /**
     * Declared after the properties, but only read at call time, so it is set by the time
     * getAdCode runs.
     */
    var prefs = PreferenceStore()

    companion object {
        @Volatile
        private var instance: HomeManager? = null

        @JvmStatic
        fun getInstance(): HomeManager {
            // Double-checked locking; the @Volatile field makes a fully built instance visible to
            // other threads.
            if (instance == null) {
                synchronized(HomeManager::class.java) {
                    if (instance == null) {
                        instance = HomeManager()
                    }
                }
            }

            return instance!!
        }
    }

    /**
     * Sets the view type back to HOME, its initial value.
     */
    fun resetViewType() {
        GuardState.callback?.apply {
            val mode = GuardState.mode
            if (mode != null && mode in listOf("0", "1", "2", "3", "4")) {
                report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        viewType = MainViewType.HOME
    }

    fun setOriginAddressVO(originAddressVO: AddressVO?) {
        // Addresses with zero or negative latitude or longitude are ignored and the previous
        // origin is kept.
        if (originAddressVO != null && originAddressVO.lat > 0 && originAddressVO.lng > 0) {
            this.originAddressVO = originAddressVO
            logDefault("HomeManager", "setOriginAddressVO ： " + this.originAddressVO.toString())
        }
    }

    fun setPlanTime(setPlanTime: Int) {
        CommonHelper.logConcat("setPlanTime : ", setPlanTime, "cifer")
        this.planTime = setPlanTime
    }

    fun setPlanTrip(planTrip: Double) {
        logDefault("cifer", "setPlanTrip : $planTrip")
        this.planTrip = planTrip
    }

    fun setCityName(cityName: String?) {
        // The first value is taken even if it is null or empty; after that only a non-empty,
        // different name replaces it.
        if (this.cityName == null) {
            this.cityName = cityName
        } else if (!TextUtils.isEmpty(cityName) && cityName != this.cityName) {
            // 非首次定位，表示定位发生变化
            this.cityName = cityName
        }
    }

    fun getPassenger(): PassengerVO? {
        // Rebuilds the passenger from the router's user mobile whenever it is missing or has an
        // empty mobile, which drops any other fields it had.
        if (passenger == null || TextUtils.isEmpty(passenger!!.mobile)) {
            passenger = PassengerVO(ServiceRouter.getUserMobile()!!)
        }
        passenger!!.mobile
        return passenger
    }

}
