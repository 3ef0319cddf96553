/*
 * Builds the parameter maps for creating a ride order and for requesting a fare estimate. It reads
 * from the attached ExpressCallPresenter, ValuationAddressManager, HomeManager and LocationStore,
 * and it also drives the change-passenger and distance-reminder bottom sheets. A presenter must be
 * set with setPresenter before most methods run: many of them dereference it with !!, and only
 * some are guarded by checkPresenterReady. isParamsChanged compares a fresh snapshot of the
 * estimate inputs against ValuationParamManager.recordDataMap; clearResources drops the presenter,
 * resets firstCheckDone and clears those records, so the next check reports a change. POI searches
 * take their range and type from loadSearchConfig, and searchOriginAndDestPoi then starts two
 * nearby searches whose results go to AddressTypeCallback.
 */
package com.briletia.passenger.module.valuation.home.repository.base

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.t3.common.map.entity.T3LatLng
import com.t3.network.common.ModelNetMap
import com.briletia.aui.display.loading.T3LoadingButton
import com.briletia.passenger.base.entity.vo.PassPointV0
import com.briletia.passenger.base.entity.vo.PassengerVO
import com.briletia.passenger.base.view.T3BottomSheetDialog
import com.briletia.passenger.baselib.data.entity.BusinessType
import com.briletia.passenger.baselib.data.entity.ExpressCreateOrderParamEntity
import com.briletia.passenger.business.entity.PoiTypeSearchConfigEntity
import com.briletia.passenger.module.valuation.R
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.router.ILocationRouterService
import com.briletia.passenger.service.router.ILoginRouterService
import app.log.LogUtils
import f.j.init.AppContext
import app.common.AppCommonUtils
import app.common.net.JsonCache
import app.home.HomeManager
import app.callback2.LocationStore
import app.callback2.ServiceRouter
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.StringUtils
import app.util2.showShortText
import app.util2.PhoneUtil
import app.util2.SpanBuilder
import app.util2.ViewUtils2
import app.map.spot.MapUtils
import app.ui.animation.ExpressCallHelper
import app.express.call.callback.ExpressCallConfirmFragment
import app.valuation.home.listener.AddressEditClickListener
import app.valuation.home.listener.AddressTypeCallback
import app.valuation.home.listener.CancelDismissListener
import app.valuation.home.listener.ChoosePassengerClickListener
import app.valuation.home.listener.DismissOnlyClickListener
import app.valuation.home.listener.DismissViewClickListener
import app.valuation.home.listener.DistanceConfirmClickListener
import app.valuation.params.ValuationAddressManager
import app.valuation.params.ValuationParamManager
import guard.GuardState
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Open base class whose methods are all open except searchPoi, so subclasses can override them. As
 * a LifecycleObserver it only logs on pause and resume.
 */
open class BaseRepository() : LifecycleObserver {
    /**
     * Built from the runtime class's simple name, so each subclass logs under its own tag.
     */
    val logTag = "t3log_valuation_${this.javaClass.simpleName}"
    @JvmField
    var presenter :ExpressCallPresenter ?= null
    var views = mutableListOf<View>()
    /**
     * Created on the first onChangePassengerClick that needs it and reused afterwards, so its
     * click listeners stay bound to the TextView from that first call.
     */
    var changePassengerDialog : T3BottomSheetDialog ?= null
    var distanceReminderDialog : T3BottomSheetDialog? = null
    /**
     * While false, the next isParamsChanged call sets it and reports a change; clearResources sets
     * it back to false.
     */
    var firstCheckDone = false

    var locationRouter: ILocationRouterService? = null
    /**
     * Sent as originPoiTypeList and destPoiTypeList by putOrderParams; both lists are emptied at
     * the start of searchOriginAndDestPoi.
     */
    var originPoiTypes = mutableListOf<String>()
    var destPoiTypes = mutableListOf<String>()
    /**
     * Radius passed to searchNearbyAddresses. It keeps the default 100 and the empty type unless
     * loadSearchConfig parses a stored config.
     */
    var searchRange = 100
    var searchType = ""

    /**
     * Reads the "String-poiTypeSearchConfig" entry from the "t3_passanger" preferences, with an
     * empty string as the default. It passes the value through ViewUtils2.encrypt and parses the
     * output as PoiTypeSearchConfigEntity.
     */
    open fun loadSearchConfig(){
        // When a tracker is present, states "0" to "4" record arrayOf(1), and any other state
        // clears the tracker under GuardState.lock. The same block is repeated in most methods
        // below.
        if (GuardState.tracker != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        val result =  JsonUtils2.fromJson(ViewUtils2.encrypt(AppContext.getContext().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
            ?.getString("String-poiTypeSearchConfig", "")!!),
            PoiTypeSearchConfigEntity::class.java)

        // Runs only when parsing produced an entity; a null result leaves searchRange and
        // searchType unchanged.
        result?.run {
            searchRange = range
            searchType = type
        }
    }

    /**
     * The reminder text is appended to s. Kotlin's nullable string concatenation turns a null s
     * into the literal "null" before the reminder.
     */
    open fun showMutualExclusionReminder(s: String?) {
        if (GuardState.tracker != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        PassengerUtils.showShortText(s + AppCommonUtils.getStringRes(R.string.express_mutual_exclusion_reminder))
    }

    /**
     * Logged-in users whose label still shows the placeholder go to the passenger chooser,
     * logged-in users with a passenger chosen get the change dialog, and users who are not logged
     * in get the login page.
     */
    open fun onChangePassengerClick(view : TextView){
        if (GuardState.tracker != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        LogUtils.logDefault(logTag,"onViewClick : 更换乘车人")
        if (AppCommonUtils.isEmptyObject(view)) {
            LogUtils.logDefault(logTag,"onViewClick : 更换乘车人 view 为null，请检查！！！")
            return
        }

        if (ServiceRouter.isLoggedIn()) {
            // The placeholder compared here is the passenger_select string that showPassenger
            // writes when no passenger is set; the label is trimmed before the comparison.
            if (view.text.toString().trim() == view.resources.getString(R.string.passenger_select)) {
                ARouter.getInstance().build("/choose_passenger/home").navigation()
            } else {
                // The dialog and its three button listeners are built only once, and later clicks
                // just show the existing instance.
                if (changePassengerDialog == null) {
                    changePassengerDialog = T3BottomSheetDialog(view.context)
                    changePassengerDialog!!.setContentView(R.layout.dialog_change_passenger)
                    val layout: View = changePassengerDialog!!.window!!.findViewById(R.id.design_bottom_sheet)
                    // Clears the bottom-sheet container background so only the inflated layout's
                    // own background is visible.
                    layout.setBackgroundResource(android.R.color.transparent)

                    val mButtonCancel = changePassengerDialog!!.findViewById<TextView>(R.id.dialog_cancel_button)
                    mButtonCancel?.setOnClickListener(DismissOnlyClickListener(this))
                    val mCancelSetButton = changePassengerDialog!!.findViewById<TextView>(R.id.dialog_cancel_set)
                    mCancelSetButton?.setOnClickListener(DismissViewClickListener(this,view))
                    val mConfirmButton = changePassengerDialog!!.findViewById<TextView>(R.id.dialog_set_passenger)
                    mConfirmButton?.setOnClickListener(ChoosePassengerClickListener(this))
                }
                changePassengerDialog!!.show()
            }
        } else {
            val loginService = ARouter.getInstance().navigation(ILoginRouterService::class.java)
            loginService.openLoginPage(view.context, 0)
        }
    }


    /**
     * Fills param in place for order creation. Origin fields come from presenter.originAddress,
     * falling back to orderParam where a field is empty, and destination fields come from
     * ValuationAddressManager. A null presenter or a null destination address throws here.
     */
    open fun putOrderParams(param:HashMap<String, Any?>,orderParam : ExpressCreateOrderParamEntity){
        if (GuardState.tracker != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        val carTypeListResp = presenter!!.carTypeListResp

        val originAddressEntity = presenter!!.originAddress

        // For example, an origin with an empty addressTitle sends orderParam.originAddressTitle
        // instead, and the same fallback applies to the detail address and adCode.
        if (TextUtils.isEmpty(originAddressEntity.addressTitle)){
            param["originAddress"] = orderParam.originAddressTitle
        } else {
            param["originAddress"] = originAddressEntity.addressTitle
        }
        if (TextUtils.isEmpty(originAddressEntity.address)){
            param["originDetailAddress"] = orderParam.originDetailAddressTitle
        } else {
            param["originDetailAddress"] = originAddressEntity.address
        }

        // Coordinates are sent as strings through concatenation, unlike in fillEstimateParams,
        // which puts the raw numbers into its map.
        param["originLat"] = "" + originAddressEntity.lat
        param["originLng"] = "" + originAddressEntity.lng
        param["originLimitPark"] = originAddressEntity.isLimitStopFlag()

        if (TextUtils.isEmpty(originAddressEntity.adCode)){
            param["originAreaCode"] = orderParam.adCode
        } else {
            originAddressEntity.adCode?.let {
                param["originAreaCode"] = it
            }
        }

        // customPointFlag is added only when the origin has a customId. If
        // StringUtils.digitsPattern matches the whole id, the id is sent as an Int; otherwise it
        // is sent as the original string.
        if (!TextUtils.isEmpty(originAddressEntity.customId)) {
            val customId: String = originAddressEntity.customId!!
            val pattern: Pattern = StringUtils.digitsPattern
            if (GuardState.tracker != null) {
                when (GuardState.state) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                }
            }
            val matcher: Matcher = pattern.matcher(customId)
            if (matcher.matches()) {
                param["customPointFlag"] = customId.toInt()
            } else {
                param["customPointFlag"] = customId
            }
        }

        //上车点poiId
        val originPoiId = MapUtils.getValidUid(originAddressEntity)
        // The key is always present: it holds the valid uid from MapUtils, or an empty string when
        // there is none.
        if (!TextUtils.isEmpty(originPoiId)) {
            param["originPoiId"] = originPoiId.toString()
        } else {
            param["originPoiId"] = ""
        }

        val addressEntity = ValuationAddressManager.getInstance().destAddress!!

        param["destAddress"] = addressEntity.addressTitle
        param["destDetailAddress"] = addressEntity.address
        param["destLat"] = "" + addressEntity.lat
        param["destLng"] = "" + addressEntity.lng


        // The destination area code comes from the address first and from
        // carTypeListResp.destAreaCode second. When neither source is available, the key is left
        // out of param.
        if (AppCommonUtils.isNotEmptyString(addressEntity.adCode)) {
            param["destAreaCode"] = addressEntity.adCode
        } else if (null != carTypeListResp) {
            param["destAreaCode"] = carTypeListResp!!.destAreaCode
        }

        // The flag is false for recommended points and for sourceType 3 or 4, and true otherwise;
        // an address with sourceType 3, for example, sends false.
        param["destGDFlag"] = !(addressEntity.isPerRecomPoint || addressEntity.sourceType == 3 || addressEntity.sourceType == 4)

        val destPoiId = MapUtils.getValidUid(addressEntity)
        if (!TextUtils.isEmpty(destPoiId)) {
            param["destPoiId"] = destPoiId.toString()
        } else {
            param["destPoiId"] = ""
        }
        param["originPoiType"] = originAddressEntity.getTypeCode() ?: ""
        // A null type code on either address is sent as an empty string rather than omitted.
        param["destPoiType"] = addressEntity!!.typeCode ?: ""

        param["originPoiTypeList"] = originPoiTypes
        param["destPoiTypeList"] = destPoiTypes
        // Values from HomeManager win when they are positive. Otherwise carTypeListResp's values
        // are used, and without a response the non-positive HomeManager value is sent. For
        // example, planTrip 0 with a response planTrip of 12.5 sends 12.5.
        val mileage: Double = if (HomeManager.getInstance().planTrip > 0) HomeManager.getInstance().planTrip else if (carTypeListResp != null) carTypeListResp!!.planTrip else HomeManager.getInstance().planTrip
        val duration: Int = if (HomeManager.getInstance().planTime > 0) HomeManager.getInstance().planTime else if (carTypeListResp != null) carTypeListResp!!.planDuration else HomeManager.getInstance().planTime

        param["planTrip"] = mileage
        param["planDuration"] = duration

        // confirmCode is added only when the presenter's requestId is not -1.
        val requestId: Int = presenter!!.requestId
        if (requestId != -1) {
            param["confirmCode"] = requestId
        }
    }

    /**
     * Must run before the other methods; calling it again replaces the presenter without clearing
     * firstCheckDone or the recorded estimate data.
     */
    open fun setPresenter(presenter : ExpressCallPresenter){
        LogUtils.logDefault(logTag,"设置Presenter = $presenter")
        this.presenter = presenter
    }

    /**
     * With a passenger, it shows the name, or the masked mobile when the name is empty, in black
     * and stores the passenger on the presenter. With null, it resets the presenter's business
     * state and shows the grey placeholder that onChangePassengerClick checks for.
     */
    open fun showPassenger(passengerVO: PassengerVO?, tv_current_passenger: TextView) {
         if (passengerVO != null) {

            if (!TextUtils.isEmpty(passengerVO!!.name)) {
                tv_current_passenger.text = passengerVO!!.name
            } else {
                // A null mobile is masked as an empty string.
                tv_current_passenger.text = PhoneUtil.maskPhone(passengerVO!!.mobile ?: "")
            }
            tv_current_passenger!!.setTextColor(
                ContextCompat.getColor(
                    tv_current_passenger.context,
                    R.color.black
                )
            )
            this.presenter!!.setPassengerVO(passengerVO)
        } else {
            this.presenter!!.resetBusinessState()
            tv_current_passenger.setText(R.string.passenger_select)
            tv_current_passenger!!.setTextColor(
                ContextCompat.getColor(tv_current_passenger.context,
                    R.color.color_text_777A84
                )
            )
        }
    }

    /**
     * Shows nothing and returns when the presenter or its view is missing. elderFlag 0 shows
     * useaReamrk as plain text. Any other flag shows "*" followed by remarkContent, or useaReamrk
     * when remarkContent is empty, with the asterisk coloured red; for example, an empty
     * remarkContent and useaReamrk "X" display "*X".
     */
    open fun showUsageRemark(useaRemarkView: TextView, elderFlag:Int, useaReamrk: String?, remarkContent: String?) {
        if (!checkPresenterReady("用车备注")) return
        var mUsageRemark = remarkContent
        if (AppCommonUtils.isEmptyString(mUsageRemark)) {
            mUsageRemark = useaReamrk
        }
        if (elderFlag == 0) {
            useaRemarkView.setText(useaReamrk)
        } else {
            val highlightContent = "*" + mUsageRemark
            val spanBuilder = SpanBuilder(highlightContent)
            // Casts the presenter's view to ExpressCallConfirmFragment; any other view type throws
            // ClassCastException here.
            val color: Int = (presenter?.view as ExpressCallConfirmFragment).resources.getColor(R.color.color_FA5A5A)
            spanBuilder.colorStrings(color, "*")
            spanBuilder.applyTo(useaRemarkView)
        }
    }

    /**
     * 评估预估入参是否改变
     *
     * @return true 已改变，false 没有改变
     */
    open fun isParamsChanged(menuId: String?): Boolean {
        if (GuardState.tracker != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }

        // Reports a change whenever the presenter is not ready, the fragment's view is released,
        // or this is the first call since clearResources.
        if (!checkPresenterReady("评估预估入参是否改变")) return true

        val fragment: ExpressCallConfirmFragment = presenter?.view as ExpressCallConfirmFragment
        if (GuardState.tracker != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        if (fragment.viewReleased) {
            return true
        }
        if (!firstCheckDone) {
            firstCheckDone = true
            return true
        }
        // Starts from the presenter's booking flag. NOW then forces "1", while ORDERED and
        // RECEPTION force "2"; other types keep the flag-based value.
        var typeTime: String ?=  if (presenter?.isAdvanceBooking!!) "2" else "1"
        var departTime: Long

        val businessType = (presenter?.view as ExpressCallConfirmFragment).businessType

        if (businessType === BusinessType.NOW) {
            typeTime = "1"
        }
        if (businessType === BusinessType.ORDERED) {
            typeTime = "2"
        }
        if (businessType === BusinessType.RECEPTION) {
            typeTime = "2"
        }

        // For RECEPTION, the departure time is the parsed planArrivalTimeStr plus delayTime in
        // minutes; for example, a delayTime of 10 adds 600000 ms. A missing value or a parse error
        // leaves the departure time at -1.
        if (businessType === BusinessType.RECEPTION) {
            val routePlanTraffic: ExpressCreateOrderParamEntity.RoutePlanTrafficDto? = (presenter?.view as ExpressCallConfirmFragment).routePlanTraffic
            val sdf =  SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
            var date: Date?
            var timeStamp = -1L
            try {
                if (routePlanTraffic != null) {
                    if (routePlanTraffic.planArrivalTimeStr != null) {
                        date = sdf.parse(routePlanTraffic.planArrivalTimeStr)
                        timeStamp = date!!.time
                        timeStamp += AppCommonUtils.toLong(routePlanTraffic.delayTime) * 60 * 1000
                    }
                }
            } catch (e: ParseException) {
                LogUtils.logDefault(logTag,"ParseException")
            }
            departTime = timeStamp
        } else if (presenter?.isAdvanceBooking!!) {
            departTime = presenter?.departureTimeOffset!!
        } else {
            departTime = -1L
        }

        // Uses the same business-type mapping as fillEstimateParams: LEAVING is 5, RECEPTION is 4,
        // and everything else is 1.
        val typeTrip = if (businessType === BusinessType.LEAVING) 5 else if (businessType === BusinessType.RECEPTION) 4 else 1

        val originAddress = ValuationAddressManager.getInstance().originAddress!!
        val destAddress = ValuationAddressManager.getInstance().destAddress!!
        val passAddresses = ValuationAddressManager.getInstance().passAddresses

        val recordMap = HashMap<String,Any?>()
        // menuId becomes part of the snapshot only when it is non-null, so a null menuId is not
        // compared.
        menuId?.apply { recordMap["menuId"] = this }

        recordMap["typeTime"] = typeTime
        recordMap["departTime"] = departTime

        recordMap["typeTrip"]= typeTrip
        if (originAddress != null) {
            recordMap["originAreaCode"] = originAddress.adCode
            recordMap["originLat"] = originAddress.lat
            recordMap["originLng"] = originAddress.lng
            recordMap["useAutoDrive"] = originAddress.isAutoCar()
        }
        if (destAddress != null) {
            recordMap["destAreaCode"] = destAddress.adCode
            recordMap["destLat"] = destAddress.lat
            recordMap["destLng"] = destAddress.lng
        }
        // Passing points are compared as the value produced by PassPointV0.generatePoints, so
        // equality depends on that type's equals.
        recordMap["passingPoints"] = PassPointV0.generatePoints(passAddresses)

        val manager = ValuationParamManager.getInstance()
        if (GuardState.tracker != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        var sameFlag = false
        // An empty recorded map reports a change. Otherwise every snapshot key must exist in the
        // record with an equal, non-null value, so a single null field such as a missing adCode
        // makes the result true. Extra keys that exist only in the record are ignored, and
        // returning false means the inputs are unchanged.
        if (!AppCommonUtils.isEmptyMap(manager.recordDataMap)) {
            if (AppCommonUtils.isNotEmptyMap(recordMap) && AppCommonUtils.isNotEmptyMap(manager.recordDataMap)) {
                for ((key, value1) in recordMap) {
                    if (manager.recordDataMap.containsKey(key) && value1 != null && value1 == manager.recordDataMap.get(key)) {
                        continue
                    }
                    return true
                }
            }
            sameFlag = true
        }
        return !sameFlag
    }



    /**
     * Writes the estimate request into map. As a side effect, it sets the presenter's
     * advance-booking flag for the NOW, ORDERED and RECEPTION business types; other types leave
     * the flag untouched.
     */
    open fun fillEstimateParams(map: ModelNetMap, departTime:Long, originAreaCode:String?){
        if (GuardState.tracker != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        val businessType = (presenter!!.view as ExpressCallConfirmFragment).businessType

        val mileage: Double = HomeManager.getInstance().planTrip
        val duration: Int = HomeManager.getInstance().planTime
        // Plan trip and duration are added only when HomeManager holds positive values; otherwise
        // those keys are left out.
        if (mileage > 0) {
            map["planTrip"] = mileage
        }
        if (duration > 0) {
            map["planDuration"] = duration
        }
        if (businessType === BusinessType.LEAVING) {
            map["typeTrip"] = 5
        } else if (businessType === BusinessType.RECEPTION) {
            map["typeTrip"] = 4
        } else {
            map["typeTrip"] = 1
        }
        var typeTime = if (presenter?.isAdvanceBooking!!) "2" else "1"
        var myDepartTime = departTime
        if (businessType === BusinessType.NOW) {
            typeTime = "1"
            //选择实时用车，记录当前用车是否为预约用车
            presenter!!.setAdvanceBooking(false)
        }
        if (businessType === BusinessType.ORDERED) {
            typeTime = "2"
            // An ORDERED trip whose departTime is 0 or -1 uses the current system time instead.
            if (myDepartTime == 0L || myDepartTime == -1L) {
                myDepartTime = System.currentTimeMillis()
            }
            //选择预约用车，记录当前用车是否为预约用车
            presenter!!.setAdvanceBooking(true)
        }
        if (businessType === BusinessType.RECEPTION) {
            typeTime = "2"
            //选择接机送机模式，记录当前用车是否为预约用车
            presenter!!.setAdvanceBooking(true)
        }
        map["typeTime"] = typeTime
        map["departTime"] = myDepartTime
        val originAddress = presenter!!.originAddress
        val passengerCurrentLocation = LocationStore.userLocation
        var latLng: T3LatLng? = null
        // Origin coordinates come from the origin address when it holds a valid LatLng, and from
        // LocationStore.userLocation otherwise. When neither is available, the keys are not set.
        // latLng is used only in the log line below.
        if (MapUtils.isValidLatLng(originAddress.latlng)) {
            map["originLng"] = originAddress.lng
            map["originLat"] = originAddress.lat
            latLng = originAddress.latlng
        } else if (passengerCurrentLocation != null) {
            map["originLng"] = passengerCurrentLocation.lng
            map["originLat"] = passengerCurrentLocation.lat
            latLng =  T3LatLng(passengerCurrentLocation.lat,passengerCurrentLocation.lng)
        }
        map["useAutoDrive"] = originAddress.isAutoCar()
        // Written as given, even when the caller passes null.
        map["originAreaCode"] = originAreaCode

        val destAddressEntity = ValuationAddressManager.getInstance().destAddress!!
        map["destLng"] = destAddressEntity.lng
        map["destLat"] = destAddressEntity.lat
        map["destAreaCode"] = destAddressEntity.adCode
        val destLatLng = destAddressEntity.latlng
        LogUtils.logDefault(logTag,"预估价格PlanTrip: originAddress = " + JsonUtils2.toJson(latLng) + " destAddress: " + JsonUtils2.toJson(destLatLng))
        val passAddresses = ValuationAddressManager.getInstance().passAddresses

        map["passingPoints"] = PassPointV0.generatePoints(passAddresses)

        map["originAddress"] = originAddress.addressTitle
        map["destAddress"] = destAddressEntity.addressTitle
        map["destDetailAddress"] = destAddressEntity.address
        map["originDetailAddress"] = originAddress.address

        //用户实时经纬度
        val currentLocation = LocationStore.getUserCurrentLocation()
        // The passenger's live position is sent as a number when known, or as an empty string when
        // LocationStore has none.
        map["passengerLatDb"] = if (currentLocation != null) currentLocation!!.lat else ""
        map["passengerLngDb"] = if (currentLocation != null) currentLocation!!.lng else ""

        //上车点poiId
        val originPoiId = MapUtils.getValidUid(originAddress)
        if (!TextUtils.isEmpty(originPoiId)) {
            map["originPoiId"] = originPoiId.toString()
        } else {
            map["originPoiId"] = ""
        }

        // Like originPoiId, destPoiId is always present and holds an empty string when MapUtils
        // finds no valid uid.
        val destPoiId = MapUtils.getValidUid(destAddressEntity)
        if (!TextUtils.isEmpty(destPoiId)) {
            map["destPoiId"] = destPoiId.toString()
        } else {
            map["destPoiId"] = ""
        }

        val lastSelectedBusinessTypes = ExpressCallHelper.loadLastSelectedBusinessTypes()
        // selectCheck is 1 when no business types were saved from an earlier selection, and 0
        // otherwise.
        map["selectCheck"] = if (AppCommonUtils.isEmptyCollection(lastSelectedBusinessTypes)) 1 else 0

    }



    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onPause() {
        if (GuardState.tracker != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        LogUtils.logDefault(logTag,"base repository pause")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume(){
        if (GuardState.tracker != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        LogUtils.logDefault(logTag,"base repository resume")
    }

    /**
     * Returns false, after logging the remark, when there is no presenter or the presenter has no
     * view. The remark only appears in the log.
     */
    open fun checkPresenterReady(remark:String):Boolean{
        if (GuardState.tracker != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        if (null == presenter || presenter!!.view == null) {
            LogUtils.logDefault(logTag,"presenter 为null 或者 view 为null 备注信息 = $remark")
            return false
        }
        return true
    }

    /**
     * Returns true and shows the reminder sheet when the distance from the pickup point to the
     * user's current location reaches the configured distanceRemind. The user's mobile must be
     * known, and the passenger must either have no mobile or share the user's mobile. For example,
     * 1500 m against a threshold of 1000 with matching mobiles shows the sheet.
     */
    open fun checkDistanceTooFar(): Boolean {
        if (GuardState.tracker != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }

        if (!checkPresenterReady("距离检查")) return false
        LogUtils.logDefault(logTag,"距离检查 begin")

        var userMobile = ""
        var passengerMobile = ""
        if (!AppCommonUtils.isEmptyObject(presenter!!.userCenterService) && !AppCommonUtils.isEmptyObject(presenter!!.userCenterService.getUserInfo())) {
            userMobile = presenter!!.userCenterService.getUserInfo().mobile
        }
        if (!AppCommonUtils.isEmptyObject(presenter!!.passengerVO)) {
            passengerMobile = presenter!!.passengerVO.mobile ?: ""
        }

        val originAddress = presenter!!.originAddress

        val currentLocation = LocationStore.getUserCurrentLocation()
        // Stays -1 when either location is missing, which the check below treats as nothing to
        // remind.
        var distance = -1
        if (null != originAddress && null != currentLocation) {
            LogUtils.logDefault(logTag,"isDistanceTooFar  origin address = " + originAddress.toString() + " current add = " + currentLocation.toString())
            // The distance is truncated to whole metres by toInt.
            distance = AppCommonUtils.distanceBetween(originAddress.latlng,T3LatLng(currentLocation!!.lat, currentLocation!!.lng)).toInt()
        } else {
            LogUtils.logDefault(logTag,"something error!")
        }

        val actualDis = distance.toDouble()

        val cache = JsonCache.getDouble2("remindConfig", "distanceRemind")
        if (GuardState.tracker != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }

        // A configured value of zero or less turns the reminder off.
        val result =  if (actualDis < 0 || cache <= 0) {
            LogUtils.logDefault(logTag,"无需进行")
            false
        } else {
            LogUtils.logDefault(logTag,"actualDis = $actualDis  distance = $cache")
            actualDis >= cache
        }

        // Skips the reminder when the distance is below the threshold, when the user's mobile is
        // empty, or when the passenger has a different, non-empty mobile.
        return if (!result || AppCommonUtils.isEmptyString(userMobile) || (!AppCommonUtils.isEmptyString(passengerMobile) && userMobile != passengerMobile)) {
            LogUtils.logDefault(logTag,"检查是不符合提示要求，不处理")
            false
        } else {
            //检查距离 上车点与当前距离超过规定值，并且为非代叫车
            LogUtils.logDefault(logTag,"检查距离 上车点与当前距离超过规定值，并且为非代叫车")
            // The sheet is built and its texts are filled only on first use. Later calls reshow it
            // with the origin title and distance from that first build.
            if (distanceReminderDialog == null) {
                distanceReminderDialog = T3BottomSheetDialog(presenter!!.view!!.getContext()!!)
                distanceReminderDialog!!.needStatusBar = false
                distanceReminderDialog!!.setContentView(R.layout.dialog_express_distance_reminder)
                val layout: View = distanceReminderDialog!!.window!!.findViewById(R.id.design_bottom_sheet)
                layout.setBackgroundResource(android.R.color.transparent)
                val originLocationView = distanceReminderDialog!!.findViewById<TextView>(R.id.tv_distance_reminder_origin_loaction)
                if (null != originLocationView) {
                    originLocationView.text = presenter!!.originAddress.addressTitle
                }
                val distanceView = distanceReminderDialog!!.findViewById<TextView>(R.id.tv_distance_reminder_distance)
                if (null != distanceView) {
                    // 1000 m and above are shown in kilometres with one decimal, so 1500 becomes
                    // "1.5"; shorter distances use the metre string, so 800 stays "800".
                    if (distance >= 1000) {
                        val distanceValue = String.format(Locale.CHINA, "%.01f", distance / 1000f)
                        distanceView.text = presenter!!.view!!.getString(R.string.distance_reminder_distance, distanceValue)
                    } else {
                        distanceView.text = presenter!!.view!!.getString(R.string.distance_reminder_distance_meter, distance.toString())
                    }
                }
                val modifyView = distanceReminderDialog!!.findViewById<TextView>(R.id.tv_distanc_reminder_modify)
                if (null != modifyView) {
                    modifyView.setOnClickListener(AddressEditClickListener(this))
                }
                val confirmView = distanceReminderDialog!!.findViewById<T3LoadingButton>(R.id.bt_distance_reminder_confirm)
                if (null != confirmView) {
                    confirmView.setOnClickListener(DistanceConfirmClickListener(this))
                }
                distanceReminderDialog!!.setOnCancelListener(CancelDismissListener(this))
            }
            distanceReminderDialog!!.show()
            // The tracking event is sent each time the sheet is shown.
            TrackDataAPI.instance().track("01", "0199.006.007.000")
            LogUtils.logDefault(logTag,"距离检查  end")
            true
        }
    }

    /**
     * After this call the presenter is null, so methods that use presenter!! throw until
     * setPresenter runs again. Clearing the records also makes the next isParamsChanged report a
     * change.
     */
    open fun clearResources(){
        if (GuardState.tracker != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        LogUtils.logDefault(logTag,"清除资源")
        this.presenter = null
        firstCheckDone = false
        ValuationParamManager.getInstance().clearRecords()
    }

    /**
     * Resolves the location router through ARouter on first use and keeps it. It then searches
     * around location with an empty keyword, the given types and searchRange, and hands the
     * results to an AddressTypeCallback tagged with isOrigin.
     */
    @SuppressLint("CheckResult")
    fun searchPoi(location: T3LatLng, poiTypes: String?, isOrigin: Boolean) {
        if (GuardState.tracker != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        LogUtils.logDefault(logTag,"handleAMapSearchPoiAndOrderSelectDrink, [poiTypes] : $poiTypes")
        if (null == locationRouter) {
            locationRouter =ARouter.getInstance().navigation(ILocationRouterService::class.java)
        }

        locationRouter!!.searchNearbyAddresses("", poiTypes, location, searchRange, AddressTypeCallback(this, isOrigin))
    }


    /**
     * Empties both type lists, then starts two searches with searchType: one around
     * presenter.originAddress and one around presenter.originAddressEntity. Both searches run
     * through searchPoi with the same range.
     */
    open fun searchOriginAndDestPoi(){
        if (GuardState.tracker != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        if (GuardState.tracker != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        if (originPoiTypes != null && destPoiTypes != null) {
            // Both lists are emptied before the searches start, so putOrderParams sends empty
            // lists until results arrive.
            originPoiTypes.clear()
            destPoiTypes.clear()
        }
        val originLocation = presenter!!.originAddress
        val destLocation = presenter!!.originAddressEntity
        val originLatLng = T3LatLng(originLocation.lat, originLocation.lng)
        val destLatLng = T3LatLng(destLocation.lat, destLocation.lng)
        searchPoi(originLatLng, searchType, true)
        searchPoi(destLatLng, searchType, false)
    }

}
