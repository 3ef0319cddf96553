/*
 * Hosts the ride-confirmation screen. It reads addresses, business type and booking data from the
 * launching intent and copies them into the shared ValuationAddressManager, HomeManager and
 * BusinessDataSyncHelper singletons. It then places a map fragment in fl_map_container and an
 * ExpressCallConfirmFragment in fl_content_container. onCreate runs loadIntentData before building
 * either fragment, so the singletons already hold the origin, destination and pass addresses;
 * onNewIntent refreshes only the singletons. Address picks returned through onActivityResult
 * overwrite those singletons, and leaving by back press or with too few addresses clears
 * ValuationAddressManager through resetCallState.
 */
package com.briletia.passenger.module.valuation.home.call

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.base.BaseActivity
import com.briletia.passenger.base.entity.AddressSelectedEntity
import com.briletia.passenger.base.entity.SensorAddressEntity
import com.briletia.passenger.base.entity.vo.AddressVO
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.baselib.data.entity.BusinessType
import com.briletia.passenger.baselib.data.entity.ExpressCreateOrderParamEntity
import com.briletia.passenger.baselib.track.entity.DepartureSetWay
import com.briletia.passenger.map.entity.CustomSpotData
import com.briletia.passenger.module.valuation.R
import com.briletia.passenger.module.valuation.home.repository.common.CommonRepository
import com.briletia.passenger.module.valuation.home.repository.enterprise.EnterpriseRepository
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType
import app.log.logDefault
import app.common.AppCommonUtils
import app.common.DeviceInfo
import app.common.ScreenUtils2
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.createScreenProperties
import app.util2.createDepartureSetEntity
import app.util2.createDestinationSetEntity
import app.util2.trackDepartureSet
import app.util2.trackDestinationSet
import app.home.HomeManager
import app.ads.animation.BusinessDataSyncHelper
import app.business.weburl.AppState
import map.selector.SelectorState
import app.order.cache.MapCacheManager
import app.map.spot.AreaListCallback
import app.map.spot.MapUtils
import app.map.marker.CallWaitMapFragment
import app.express.call.callback.ExpressCallConfirmFragment
import app.express.call.callback.LimitStopCallback
import app.valuation.params.ValuationAddressManager
import app.valuation.home.listener.ExpressCallContract
import app.valuation.home.listener.ExpressLogConfig
import guard.GuardState
import me.jessyan.autosize.AutoSizeCompat
import org.json.JSONException
import org.json.JSONObject

@Route(path = "/call/express/home")
open class CallWaitActivity : BaseActivity(), ScreenAutoTracker {

    /**
     * Built from the runtime class name, so a subclass of this open class logs under its own name.
     */
    @JvmField
    val TAG: String = "t3log_valuation_" + javaClass.simpleName

    /**
     * Set only for point-based business types; it and routeMapFragment go into the same container
     * under the same tag, so only one map is shown.
     */
    @JvmField
    var locationMapFragment: CallWaitMapFragment? = null
    @JvmField
    var routeMapFragment: CallWaitMapFragment? = null

    companion object {
        @JvmField
        var instance: CallWaitActivity? = null

        /**
         * Returns the companion's instance field, constructing a CallWaitActivity directly when it
         * is null; nothing in this class assigns instance otherwise.
         */
        @JvmStatic
        fun getInstance(): CallWaitActivity {
            if (instance == null) {
                instance = CallWaitActivity()
            }
            return instance!!
        }
    }

    /**
     * Built once in onCreate when still null; an existing one is re-added instead of rebuilt.
     */
    @JvmField
    var expressFragment: ExpressCallConfirmFragment? = null
    @JvmField
    var businessType: BusinessType? = null
    /**
     * Source code from the "come_from" extra, 0 when absent; it selects the repository and is
     * forwarded to the confirmation fragment.
     */
    @JvmField
    var comeFrom: Int = 0
    @JvmField
    var comeFromParser: ExpressLogConfig? = null

    // 数据获取接口
    @JvmField
    var dataRepository: ExpressCallContract? = null

    // 守卫检查：状态码有效时上报，否则清空守卫
    private fun enforceMisuseGuard() {
        // With a guard present, modes "0" to "4" report and keep the guard; any other mode drops
        // it. With no guard nothing happens.
        if (GuardState.guard != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.guard!!.report(arrayOf(1))
                    return
                }
            }
            // The guard is cleared while holding the shared GuardState lock.
            synchronized(GuardState.lock) {
                GuardState.guard = null
            }
        }
    }

    /**
     * replace swaps out whatever fragment is already in the container, so a second map call
     * removes the first map; commitAllowingStateLoss lets this run after state is saved, but the
     * change may then be lost on restore.
     */
    fun addFragmentWithTag(@IdRes containerViewId: Int, fragment: Fragment, tag: String?) {
        enforceMisuseGuard()
        val fragmentManager = this.supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(containerViewId, fragment, tag)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Density is converted only on the main thread, on every resource lookup; calls from other
     * threads get the unadjusted resources.
     */
    override fun getResources(): Resources {
        val res = super.getResources()
        if (DeviceInfo.isMainThread()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(res)
        }
        return res
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        enforceMisuseGuard()

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_call_wait)
        ScreenUtils2.setupWindow(this@CallWaitActivity, false, true)

        logDefault(TAG, "CallWaitActivity-->onCreate")

        // 大头针坐标数据
        val addressEntities = intent.getSerializableExtra("keyAddresses") as ArrayList<AddressEntity>?
        if (addressEntities == null) {
            finishWithoutAddresses()
            return
        }
        // The first entry must be non-null because its latlng centers the point map below.
        if (addressEntities.isEmpty() || addressEntities[0] == null) {
            finishWithoutAddresses()
            return
        }
        // 加载intent数据
        loadIntentData()
        businessType = intent.getSerializableExtra("keyBusinessType") as BusinessType?
        val bookTime = intent.getLongExtra("keyBookTime", 0L)
        val pickUpTime = intent.getLongExtra("keyDestTime", 0L)
        val pickUpDetail =
            intent.getSerializableExtra("keyPickUpDto") as ExpressCreateOrderParamEntity.RoutePlanTrafficDto?
        val isBook = intent.getBooleanExtra("key_isbook", false)
        // startIntent never puts "come_from", so launches through it end with comeFrom 0.
        val model = intent.getSerializableExtra("come_from")
        if (AppCommonUtils.isEmptyObject(model)) {
            comeFrom = 0
        } else {
            comeFrom = model as Int
        }

        logDefault(TAG, "CallWaitActivity-->onCreate businessType = " +
            businessType!!.getName() + " mComefrom = " + comeFrom)
        // 初始化地图
        switchCallMapFragment(addressEntities[0].latlng, addressEntities, isBook)
        // 初始化用车确认页面
        if (expressFragment == null) {
            logDefault(TAG, " onCreate start parse the data! mComefrom = " + comeFrom)
            // 获取来源标记
            comeFromParser = ExpressLogConfig(comeFrom)

            val logTag = comeFromParser!!.logTag
            logDefault(logTag, " 来源  mComeFrom= " + comeFromParser!!.type)

            // 获取数据源
            dataRepository = if (comeFromParser!!.type != 1)
                CommonRepository() else EnterpriseRepository()
            dataRepository!!.handleIntent(intent)

            enforceMisuseGuard()
            // The bundle repeats the intent keys so the fragment reads the same values;
            // "come_from" is stored as the parsed Int.
            val bundle = Bundle()
            bundle.putSerializable("keyBusinessType", businessType)
            bundle.putLong("keyBookTime", bookTime)
            bundle.putLong("keyDestTime", pickUpTime)
            bundle.putSerializable("keyPickUpDto", pickUpDetail)
            bundle.putInt("come_from", comeFrom)
            expressFragment = ExpressCallConfirmFragment()
            expressFragment!!.arguments = bundle
            // The fragment gets the same repository that has just consumed the intent.
            expressFragment!!.bottomSheetHelper2 = dataRepository
        }
        // Runs on every create, whether the fragment was just built or already existed.
        addFragmentWithTag(R.id.fl_content_container, expressFragment!!, "callWaitExpressFragment")
        AppState.visible = true
    }

    fun loadIntentData() {
        enforceMisuseGuard()

        // Null entries in the list are skipped, not treated as an error.
        val addressEntitie = intent.getSerializableExtra("keyAddresses") as ArrayList<AddressEntity?>?
        if (addressEntitie != null && addressEntitie.size > 0) {
            val passAddress = ArrayList<AddressEntity>()
            for (addressEntity in addressEntitie) {
                if (addressEntity == null) {
                    continue
                }

                // 存储出发点信息
                if (addressEntity.addressType == AddressType.ORIGIN) {
                    // 处理限制停靠点
                    if (AppCommonUtils.isNotEmptyString(addressEntity.customId)) {
                        // A non-empty customId on the origin marks a restricted stop that must be
                        // resolved before the callback fires.
                        val listener = LimitStopCallback(addressEntity)
                        val cityCode = addressEntity.cityCode
                        val spotId = addressEntity.customId
                        enforceMisuseGuard()
                        // If either the city code or the spot id is empty, the callback receives
                        // null instead of a spot.
                        if (!TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(spotId)) {
                            // A non-empty cached JSON for the city is parsed directly; otherwise
                            // the spots are loaded through MapCacheManager with an
                            // AreaListCallback.
                            val result = SelectorState.findForward(cityCode)
                            if (!TextUtils.isEmpty(result)) {
                                val customSpotData = JsonUtils2.fromJson(result, CustomSpotData::class.java)
                                val spot = MapUtils.findSpotById(customSpotData?.areaList, spotId)
                                listener.call(spot)
                            } else {
                                MapCacheManager.loadCustomSpots(this, cityCode!!,
                                    AreaListCallback(listener, spotId))
                            }
                        } else {
                            listener.call(null)
                        }
                    }
                    // The origin is stored whatever the stop lookup does, and is flagged as
                    // manually set.
                    ValuationAddressManager.getInstance().originAddress = addressEntity
                    HomeManager.getInstance().setOriginAddressVO(AddressVO.createFrom(addressEntity))
                    HomeManager.getInstance().originSetManually = true

                } else if (addressEntity.addressType == AddressType.DESTINATION) {
                    ValuationAddressManager.getInstance().destAddress = addressEntity
                    HomeManager.getInstance().destinationAddressVO = AddressVO.createFrom(addressEntity)

                } else if (addressEntity.addressType == AddressType.ADDRESS_PASS) {
                    // Pass addresses are collected in intent order.
                    passAddress.add(addressEntity)
                }
            }
            // Replaced only when the intent list is non-empty; a missing or empty list leaves
            // earlier origin, destination and pass values in place.
            val addressManager = ValuationAddressManager.getInstance()
            addressManager.passAddresses.clear()
            addressManager.passAddresses = passAddress
        }
        // Booking flag and time are written every time, defaulting to false and 0 when absent.
        val isBook = intent.getBooleanExtra("key_isbook", false)
        // 是否预约
        BusinessDataSyncHelper.getInstance().syncing = isBook
        val bookingTime = intent.getLongExtra("keyBookTime", 0L)
        val syncHelper = BusinessDataSyncHelper.getInstance()
        syncHelper.specialTime = bookingTime
        syncHelper.setBookingTimeForSpecialCase(bookingTime)
    }

    public override fun onNewIntent(intent: Intent?) {
        enforceMisuseGuard()
        super.onNewIntent(intent)
        // loadIntentData reads the activity's intent, so it must be replaced first or the old
        // extras would be reread; fragments are not rebuilt here.
        setIntent(intent)
        loadIntentData()
    }

    /**
     * Writes the keys that onCreate and loadIntentData read.
     */
    fun startIntent(
        context: Context, businessType: BusinessType?, addresses: ArrayList<AddressEntity>?,
        bookTime: Long, pickUpDetailVO: ExpressCreateOrderParamEntity.RoutePlanTrafficDto?, pickUpTime: Long,
        isBook: Boolean,
        menuId: String?
    ) {
        enforceMisuseGuard()

        val intent = Intent(context, CallWaitActivity::class.java)
        intent.putExtra("keyAddresses", addresses)
        intent.putExtra("keyBusinessType", businessType)
        intent.putExtra("keyBookTime", bookTime)
        intent.putExtra("keyDestTime", pickUpTime)
        intent.putExtra("keyPickUpDto", pickUpDetailVO)
        intent.putExtra("key_isbook", isBook)
        intent.putExtra("keyMenuId", menuId)
        context.startActivity(intent)
        (context as Activity).overridePendingTransition(R.anim.activity_scale_in_anim
            , R.anim.activity_scale_out_anim)
    }

    /*
     * 切换大头针地图页面
     * @param latLng  接车
     *
     * @param addressEntity 列表
     */
    fun switchCallMapFragment(
        latLng: T3LatLng?,
        addressEntity: ArrayList<AddressEntity>?, isBook: Boolean
    ) {
        enforceMisuseGuard()

        // ORDERED, RECEPTION, or LEAVING when booked show a single pin; e.g. LEAVING not booked
        // falls to the route branch.
        if (businessType == BusinessType.ORDERED || businessType == BusinessType.RECEPTION ||
            (businessType == BusinessType.LEAVING && isBook)) {
            locationMapFragment =
                CallWaitMapFragment.newInstanceByLatLng(latLng, BusinessType.getType(businessType))
            addFragmentWithTag(R.id.fl_map_container, locationMapFragment!!,
                CallWaitMapFragment::class.java.simpleName)

        } else {
            // A route needs two or more addresses; with one (say origin only) the screen clears
            // the addresses and finishes.
            if (addressEntity == null || addressEntity.isEmpty() || addressEntity.size < 2) {
                finishWithoutAddresses()
                return
            }
            routeMapFragment = CallWaitMapFragment.newInstanceByAddresses(addressEntity
                , BusinessType.getType(businessType))
            addFragmentWithTag(R.id.fl_map_container, routeMapFragment!!, CallWaitMapFragment::class.java.simpleName)
        }
    }

    public override fun onBackPressedImpl(): Boolean {
        enforceMisuseGuard()

        logDefault(TAG, "CallWaitActivity-->onBackPressed")
        // Addresses are cleared before closing so the next entry starts empty.
        resetCallState()
        val fragment =
            supportFragmentManager.findFragmentByTag("callWaitExpressFragment")
        // Marks the presenter's order holder as left by back press; the presenter is cast to
        // ExpressCallPresenter.
        if (fragment is ExpressCallConfirmFragment) {
            (fragment.presenter as ExpressCallPresenter).orderHolder.backPressed = true
        }

        finish()
        // Suppresses the close animation.
        overridePendingTransition(0, 0)
        return super.onBackPressedImpl()
    }

    public override fun onPause() {
        enforceMisuseGuard()
        super.onPause()
        logDefault(TAG, "CallWaitActivity-->onPause")
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        enforceMisuseGuard()
        super.onActivityResult(requestCode, resultCode, data)

        //回调Fragment的onActivityResult方法
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }

        // 200 is the request code from jumpToDetailFragment; when the detail page returns 400, the
        // fragment is marked loaded before this screen closes.
        if (200 == requestCode && 400 == resultCode) {
            val expressFragment = supportFragmentManager.findFragmentByTag("callWaitExpressFragment")
            if (expressFragment is ExpressCallConfirmFragment) {
                expressFragment.dataLoaded = true
            }
            finish()
            overridePendingTransition(0, 0)
        }
        logDefault(TAG, "onActivityResult resultCode = " + resultCode + " requestCode = " + requestCode)
        // A 400 result does not equal RESULT_OK, so the close path above never reaches this block.
        if (resultCode == RESULT_OK) {
            if (data == null || data.extras == null) {
                logDefault(TAG, " data is null, return ")
                return
            }
            // The pick arrives under "ADDRESS_INFO"; a missing entity ends handling with a log
            // line.
            val selectedEntity = data.extras!!.getSerializable("ADDRESS_INFO") as AddressSelectedEntity?
            if (AppCommonUtils.isEmptyObject(selectedEntity)) {
                logDefault(TAG, " select address is null, return ")
                return
            }
            var addressEntity: AddressEntity? = null
            when (requestCode) {
                // Origin pick: stored, flagged manual, then tracked as set through settings.
                1134 -> {
                    ValuationAddressManager.getInstance().originAddress = selectedEntity!!.addressEntity
                    HomeManager.getInstance().setOriginAddressVO(AddressVO.createFrom(selectedEntity.addressEntity))
                    HomeManager.getInstance().originSetManually = true

                    // 出发点设置埋点
                    trackDepartureSet(DepartureSetWay.SETTING, selectedEntity.addressEntity, selectedEntity.sensorEntity)
                }

                // Destination pick with pass addresses; both are stored before the null check, so
                // a null destination still overwrites the stored one.
                1135 -> {
                    addressEntity = selectedEntity!!.addressEntity
                    ValuationAddressManager.getInstance().destAddress = selectedEntity.addressEntity
                    ValuationAddressManager.getInstance().passAddresses = selectedEntity.passAddressEntities
                    enforceMisuseGuard()

                    if (addressEntity == null) {
                        return
                    }
                    // Via count is the number of pass addresses, e.g. two stops give 2, and 0 when
                    // the list is null.
                    val via = if (selectedEntity.passAddressEntities != null)
                        selectedEntity.passAddressEntities.size else 0

                    PassengerUtils.trackDestinationSet(PassengerUtils
                        .createDestinationSetEntity("确认用车页", addressEntity, selectedEntity.sensorEntity, via))
                }

                // Stores destination and pass addresses without any tracking.
                1133 -> {
                    ValuationAddressManager.getInstance().destAddress = selectedEntity!!.addressEntity
                    ValuationAddressManager.getInstance().passAddresses = selectedEntity.passAddressEntities
                }

                else -> {
                }
            }
        }
    }

    /**
     * Clears stored addresses and closes.
     */
    fun finishWithoutAddresses() {
        enforceMisuseGuard()

        resetCallState()

        finish()
    }

    fun resetCallState() {
        enforceMisuseGuard()
        // Clears all stored addresses held by ValuationAddressManager.
        ValuationAddressManager.getInstance().reset()
    }

    public override fun onDestroy() {
        enforceMisuseGuard()

        super.onDestroy()
        logDefault(TAG, "CallWaitActivity-->onDestroy")
        // An event is sent on each destroy of this activity.
        TrackDataAPI.instance().track("23", "0199.006.000.000")
        overridePendingTransition(0, 0)
    }

    /**
     * 出发点设置埋点
     *
     * @param way          设置方式
     * @param addressEntity 出发点
     */
    fun trackDepartureSet(
        way: DepartureSetWay?,
        addressEntity: AddressEntity?, sensorEntity: SensorAddressEntity?
    ) {
        enforceMisuseGuard()

        if (way == null || addressEntity == null) {
            return
        }
        PassengerUtils.trackDepartureSet(PassengerUtils
            .createDepartureSetEntity("确认用车页", way, addressEntity, sensorEntity))
    }


    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject? {
        return PassengerUtils.createScreenProperties("确认用车页")
    }

    /**
     * No screen URL is reported.
     */
    override fun getScreenUrl(): String? {
        return null
    }

    /*跳转订单详情*/
    fun jumpToDetailFragment(carType: CarType?, orderNo: String?) {
        enforceMisuseGuard()
        // A jump entry (as ElderlyCallWaitActivity's): back on the trip page returns 400, and this page closes too.
        ARouter.getInstance()
            .build("/order_detail/home")
            .withSerializable("CAR_TYPE", carType)
            .withString("ORDER_ID", orderNo)
            .withBoolean("key_jump", true)
            .navigation(this, 200)
    }

}
