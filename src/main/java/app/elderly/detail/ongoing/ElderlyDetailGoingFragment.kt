/*
 * Shows and drives the in-trip panel of an elderly-care ride order. initView2 binds the views and
 * asks the presenter to refresh the order state. It then switches the panel by the delegate's
 * numeric status: a pickup layout for 210 and 220, a trip layout that polls fares every 8 seconds
 * for 300 to 320, and a final layout for 400 that stops the polling. Clicks lead to prepayment, an
 * emergency web page, trip sharing, a phone call, a cancel check, the destination picker and a
 * virtual-number call; the picker's result comes back through onActivityResult with request code
 * 1002 and starts a route calculation. orderDetail is reloaded from extendDelegate.order wherever
 * it is used, and the companion's remainMinutes and discountPrice are shared by every instance.
 */
package app.elderly.detail.ongoing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import app.callback2.LocationStore
import app.callback2.ServiceRouter
import app.common.AppCommonUtils
import app.common.DeviceInfo
import app.elderly.detail.ElderlyDetailFragment
import app.elderly.detail.ElderlyVirtualNumberCallback
import app.elderly.detail.PrePayButtonCallback
import elderly.dialog.CancelOrderDialog
import elderly.dialog.CancelOrderFeeDialog
import app.log.LogUtils
import app.map.navi.RouteCalculator
import app.map.spot.ResultForwardCallback
import app.mvp.lifecycle.MultiPresenterActivity
import app.net.client.NetRequestHandler
import app.pay.prepay.callback.ElderlyAdvancePaymentFragment
import app.urls.AppUrls
import app.util.CommonHelper
import app.util2.PassengerUtils
import app.util2.showShortText
import app.util2.PhoneUtil
import app.util2.RxTransformers

import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.t3.common.map.entity.LocationEntity
import com.t3.common.map.entity.T3LatLng
import com.t3.network.common.ModelNetMap
import com.t3.passenger.webview.WebParamsEntity
import com.t3.passenger.webview.WebViewActivity
import com.briletia.elderly.R
import com.briletia.passenger.pay.entity.ElderlyOrderDetailEntity
import com.briletia.elderly.business.detail.ElderlyDetailPresenter
import com.briletia.elderly.business.detail.base.ElderlyDetailDelegate
import com.briletia.elderly.business.detail.entity.ElderlyPrePayEntity
import com.briletia.elderly.business.detail.ongoing.ElderlyDetailGoingPresenter
import com.briletia.elderly.business.webview.ElderlyWebJsApi
import com.briletia.passenger.base.entity.AddressSelectedEntity
import com.briletia.passenger.base.entity.SmartSetAddressConfig
import com.briletia.passenger.base.entity.vo.CarVO
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.map.entity.RouteStatusChangeEntity
import com.briletia.passenger.router.IAddressArouterService
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType
import com.briletia.passenger.service.router.IUserCenterArouterService

import guard.PendingRequestHolder
import io.reactivex.Observable

import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Built on MultiPresenterActivity, yet it uses fragment APIs such as isAdded, activity and
 * parentFragment. Order data and status come from extendDelegate; network groups and the
 * fare-polling disposable live on presenter.
 */
class ElderlyDetailGoingFragment : MultiPresenterActivity<ElderlyDetailGoingPresenter, ElderlyDetailDelegate>(), View.OnClickListener {

    @JvmField
    var handler = Handler()
    lateinit var originAddressView: TextView
    lateinit var endAddressView: TextView
    lateinit var driverComingView: TextView
    lateinit var driverComingContentView: TextView
    lateinit var carIdView: TextView
    lateinit var carColorView: TextView
    lateinit var destinationLayout: RelativeLayout
    lateinit var terminusView: TextView
    lateinit var inputAddressLayout: RelativeLayout
    lateinit var dotView: View
    lateinit var callDriverLayout: RelativeLayout
    lateinit var payMoneyLayout: RelativeLayout
    lateinit var paymentMoneyView: TextView
    lateinit var moneyView: TextView
    lateinit var timeView: TextView
    lateinit var driverCarColorView: TextView
    lateinit var driverCarNumberView: TextView
    lateinit var driverCarNameView: TextView
    lateinit var policeButton: TextView
    lateinit var cancelOrderButton: TextView
    lateinit var cyneTiaButton: TextView
    lateinit var contactButton: TextView
    lateinit var receiverLayout: RelativeLayout
    lateinit var goingLayout: RelativeLayout
    @JvmField
    var prePayEntity: ElderlyPrePayEntity? = null
    @JvmField
    var orderDetail: ElderlyOrderDetailEntity? = null
    @JvmField
    var routeStatus: RouteStatusChangeEntity? = null

    @JvmField
    var mapHelper: CancelOrderDialog? = null
    @JvmField
    var trackHelper: CancelOrderFeeDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_elderly_detail_going2
    }

    /**
     * The order of steps matters: bindFragment runs first, then the views are looked up, then
     * updateOrderState runs before order and status are read, so the branches below see refreshed
     * values.
     */
    override fun initView2(parent: View, savedInstanceState: Bundle?) {
        extendDelegate.bindFragment(this)

        val goingHeaderLayout = parent.findViewById<RelativeLayout>(R.id.rl_elderly_going_header)
        driverComingView = parent.findViewById(R.id.tv_elderly_going_driver_coming)
        driverComingContentView = parent.findViewById(R.id.tv_elderly_going_driver_coming_content)
        receiverLayout = parent.findViewById(R.id.rl_fragment_elderly_going_item_receiver)
        val receiverInfoLayout = parent.findViewById<RelativeLayout>(R.id.rl_carId_and_color)
        carIdView = parent.findViewById(R.id.tv_Car_Id_After_Driving)
        carColorView = parent.findViewById(R.id.tv_Car_Color_After_Driving)
        destinationLayout = parent.findViewById(R.id.rl_Destination_Show_Id)
        val terminusLabelView = parent.findViewById<TextView>(R.id.tv_Terminus_After_Driving)
        inputAddressLayout = parent.findViewById(R.id.rl_Input_Address_After_Driving)
        dotView = parent.findViewById(R.id.vv_dot_after_driving)
        val goingDestinationAddressView = parent.findViewById<TextView>(R.id.et_Input_Address_After_Driving_Id)
        callDriverLayout = parent.findViewById(R.id.rl_Call_Driver_After_Driving)
        val callDriverView: TextView = parent.findViewById(R.id.tv_Call_Driver)
        payMoneyLayout = parent.findViewById(R.id.rl_Pay_Money_after_driving)
        terminusView = parent.findViewById(R.id.tv_Terminus_After_Driving_Id)
        paymentMoneyView = parent.findViewById(R.id.tv_payment_money_after_driving_id)
        goingLayout = parent.findViewById(R.id.rl_fragment_elderly_going_item_going)
        moneyView = parent.findViewById(R.id.tv_elderly_going_money)
        timeView = parent.findViewById(R.id.tv_elderly_going_time)
        driverCarColorView = parent.findViewById(R.id.tv_elderly_going_driver_car_color)
        driverCarNumberView = parent.findViewById(R.id.tv_elderly_going_driver_car_number)
        driverCarNameView = parent.findViewById(R.id.tv_elderly_going_driver_car_name)
        originAddressView = parent.findViewById(R.id.tv_elderly_going_origin_address)
        endAddressView = parent.findViewById(R.id.tv_elderly_going_end_address)
        val bottomLayout = parent.findViewById<LinearLayout>(R.id.ll_elderly_going_bottom)
        policeButton = parent.findViewById(R.id.btn_elderly_going_police)
        cancelOrderButton = parent.findViewById(R.id.btn_elderly_going_cancel_order)
        cyneTiaButton = parent.findViewById(R.id.btn_elderly_going_share_trip)
        contactButton = parent.findViewById(R.id.btn_elderly_going_contact)
        // Must come before extendDelegate.order and extendDelegate.status are read, because both
        // feed the branch below.
        presenter.updateOrderState(extendDelegate)
        orderDetail = extendDelegate.order
        // The safe call leaves the text null when there is no order; the 210 and 220 branches,
        // however, use !! and need both order and driver.
        terminusView.setText(orderDetail?.destAddress)
        val status = extendDelegate.status
        // Views are filled only while attached and while the host activity is neither finishing
        // nor destroyed. Otherwise they keep their layout defaults, but the click listeners below
        // are still registered.
        if (isAdded) {
            if (activity != null && !(activity!!.isFinishing() || activity!!.isDestroyed())) {
                when (status) {
                    // Pickup stage: the receiver block is shown, the trip block is hidden, and the
                    // driver's name, plate and colour are filled in. Sharing is hidden and
                    // cancelling is allowed.
                    210 -> {
                        orderDetail = extendDelegate.order
                        receiverLayout.setVisibility(View.VISIBLE)
                        goingLayout.setVisibility(View.GONE)
                        driverComingView.setText(orderDetail!!.driver!!.name + "正在赶来")
                        driverComingView.setVisibility(View.VISIBLE)

                        driverComingContentView.setVisibility(View.VISIBLE)
                        carIdView.setText(orderDetail!!.driver!!.plateNum)
                        carColorView.setText(orderDetail!!.driver!!.carColor)
                        routeStatus?.let {
                            // remainDistance is multiplied by 1000 and truncated for the metres
                            // text. For example, 1.2346 becomes 1234, shown with the shared
                            // remainMinutes value.
                            driverComingContentView.setText(CommonHelper.newStringBuilder("距您")
                                .append((it.remainDistance * 1000.0f).toInt())
                                .append("米，剩余")
                                .append(remainMinutes)
                                .append("分钟到达").toString())
                            // Either threshold swaps the headline. remainDistance 0.08 gives 80,
                            // which is at most 100, so the arriving text shows even when
                            // remainMinutes is 5. The status recheck keeps this to the 210 stage.
                            if ((it.remainDistance * 1000.0f <= 100.0f || remainMinutes <= 1) && extendDelegate.status == 210) {
                                driverComingView.setText("司机即将到达")
                            }
                        }
                        policeButton.setVisibility(View.VISIBLE)
                        cancelOrderButton.setVisibility(View.VISIBLE)
                        cyneTiaButton.setVisibility(View.GONE)
                        contactButton.setVisibility(View.VISIBLE)
                        // The prepayment widgets are set only after the pickup views, so the
                        // payment state decides which of the destination, input and pay rows is
                        // visible.
                        orderDetail?.let { updatePaymentState(it) }
                    }
                    // Arrived stage: the same layout as 210, but with a fixed headline and the
                    // distance line hidden, since no distance is shown any more.
                    220 -> {
                        orderDetail = extendDelegate.order
                        receiverLayout.setVisibility(View.VISIBLE)
                        goingLayout.setVisibility(View.GONE)
                        driverComingView.setText("司机已到达")
                        driverComingView.setVisibility(View.VISIBLE)
                        driverComingContentView.setVisibility(View.GONE)
                        carIdView.setText(orderDetail!!.driver!!.plateNum)
                        carColorView.setText(orderDetail!!.driver!!.carColor)

                        policeButton.setVisibility(View.VISIBLE)
                        cancelOrderButton.setVisibility(View.VISIBLE)
                        cyneTiaButton.setVisibility(View.GONE)
                        contactButton.setVisibility(View.VISIBLE)
                        orderDetail?.let { updatePaymentState(it) }
                    }
                    // Trip in progress: the trip block replaces the receiver block, cancelling is
                    // hidden and sharing is offered. Driver, addresses and remaining time come
                    // from the delegate's order and the companion.
                    300, 310, 320 -> if (isAdded) {
                        driverComingView.setText("正在开往目的地")
                        driverComingContentView.setVisibility(View.GONE)
                        receiverLayout.setVisibility(View.GONE)
                        goingLayout.setVisibility(View.VISIBLE)

                        policeButton.setVisibility(View.VISIBLE)
                        cancelOrderButton.setVisibility(View.GONE)
                        cyneTiaButton.setVisibility(View.VISIBLE)
                        contactButton.setVisibility(View.VISIBLE)
                        driverCarColorView.setText(extendDelegate.order.driver!!.carColor)
                        driverCarNumberView.setText(extendDelegate.order.driver!!.plateNum)
                        driverCarNameView.setText(extendDelegate.order.driver!!.name)
                        originAddressView.setText(extendDelegate.order.originAddress)
                        endAddressView.setText(extendDelegate.order.destAddress)
                        timeView.setText(getString(R.string.elderly_going_time, remainMinutes))
                        // A null or zero discountPrice leaves the layout's money text as it is;
                        // any other value is formatted into the discount string.
                        discountPrice?.let {
                            if (it != 0.0) {
                                moneyView.setText(getString(R.string.elderly_call_discount_price, discountPrice))
                            }
                        }
                        val goingPresenter = presenter
                        // Requests already running on the presenter are cancelled before a new
                        // polling subscription replaces presenter.disposable.
                        goingPresenter.cancelRequests()
                        val mapModel = goingPresenter.settings
                        // The map settings need a car. When none is set, one is placed at the
                        // order's origin coordinates with the express type and an empty string.
                        if (mapModel.car == null) {
                            mapModel.car = CarVO(
                                T3LatLng(goingPresenter.order.originLat, goingPresenter.order.originLng),
                                CarType.EXPRESS,
                                ""
                            )
                        }
                        val computeFeeTask = GoingViewHolder(goingPresenter)
                        // Emits at once and then every 8 seconds, so the first fare tick happens
                        // as the view opens. Ticks go to RealtimeFareConsumer and errors to
                        // RealtimeFareErrorConsumer, both wrapping the same GoingViewHolder.
                        val observable = Observable.interval(0L, 8L, TimeUnit.SECONDS)
                        // The disposable is stored on the presenter so the 400 branch can stop the
                        // polling later.
                        goingPresenter.disposable = observable.compose(RxTransformers.observableTransformer())
                            .subscribe(RealtimeFareConsumer(computeFeeTask), RealtimeFareErrorConsumer(computeFeeTask))
                        // Closes any open soft keyboard using the host window's decor view; the
                        // activity must be non-null here.
                        DeviceInfo.hideSoftInput(this.activity!!.getWindow().getDecorView())
                    }
                    // Arrival stage: fare polling is stopped and the trip block stays visible with
                    // a zero remaining time.
                    400 -> if (isAdded) {
                        val goingPresenter = presenter
                        val computeFeeDisposable = goingPresenter.disposable
                        // Disposal only runs when a live subscription exists. Setting the field to
                        // null afterwards leaves nothing for a later pass to dispose again.
                        if (computeFeeDisposable != null && !computeFeeDisposable.isDisposed) {
                            goingPresenter.disposable!!.dispose()
                            goingPresenter.disposable = null
                        }
                        driverComingView.setText(getString(R.string.on_going_arrive_dest))
                        driverComingContentView.setVisibility(View.GONE)
                        receiverLayout.setVisibility(View.GONE)
                        goingLayout.setVisibility(View.VISIBLE)

                        cancelOrderButton.setVisibility(View.GONE)
                        driverCarColorView.setText(extendDelegate.order.driver!!.carColor)
                        driverCarNumberView.setText(extendDelegate.order.driver!!.plateNum)
                        driverCarNameView.setText(extendDelegate.order.driver!!.name)
                        originAddressView.setText(extendDelegate.order.originAddress)
                        endAddressView.setText(extendDelegate.order.destAddress)
                        discountPrice?.let {
                            if (it != 0.0) {
                                moneyView.setText(getString(R.string.elderly_call_discount_price, discountPrice))
                            }
                        }
                        // When both amounts are non-zero, totalFare is written last and wins: a
                        // discountPrice of 18.0 and a totalFare of 20.5 show 20.5.
                        if (extendDelegate.order.totalFare != 0.toDouble()) {
                            moneyView.setText(getString(R.string.elderly_call_discount_price, extendDelegate.order.totalFare))
                        }
                        timeView.setText(getString(R.string.elderly_going_time, 0))
                    }
                }
            }
        }
        // All eight listeners are set whatever the status was, so every click goes through
        // onClick.
        policeButton.setOnClickListener(this)
        cancelOrderButton.setOnClickListener(this)
        cyneTiaButton.setOnClickListener(this)
        contactButton.setOnClickListener(this)
        inputAddressLayout.setOnClickListener(this)
        destinationLayout.setOnClickListener(this)
        callDriverLayout.setOnClickListener(this)
        payMoneyLayout.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1002 is the request code passed to openSmartAddressPicker in onClick. Other codes,
        // non-OK results and a null intent are ignored.
        if (1002 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                data?.let {
                    val addressSelected =
                        it.getSerializableExtra("ADDRESS_INFO") as AddressSelectedEntity?
                    val addressEntity = addressSelected?.addressEntity
                    // Nothing changes unless the result carries an AddressSelectedEntity with an
                    // address and the view is still attached.
                    if (isAdded && addressEntity != null) {
                        inputAddressLayout.setVisibility(View.INVISIBLE)
                        // Both rows are disabled, so the destination cannot be picked again while
                        // the route is being worked out.
                        inputAddressLayout.setEnabled(false)
                        destinationLayout.setVisibility(View.VISIBLE)
                        destinationLayout.setEnabled(false)
                        val title = if (TextUtils.isEmpty(addressEntity.addressTitle)) "" else addressEntity.addressTitle;
                        // The order's own destAddress is preferred. The picked title is used only
                        // when destAddress is empty, and an empty title becomes an empty string.
                        terminusView.setText(if (TextUtils.isEmpty(orderDetail!!.destAddress)) title else orderDetail!!.destAddress);

                        // The list always holds two points here: the order's origin, then the
                        // picked destination, each tagged with its AddressType.
                        val routePoints = ArrayList<AddressEntity>();
                        val originPoint = AddressEntity()
                        originPoint.lat = orderDetail!!.originLat;
                        originPoint.lng = orderDetail!!.originLng;
                        originPoint.addressType = AddressType.ORIGIN;
                        routePoints.add(originPoint);

                        val destinationPoint = AddressEntity();
                        destinationPoint.lat = addressEntity.lat;
                        destinationPoint.lng = addressEntity.lng;
                        destinationPoint.addressType = AddressType.DESTINATION;
                        routePoints.add(destinationPoint);

                        // RouteDestUpdateCall gets this view and the picked address and is invoked
                        // with the route result.
                        val modifyDestCallBack = RouteDestUpdateCall(this, addressEntity);
                        // A pending request whose status is one of "0" to "4" is dispatched with
                        // the value 1. For any other status it is dropped, with the clearing done
                        // under the holder's lock.
                        if (PendingRequestHolder.request != null) {
                            when (PendingRequestHolder.status) {
                                "0", "1", "2", "3", "4" -> PendingRequestHolder.request!!.dispatch(arrayOf(1))
                                else -> synchronized(PendingRequestHolder.lock) {
                                    PendingRequestHolder.request = null
                                }
                            }
                        }
                        // With fewer than two points the callback gets null directly; otherwise
                        // each point is converted to a LocationEntity and a navigation route is
                        // calculated.
                        if (AppCommonUtils.isEmptyCollection(routePoints) || routePoints.size < 2) {
                            modifyDestCallBack.call(null);
                        }
                        else {
                            val locationEntities = ArrayList<LocationEntity>();
                            for (point in routePoints) {
                                locationEntities.add(point.toLocationEntity())
                            }
                            RouteCalculator().calculateNaviRoute(locationEntities, ResultForwardCallback(modifyDestCallBack))
                        }
                    }
                }
            }
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // Opens the prepayment screen using the advance serial and amount already on the
        // delegate's order.
        if (R.id.rl_Pay_Money_after_driving == v.id) {
            if (extendDelegate.order != null) {
                showAdvancePayment(extendDelegate.order.advanceSerial, extendDelegate.order.advanceAmount)
            }
        }
        else if (R.id.btn_elderly_going_police == v.id) {
            // The parent must be an ElderlyDetailFragment, or the cast throws. A JS API object is
            // set on WebViewActivity before the police URL is opened from that parent.
            val fragment = extendDelegate.parentFragment as ElderlyDetailFragment
            //跳转至报警页面
            WebViewActivity.setT3GoWebJsApi(ElderlyWebJsApi());
            WebViewActivity.startAction(fragment, WebParamsEntity().setUrl(AppUrls.policeUrl));
        }
        else if (R.id.btn_elderly_going_share_trip == v.id) {
            // Opens the user-center link for this order's uuid through the ARouter service.
            ARouter.getInstance().navigation(IUserCenterArouterService::class.java).openUserLink(activity, extendDelegate.order.uuid)
        }
        else if (R.id.btn_elderly_going_contact == v.id) {
            // Dials a fixed number; no order data is involved.
            PhoneUtil.dialPhone("10100000")
        }
        else if (R.id.btn_elderly_going_cancel_order == v.id) {
            // Asks the server whether cancelling is allowed, sending the order uuid with the pay
            // and service models. The outcome is handled by CancelFareResponseHandler.
            val goingPresenter = presenter
            val orderUuid = extendDelegate.orderUuid
            val netMap = ModelNetMap("passenger/care/v1/route/checkCancel", goingPresenter.netGroup)
            netMap.put("orderUuid", orderUuid)
            netMap.put("payModel", goingPresenter.order.payModel)
            netMap.put("serviceModel", goingPresenter.order.serviceModel)
            AppCommonUtils.getNetHandler().request(netMap, CancelFareResponseHandler(goingPresenter, orderUuid))
        }
        else if (R.id.rl_Destination_Show_Id == v.id || R.id.rl_Input_Address_After_Driving == v.id || R.id.et_Input_Address_After_Driving_Id == v.id) {
            // skipRefresh is set on the parent's presenter before the picker opens, so that
            // presenter can tell a refresh should be skipped while the picker is up.
            val fragment = extendDelegate.parentFragment as ElderlyDetailFragment
            var prePresenter = fragment.presenter;
            if (prePresenter != null) {
                (prePresenter as ElderlyDetailPresenter).skipRefresh = true;
            }

            val addressEntity = AddressEntity();
            // The picker is seeded with the order's origin, including its city and area codes,
            // when an order is cached; otherwise the user's current location is used.
            if (orderDetail != null) {
                addressEntity.cityCode = orderDetail!!.cityCode;
                addressEntity.adCode = orderDetail!!.areaCode;
                addressEntity.city = orderDetail!!.originCity;
                addressEntity.address = orderDetail!!.originDetailAddress;
                addressEntity.addressTitle = orderDetail!!.originAddress;
                addressEntity.lat = orderDetail!!.originLat;
                addressEntity.lng = orderDetail!!.originLng;
            }
            else {
                val currentLocation = LocationStore.getUserCurrentLocation();
                addressEntity.adCode = currentLocation.adCode;
                addressEntity.cityCode = currentLocation.cityCode;
                addressEntity.lat = currentLocation.lat;
                addressEntity.lng = currentLocation.lng;
            }
            //设置打开智能联想地点选择器参数
            val smartSetAddressConfig = CommonHelper.buildSmartSetAddressConfig(SmartSetAddressConfig.Builder.instance.setAddressType(AddressType.DESTINATION).setOriginLatLng(addressEntity.latlng).setAddressEntity(addressEntity), CarType.EXPRESS, true, true, 1);

            // Request code 1002 links this call to the branch in onActivityResult.
            ARouter.getInstance().navigation(IAddressArouterService::class.java).openSmartAddressPicker(this, smartSetAddressConfig, 1002)
        }
        else if (R.id.rl_Call_Driver_After_Driving == v.id && extendDelegate.parentFragment != null) {
            val fragment = extendDelegate.parentFragment as ElderlyDetailFragment
            LogUtils.i("ElderlyDetailFragment", "callToDriver begin ...")
            val order = fragment.orderDetail
            if (order != null && order.passenger != null && order.driver != null) {
                val detailPresenter = fragment.presenter
                val passengerUuid = ServiceRouter.getUserUuid()
                val driverUuid = order.driver!!.uuid
                val orderUuid = order.uuid
                // Requests a virtual number for the passenger, driver and order, using the detail
                // presenter's net group; the reply goes to ElderlyVirtualNumberCallback.
                val netMap = ModelNetMap("im/v1/getVirtualNumber", detailPresenter.netGroup)
                netMap.put("passengerUuid", passengerUuid)
                netMap.put("driverUuid", driverUuid)
                netMap.put("orderId", orderUuid)
                NetRequestHandler.getInstance(null).request(netMap, ElderlyVirtualNumberCallback(detailPresenter))
            }
        }
        // Runs for every click, including ids that matched no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Shows a short success message and then finishes the host activity; when there is no
     * activity, nothing is finished.
     */
    fun onCancelSuccess() {
        PassengerUtils.showShortText(getString(R.string.cancel_success))
        activity?.finish()
    }

    /**
     * dismissLoading runs first, so a loading indicator does not stay up behind the payment
     * screen. The rest does nothing when the delegate has no order.
     */
    fun showAdvancePayment(advanceSerial: String?, advanceAmount: String?) {
        dismissLoading()
        var orderDetail = extendDelegate.order;
        if (orderDetail != null) {
            // The order's fields are overwritten only with non-empty values, so an empty argument
            // keeps the value already stored.
            if (!TextUtils.isEmpty(advanceSerial)) {
                orderDetail.advanceSerial = advanceSerial;
            }
            if (!TextUtils.isEmpty(advanceAmount)) {
                orderDetail.advanceAmount = advanceAmount;
            }

            val detailFragment = parentFragment as ElderlyDetailFragment;
            val fragment = ElderlyAdvancePaymentFragment.newInstance(
                advanceSerial,
                if (TextUtils.isEmpty(advanceAmount)) 0.0 else advanceAmount!!.toDouble(),
                advanceSerial,
                2,
                orderDetail.payModel, orderDetail.passenger!!.mobile
            );
            // Button events from the payment screen are passed back to the parent detail fragment
            // through PrePayButtonCallback.
            fragment.advancePayListener = PrePayButtonCallback(detailFragment);

            val fragmentManager = detailFragment.childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            // It is added to the parent's child container and put on the back stack, so Back
            // removes the payment screen and returns to this panel.
            transaction.add(R.id.fl_elderly_detail_other_container, fragment, "ElderlyAdvancePaymentFragment")
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    /**
     * Does nothing once detached. Otherwise it swaps the input row for the destination row and
     * hides the pay row.
     */
    fun updateDestination(addressEntity: AddressEntity?) {
        if (!isAdded) {
            return;
        }
        var orderDetail = extendDelegate.order;
        this.orderDetail = extendDelegate.order;
        inputAddressLayout.setEnabled(false)

        inputAddressLayout.setVisibility(View.INVISIBLE)
        // A null address leaves the destination row tappable so another pick can be made; a real
        // address locks it.
        if (addressEntity == null) {
            destinationLayout.setEnabled(true)
        }
        else {
            destinationLayout.setEnabled(false)
        }
        destinationLayout.setVisibility(View.VISIBLE)
        // Text is chosen in order: the picked address title, then the order's destAddress, then an
        // empty string.
        if (addressEntity != null && !TextUtils.isEmpty(addressEntity.addressTitle)) {
            terminusView.setText(addressEntity.addressTitle)
        }
        else {
            terminusView.setText(if (orderDetail != null && !TextUtils.isEmpty(orderDetail.destAddress)) orderDetail.destAddress else "")
        }
        payMoneyLayout.setEnabled(false)
        payMoneyLayout.setVisibility(View.INVISIBLE)
    }

    /**
     * 刷新预付费模式界面
     */
    fun updatePaymentState(orderDetailEntity: ElderlyOrderDetailEntity) {
        // Only service model 2 changes anything. Within it, advancePaymentStatus values other than
        // 0, 1 and 2 leave the views untouched.
        if (orderDetailEntity.serviceModel == 2) {
            // Status 0 shows the fixed destination and keeps the pay row hidden and disabled.
            if (orderDetailEntity.advancePaymentStatus == 0) {
                orderDetail = extendDelegate.order;
                inputAddressLayout.setEnabled(false);
                inputAddressLayout.setVisibility(View.INVISIBLE);
                destinationLayout.setEnabled(false);
                destinationLayout.setVisibility(View.VISIBLE);
                terminusView.setText(orderDetail!!.destAddress);
                payMoneyLayout.setEnabled(false);
                payMoneyLayout.setVisibility(View.INVISIBLE);
            }
            else if (orderDetailEntity.advancePaymentStatus == 1) {
                orderDetail = extendDelegate.order;
                inputAddressLayout.setEnabled(false);
                inputAddressLayout.setVisibility(View.INVISIBLE);
                destinationLayout.setEnabled(false);
                destinationLayout.setVisibility(View.VISIBLE);
                terminusView.setText(orderDetail!!.destAddress);
                payMoneyLayout.setEnabled(true);
                payMoneyLayout.setVisibility(View.VISIBLE);
                // The amount string is placed inside the label: an advanceAmount of "30" gives the
                // label with 30 before the currency unit. A null amount is appended as the text
                // "null".
                paymentMoneyView.setText(CommonHelper.newStringBuilder("支付预付款").append(orderDetail!!.advanceAmount).append("元").toString());
            }
            else if (orderDetailEntity.advancePaymentStatus == 2) {
                orderDetail = extendDelegate.order;
                inputAddressLayout.setEnabled(true);
                inputAddressLayout.setVisibility(View.VISIBLE);
                destinationLayout.setEnabled(false);
                destinationLayout.setVisibility(View.INVISIBLE);
                payMoneyLayout.setEnabled(false);
                payMoneyLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    companion object {
        @JvmField
        var remainMinutes: Int = 0
        @JvmField
        var discountPrice: Double? = null
    }


}
