/*
 * Implements the express-call contract for the valuation confirm screen: it reads a menu id from
 * the launching intent, builds the fare-estimate and order-creation request maps from presenter
 * state, sends order creation through the trip API, and manages fare selection and the bottom-bar
 * views. Nearly every method reaches through presenter!!, so attachPresenter must run first, and
 * bindBottomLayout must fill views before bindPassenger or setTipView1 index into it.
 * selectedCarIndex carries the last exclusive fare pick from one updateCarTypes call to the next,
 * and seatNum flows from setDisplayState into buildParams. Most entry points begin with
 * checkMonitor.
 */
package com.briletia.passenger.module.valuation.home.repository.common

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.common.AppCommonUtils
import app.common.DeviceInfo
import app.net.RequestDispatcher
import app.net.callback.NetCallback
import app.log.logDefault
import app.callback2.LocationStore
import app.callback2.ServiceRouter
import app.util2.Action1
import app.util2.IoThrottleTransformer
import app.util2.JsonUtils2
import app.util2.RxTransformers
import app.express.call.callback.ExpressCallConfirmFragment
import app.ui.animation.ExpressCallHelper
import app.valuation.params.ValuationAddressManager
import app.valuation.params.ValuationParamManager
import valuation.common.errors.CommonErrorConsumer
import app.valuation.home.listener.ExpressCallContract
import app.point.request.PointRepository
import app.util.CommonHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.t3.common.map.entity.T3LatLng
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.entity.SmartSetAddressConfig
import com.briletia.passenger.base.entity.vo.PassPointV0
import com.briletia.passenger.base.entity.vo.PassengerVO
import com.briletia.passenger.base.tempdagger.RequestErrorException
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.baselib.data.entity.BusinessType
import com.briletia.passenger.baselib.data.entity.CarDimensionFaresEntity
import com.briletia.passenger.baselib.data.entity.ExpressCreateOrderParamEntity
import com.briletia.passenger.baselib.router.IBusinessArouterService
import com.briletia.passenger.baselib.view.ExpressCallBottomAutoLinearLayout
import com.briletia.passenger.business.data.ExpressCreateOrderEntity
import com.briletia.passenger.module.valuation.R
import com.briletia.passenger.module.valuation.home.adapter.ConfirmCarTypeAdapter
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter
import com.briletia.passenger.module.valuation.home.repository.base.BaseRepository
import com.briletia.passenger.router.IAddressArouterService
import com.briletia.passenger.service.entity.AddressType
import monitor.Monitor
import java.util.HashMap

open class CommonRepository : BaseRepository(), ExpressCallContract {

    /**
     * Built from the runtime class's simple name, so each subclass logs under its own tag rather
     * than this class's.
     */
    val logTag2 = CommonHelper.newStringBuilder("applog_valuation_").append(javaClass.simpleName).toString()
    var menuId: String? = null
    /**
     * -1 means no exclusive fare is remembered; otherwise it is a position in the adapter's items,
     * read back by updateCarTypes to name the fare in the mutual-exclusion reminder.
     */
    var selectedCarIndex = -1
    /*票数控制*/
    var seatNum = 1

    // Reports to the monitor session in modes "0".."4", otherwise drops the session
    private fun checkMonitor() {
        if (Monitor.session != null) {
            // Any mode other than these five strings, including null, falls through to the
            // clearing block below.
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> {
                    Monitor.session.report(arrayOf(1))
                    return
                }
            }
            synchronized(Monitor.lock) {
                Monitor.session = null
            }
        }
    }

    /**
     * Calculation state is taken only from whether the params saved for the current menuId have
     * changed; isIdle returns the negation of this.
     */
    override fun isCalculating(): Boolean {
        checkMonitor()
        return isParamsChanged(menuId)
    }

    override fun destroy() {
        checkMonitor()
        clearResources()
    }

    /**
     * A null intent keeps the previous menuId; otherwise menuId becomes the "keyMenuId" extra,
     * which is null when the extra is absent and is then logged as "null".
     */
    override fun handleIntent(intent: Intent?) {
        if (intent == null) {
            logDefault(logTag2, " intent is null")
            return
        }
        menuId = intent.getStringExtra("keyMenuId")
        CommonHelper.appendAndLog(CommonHelper.newStringBuilder(" menu Id = "), menuId.toString(), logTag2)
    }

    /**
     * 创建订单
     *
     * @param orderParam  订单参数对象
     * @param callback    创建订单回调
     * @param mLogTag
     * @param params
     */
    override fun createOrder(orderParam: ExpressCreateOrderParamEntity, callback: Action1<Boolean>?, mLogTag: String, params: ModelNetMap) {
        checkMonitor()
        // The callback gets TRUE from onStart and FALSE from onComplete, so a caller can use it as
        // a busy flag around the request; the response itself is passed on to the presenter.
        AppCommonUtils.getTripApi()
                .request(params, object : NetCallback<ExpressCreateOrderEntity> {
                    override fun onStart(mLogTag: String) {
                        checkMonitor()
                        // Set as soon as the request starts, before any response is known.
                        PointRepository.isFirstLaunch = true
                        if (callback != null) callback.call(java.lang.Boolean.TRUE)
                    }

                    override fun onSuccess(mLogTag: String, code: Int, result: ExpressCreateOrderEntity?, msg: String) {
                        checkMonitor()
                        checkMonitor()
                        // Success needs both conditions; for example code 200 with a null body
                        // still goes to handleCreateOrderError as RequestErrorException(200, msg).
                        if (code == 200 && result != null) {
                            checkMonitor()
                            presenter!!.onCreateOrderSuccess(result, CarType.EXPRESS)
                        } else {
                            checkMonitor()
                            presenter!!.handleCreateOrderError(RequestErrorException(code, msg), orderParam, callback, result)
                        }
                    }

                    override fun onError(mLogTag: String, code: Int, msg: String) {
                        checkMonitor()
                        checkMonitor()
                        // A transport error has no body, so the presenter receives null as the
                        // result.
                        presenter!!.handleCreateOrderError(RequestErrorException(code, msg), orderParam, callback, null)
                    }

                    override fun onComplete(mLogTag: String) {
                        checkMonitor()
                        if (callback != null) callback.call(java.lang.Boolean.FALSE)
                    }
                })
    }

    /**
     * 设置座位数
     */
    override fun setDisplayState(seatCount: Int) {
        // Stored without checks; buildParams later sends 1 in place of 0.
        seatNum = seatCount
    }

    override fun getRoutePriceUrl(): String {
        return "common/v1/route/price"
    }

    override fun getPhoneNumber(): String {
        return "route/v1/create"
    }

    override fun getCarTypeId(): Int {
        return 2
    }

    override fun getMLogTag(): String {
        return "route/v1/valuation"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        checkMonitor()
    }

    override fun setCarTypeIndex(resetId: Int) {
        selectedCarIndex = resetId
    }

    override fun isIdle(): Boolean {
        checkMonitor()
        return !isCalculating()
    }

    override fun attachPresenter(presenter: ExpressCallPresenter) {
        setPresenter(presenter)
    }

    override fun getDialogHelper(): RequestDispatcher {
        return AppCommonUtils.getTripApi()
    }

    override fun bindPassenger(passenger: PassengerVO?) {
        logDefault(logTag2, "设置乘车人")
        // Assumes the first bottom view shows the passenger; a non-TextView in that slot is
        // silently skipped.
        val view = views[0]
        if (view is TextView) {
            showPassenger(passenger, view)
        }
    }

    /**
     * 订单参数
     */
    override fun buildParams(entity: ExpressCreateOrderParamEntity, confirmCreate: Boolean): HashMap<String, Any?>? {
        // Returns null, so no order is sent, when the presenter is not ready or has no view.
        if (!checkPresenterReady("下单参数")) {
            return null
        }
        val mBusinessType = (presenter!!.view as ExpressCallConfirmFragment).businessType
        // An immediate trip cannot stay an advance booking, so the flag is cleared; this also
        // makes the reservation time and typeTime below use the non-advance values.
        if (mBusinessType == BusinessType.NOW && presenter!!.isAdvanceBooking()) {
            presenter!!.setAdvanceBooking(false)
        }
        if (presenter!!.view == null) {
            return null
        }

        // Advance bookings use the presenter's departure time; all others use the current clock in
        // milliseconds.
        val reservationTime = if (presenter!!.isAdvanceBooking()) presenter!!.getDepartureTimeOffset() else System.currentTimeMillis()

        var mReservationTime = reservationTime
        if (mBusinessType == BusinessType.RECEPTION) {
            // 计算接单时间：抵达时间 + 延迟
            val destDateTimeLong = entity.destDateTimeLong
            // delayTime is taken as minutes and added to the arrival time; for example delayTime
            // 15 and destDateTimeLong 1,000,000 give 15 × 60,000 + 1,000,000 = 1,900,000.
            // routePlanTrafficDto must be non-null here.
            mReservationTime = AppCommonUtils.toLong(entity.routePlanTrafficDto!!.delayTime) * 60L * 1000L + destDateTimeLong
        }
        val params = HashMap<String, Any?>()
        presenter!!.getAllAddresses()
        params["bubblingId"] = presenter!!.carTypeListResp.bubblingId
        val mPassengerInfo = presenter!!.userCenterService.getUserInfo()
        val mPassenger = presenter!!.passengerVO
        // When the passenger is the logged-in user, a name is sent only if the server config flag
        // createOrderNeedUserName is true; for another passenger a name is always sent. In both
        // cases nickName is used when name is empty.
        if (mPassenger.mobile.equals(mPassengerInfo.mobile)) {
            // 如果是自己，并且后台配置需要传用户名，则传user_name
            if (AppCommonUtils.toBoolean(ServiceRouter.getConfigMap()["createOrderNeedUserName"])) {
                if (!TextUtils.isEmpty(mPassenger.name)) {
                    params["actualPasNam"] = mPassenger.name
                } else {
                    params["actualPasNam"] = mPassenger.nickName
                }
            }
        } else {// 如果是别人，则传别人备注
            if (!TextUtils.isEmpty(mPassenger.name)) {
                params["actualPasNam"] = mPassenger.name
            } else {
                params["actualPasNam"] = mPassenger.nickName
            }
        }
        params["actualPasMob"] = mPassenger.mobile//乘车人
        params["typeTrip"] = entity.typeTrip
        params["departTime"] = CommonHelper.appendToString(StringBuilder(), mReservationTime, "")//预约时间

        params["passingPointBeans"] = PassPointV0.generatePoints(ValuationAddressManager.getInstance().passAddresses)//途径点
        val mCurrentLocation = LocationStore.getUserCurrentLocation()        //获取用户当前的位置
        logDefault(logTag2, CommonHelper.newStringBuilder("创建订单PublishOrder: CurrentAddress = ")
                .append(JsonUtils2.toJson(T3LatLng(mCurrentLocation.lat, mCurrentLocation.lng)))
                .toString()
        )
        params["passengerLatDb"] = mCurrentLocation.lat//获取当前位置的纬度
        params["passengerLngDb"] = mCurrentLocation.lng//获取当前位置的经度
        params["confirmCreate"] = confirmCreate
        params["riskImei"] = DeviceInfo.getImei()
        params["deviceType"] = "1"
        params["bizCondition"] = ExpressCallHelper.buildBizCondition(entity.newProductList, entity.typeTrip)
        // A seat count of 0 is sent as 1; any other value, for example 3, passes through
        // unchanged.
        params["seatNum"] = if (seatNum == 0) 1 else seatNum
        params["source"] = "1"
        params["rideUuid"] = mPassengerInfo.uuid
        params["typeEnt"] = "1"
        // typeTime is 2 for advance bookings or typeTrip 4 and 1 otherwise; for example an
        // immediate trip with typeTrip 1 sends 1.
        params["typeTime"] = if (presenter!!.isAdvanceBooking() || entity.typeTrip == 4) 2 else 1
        // Route traffic data is attached only for typeTrip 4, the same case that forces typeTime 2
        // above.
        if (entity.typeTrip == 4) {
            params["routePlanTraffic"] = entity.routePlanTrafficDto
        }
        val pathInfo = presenter!!.pathInfo
        if (pathInfo != null) {
            // The segment id is sent only when the presenter holds path info; otherwise the key is
            // absent.
            params["decidedSegmentId"] = pathInfo.getSctxUuid()
        }
        params["menuId"] = menuId
        params["signFlag"] = "1"
        // Runs after every fixed key is set, so if it puts a key already present, its value
        // replaces the one above.
        putOrderParams(params, entity)
        return params
    }

    override fun bindBottomLayout(bottomLayout: ExpressCallBottomAutoLinearLayout?) {
        checkMonitor()
        logDefault(logTag2, "初始化 initView")
        // Views and the passenger subscription are set up only when the layout has bottom views.
        // The disposable goes into presenter!!.disposables, so it is released along with the
        // presenter.
        if (bottomLayout != null && !AppCommonUtils.isEmptyCollection(bottomLayout.bottomViews)) {
            views = bottomLayout.bottomViews
            logDefault(logTag2, CommonHelper.newStringBuilder("初始化 initView mBottomViews size = ").append(views.size).toString())
            val router = ARouter.getInstance()
                    .navigation(IBusinessArouterService::class.java)
            if (router != null) {
                val mDisposables = presenter!!.disposables
                val passengerObservable = router.getPassenger()
                RxTransformers.observableTransformer<Any>()
                mDisposables.add(passengerObservable
                        .compose(RxTransformers.observableTransformer<PassengerVO>())
                        .subscribe(this::bindPassenger, CommonErrorConsumer(this))
                )
            }

            // Fills the first bottom view for a null passenger right away, without waiting for the
            // subscription to emit.
            bindPassenger(null)
            // Runs only after views has been assigned, inside the non-empty-layout branch.
            checkDistanceTooFar()
        }
    }

    /**
     * A single fare is always chosen. With more than one, a collapsed sheet marks each fare that
     * matches any previously expanded business line and leaves the others as they are, while an
     * expanded sheet clears every fare, for example three fares end with none chosen. A null list
     * does nothing.
     */
    override fun showFares(fares: MutableList<CarDimensionFaresEntity>?) {
        checkMonitor()
        if (fares != null) {
            val fareSize = fares.size
            if (fareSize == 1) {
                fares[0].setChoosed(true)
                return
            }
            // Read before the size checks, so an empty list still needs a non-null view even
            // though neither branch below runs.
            val view = presenter!!.view!!
            checkMonitor()
            val sheetExpanded = view.isSheetExpanded
            if (!sheetExpanded && fareSize > 1) {
                /**选中上次车型  */
                val lastTime = (presenter!!.view as ExpressCallConfirmFragment).expandBizLines
                for (fare in fares) {
                    for (mLastTimeBean in lastTime) {
                        if (presenter!!.isSelectedCarType(mLastTimeBean, fare)) {
                            fare.setChoosed(true)
                            // Stops comparing this fare against further remembered lines once one
                            // matches.
                            break
                        }
                    }
                }
            }
            if (sheetExpanded && fareSize > 1) {
                /**快车不设默认选车  */
                for (i in 0 until fareSize) {
                    fares[i].setChoosed(false)
                }
            }
        }
    }

    /**
     * 网络公共参数处理
     */
    override fun attachOrderInfo(map: ModelNetMap, estimatedPrice: Long, product_tag: String, product_level: String): ModelNetMap? {
        // Returns null and leaves the map unchanged when the presenter is not ready; otherwise the
        // same map is filled and returned.
        if (!checkPresenterReady("预估")) {
            return null
        }
        searchOriginAndDestPoi()
        map.put("menuId", menuId)

        /*乘车人*/
        val passengerVO = presenter!!.passengerVO
        // passengerMobile is omitted entirely when no passenger is set.
        if (passengerVO != null) {
            map.put("passengerMobile", passengerVO.mobile)
        }
        val selectedCarList: Any? = (presenter!!.view as ExpressCallConfirmFragment).expandBizLines
        // A null selection is sent as an empty string, so the key is always present.
        map.put("selectedCarList", selectedCarList ?: "")
        map.put("signFlag", "1")

        // Estimate fields are added before the map is saved, so the saved params include them.
        fillEstimateParams(map, estimatedPrice, product_tag)

        //保存参数
        ValuationParamManager.getInstance().saveParams(map)

        return map
    }

    /**
     * willCheck is the item's current checked state, and the tapped item always ends as its
     * opposite. A list with one item simply toggles. Otherwise, when the tapped item is exclusive
     * and becomes selected, all other selections are cleared.
     */
    override fun updateCarTypes(adapter: ConfirmCarTypeAdapter?, position: Int, willCheck: Boolean) {
        checkMonitor()
        if (AppCommonUtils.isEmptyObject(adapter)) {
            return
        }
        val data = adapter!!.items
        if (AppCommonUtils.isEmptyCollection(data)) {
            return
        }
        if (!checkPresenterReady("快享选车策略")) {
            return
        }
        //单车型
        if (data.size == 1) {
            // With one item there is no exclusion to resolve, so the method returns before
            // touching selectedCarIndex.
            data[position].setChoosed(!willCheck)
            return
        }
        //当前位置不可以同时选
        if (!data[position].isCheckBothFlag()) {
            // Only exclusive items update the remembered index: selecting sets it to position,
            // deselecting resets it to -1. A check-both tap leaves it unchanged, so the branch at
            // 394 can still read the earlier exclusive pick.
            selectedCarIndex = if (!willCheck) position else -1
        }
        checkMonitor()

        var willForce = false
        val carTypeListResp = presenter!!.carTypeListResp
        if (!AppCommonUtils.isEmptyObject(adapter)) {
            val items = adapter.items
            when {
                AppCommonUtils.isEmptyCollection(items) -> {
                }
                // Airport departures force-clear the other selections without showing any
                // reminder.
                AppCommonUtils.isNotEmptyObject(carTypeListResp) && carTypeListResp.isAirport -> {
                    //机场出发流程不参与互斥车型
                    willForce = true
                }
                else -> {
                    checkMonitor()
                    if (adapter.checkBothPending) {
                        // Selecting an exclusive item clears all others, and a reminder naming it
                        // is shown only if at least one business line is already expanded.
                        if (!items[position].isCheckBothFlag() && !willCheck) {
                            val expandBizLines = (presenter!!.view as ExpressCallConfirmFragment).expandBizLines
                            if (expandBizLines != null && expandBizLines.size >= 1) {
                                showMutualExclusionReminder(items[position].fullName)
                            }
                            willForce = true
                        } else if (items[position].isCheckBothFlag() && !willCheck) {
                            // Example: exclusive item 2 was selected earlier, so the index is 2;
                            // selecting check-both item 0 shows a reminder naming item 2, resets
                            // the index to -1, and clears every item except 0.
                            val lastIndex = selectedCarIndex
                            if (lastIndex != -1) {
                                showMutualExclusionReminder(items[lastIndex].fullName)
                                selectedCarIndex = -1
                                willForce = true
                            }
                        }
                    }
                }
            }
        }
        if (willForce) {
            checkMonitor()
            //互斥车型出现，清除非互斥车型选中状态
            if (!AppCommonUtils.isEmptyObject(adapter)) {
                val def = adapter.items
                if (!AppCommonUtils.isEmptyCollection(def)) {
                    val size = def.size
                    for (i in 0 until size) {
                        CommonHelper.logConcat(" do select i = ", i, logTag)
                        if (i != position) {
                            if (def[i] != null) {
                                if (def[i].isChoosed()) {
                                    def[i].setChoosed(false)
                                    // Only items that actually change from chosen to unchosen are
                                    // redrawn.
                                    adapter.notifyItemChanged(i)
                                    logDefault(logTag, " do select i = " + i + " notify change to false")
                                }
                            }
                        }
                    }
                }
            }
        }
        data[position].setChoosed(!willCheck)
        logDefault(logTag2, " do select end ")
    }

    override fun setTipView1(mText1: String?) {
        logDefault(logTag2, "途径点 设置内容 $mText1")
        // The second bottom view holds the pass-point text; a non-TextView in that slot is
        // ignored.
        val view = views[1]
        if (view is TextView) {
            view.text = mText1
        }
    }

    override fun showCallView(view: View?) {
        checkMonitor()
        if (AppCommonUtils.isEmptyObject(view)) {
            logDefault(logTag2, "view 为null，请检查！！！")
            return
        }
        if (!checkPresenterReady("common 底部view点击")) {
            return
        }
        val viewId = view?.getId() ?: 0
        // Clicks on views that are not TextViews fall through without any action or log.
        if (view is TextView) {
            when (viewId) {
                R.id.express_bottom_view1 -> {
                    // The flag is set before the passenger-change flow starts.
                    ValuationParamManager.enabled = true
                    onChangePassengerClick(view)
                }
                R.id.express_bottom_view2 -> {
                    logDefault(logTag2, "onViewClick : 修改地址")
                    checkMonitor()
                    val originAddressEntity = presenter!!.getOriginAddress()
                    // The address picker is configured for pass points on an express trip, starts
                    // from the current origin, and is marked as airport when the business type is
                    // LEAVING.
                    val config = SmartSetAddressConfig.Builder.instance
                            .setOriginLatLng(if (originAddressEntity == null) null
                            else originAddressEntity.getLatlng())
                            .setAddressType(AddressType.ADDRESS_PASS)
                            .setCarType(CarType.EXPRESS)
                            .setAddressEntity(presenter!!.getOriginAddressEntity())
                            .setPassPointEntities(presenter!!.getPassByAddresses())
                            .setAirport((presenter!!.view as ExpressCallConfirmFragment).businessType === BusinessType.LEAVING)
                            .build()
                    // Set after build(), directly on the built config object.
                    config.showDestAddress = true
                    ARouter.getInstance().navigation(IAddressArouterService::class.java)
                            .startAddressActivity(presenter!!.view!!.activity, config, 1133)
                }
                else -> logDefault(logTag2, "无效的view 点击，请检查！！！")
            }
        }
    }

    companion object {
        const val ZERO = 0
    }
}
