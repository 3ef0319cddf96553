/*
 * Drives the bottom detail panel of an order in progress. It binds the views found in initView2,
 * copies order data from extendDelegate into its own fields and into the presenter, then fills the
 * driver, safety, video, car-pool and banner sections and sizes the panel against the map.
 * initView2 wires the listeners, shows the skeleton and calls refreshFragment, which runs initData
 * and then either loadData or a car-pool points request. initData has to run before any binder,
 * because the binders read orderDetail, subStatus, orderId and the isOrderStatusChanged flag that
 * it computes. Rx timers and the route-plan subscription share the disposables set, which
 * onDestroy clears together with the lifecycle observers and the dialogs.
 */
package com.briletia.passenger.module.brivitia.detail.ongoing

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.t3.common.map.entity.T3LatLng
import com.t3.network.common.ModelNetMap
import com.briletia.aui.display.scroller.VerticalTipsEntity
import com.briletia.passenger.base.entity.AddressSelectedEntity
import com.briletia.passenger.base.entity.DriverLocationEntity
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.baselib.data.entity.CarInfoEntity
import com.briletia.passenger.baselib.data.entity.DrinkBannerEntity
import com.briletia.passenger.business.galvarel.GalvaRelDialog
import com.briletia.passenger.business.entity.OrderSafeTipsEntity
import com.briletia.passenger.business.safe.SafeRotationManager
import com.briletia.passenger.map.entity.CustomSpot
import com.briletia.passenger.message.entity.PushContentInfo
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.CarPoolEntity
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import com.briletia.passenger.module.brivitia.data.ExpressVideoEntity
import com.briletia.passenger.module.brivitia.data.VehicleFeatureEntity
import com.briletia.passenger.module.brivitia.detail.base.DalraVanDelegate
import com.briletia.passenger.module.brivitia.detail.ongoing.task.CompensationTask
import com.briletia.passenger.module.brivitia.detail.ongoing.task.OnGoingBaseTask
import com.briletia.passenger.module.brivitia.detail.ongoing.view.DriverBannerView
import com.briletia.passenger.module.brivitia.detail.ongoing.view.InterceptNestedScrollView
import com.briletia.passenger.module.brivitia.detail.ongoing.view.OnGoingCarPoolView
import com.briletia.passenger.module.brivitia.detail.ongoing.view.OnGoingDriverInfoView
import com.briletia.passenger.module.brivitia.detail.ongoing.view.OnGoingErrorView
import com.briletia.passenger.module.brivitia.detail.ongoing.view.OnGoingFlightInfoView
import com.briletia.passenger.module.brivitia.detail.ongoing.view.OnGoingMsgNotifyView
import com.briletia.passenger.module.brivitia.detail.ongoing.view.OnGoingNewComerView
import com.briletia.passenger.module.brivitia.detail.ongoing.view.OnGoingOperateView
import com.briletia.passenger.module.brivitia.detail.ongoing.view.OnGoingPromptView
import com.briletia.passenger.module.brivitia.detail.ongoing.view.OnGoingSafeLocationView
import com.briletia.passenger.module.brivitia.detail.ongoing.view.OnGoingVideoView
import com.briletia.passenger.module.brivitia.detail.ongoing.view.OnGoingWalkGuideView
import com.briletia.passenger.module.brivitia.view.MsgBannerView
import com.briletia.passenger.module.brivitia.view.ServiceGuaranteeView
import com.briletia.passenger.module.order.ISctxMapProvider
import com.briletia.passenger.router.IAddressArouterService
import com.briletia.passenger.router.IMapArouterService
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.router.IUserCenterArouterService
import f.b.d.track.identity.PageTrackable
import app.common.AppCommonUtils
import app.common.DeviceInfo
import app.common.ScreenUtils2
import app.net.client.NetRequestHandler as NetRequester
import app.log.core.api.Logger
import app.mvp.lifecycle.MultiPresenterActivity
import app.util2.JsonUtils2 as JsonUtils
import app.util2.PassengerUtils
import app.util2.RxTransformers
import app.util2.StringUtils
import app.util2.ToastUtils
import app.util2.ViewUtils2 as ViewUtils
import app.ui.animator.AnimatorCallback
import app.ui.visibility.Showable
import app.push.jump.PushJumpManager
import app.order.cache.MapCacheManager
import app.map.spot.MapUtils
import app.express.detail.DalraVanFragment as ExpressDetailFragment
import com.briletia.passenger.module.brivitia.detail.ongoing.listener.CarPoolCallback
import app.express.ongoing.detail.CardInfoCallback
import app.express.ongoing.detail.BackgroundLoader as CardInfoRefreshTask
import app.express.ongoing.detail.ComplaintInfoCallback
import app.express.ongoing.detail.ContactResultCallback
import app.express.ongoing.detail.CustomSpotCallback
import app.express.ongoing.detail.DelayedRefreshTask
import app.express.ongoing.detail.ExpressSwitchListener as DriverBannerVisibilityListener
import app.express.ongoing.detail.MobileConfirmClickListener as DriverCallClickListener
import app.express.ongoing.detail.DriverLocationConsumer
import app.express.ongoing.detail.EquityBannerListener
import app.express.ongoing.detail.DalraVanHolder
import app.express.ongoing.detail.DalraVanScrollListener
import app.express.ongoing.detail.ExpressPlayVideoNoticeRequester
import app.express.ongoing.detail.ExpressTimerTickConsumer
import app.express.ongoing.detail.FragmentAnimationListener
import app.express.ongoing.detail.FragmentRefreshRunnable
import app.express.ongoing.detail.FragmentTickConsumer
import app.express.ongoing.detail.FragmentTickOneConsumer
import app.express.ongoing.detail.MapStatusRefreshAction
import app.express.ongoing.detail.TipVisibilityListener as MsgBannerVisibilityListener
import app.express.ongoing.detail.OngoingFocusListener
import app.express.ongoing.detail.OrderDetailCallback
import app.express.ongoing.detail.PassPointsCallback
import app.express.ongoing.detail.PoiTypeCallback
import app.express.ongoing.detail.RecallBannerTask
import app.express.ongoing.detail.SafeLocationListener
import app.express.ongoing.detail.TrackingClickListener
import com.briletia.passenger.module.brivitia.detail.ongoing.listener.UpgradeCabinCallback
import app.express.ongoing.detail.VehicleMessageTask
import app.express.ongoing.detail.VideoShowTask
import app.express.ongoing.detail.ViewAnchorCallback
import app.brivitia.ongoing.wait.SlideAnimationRunnable
import app.ongoing.express.callback.ExpressOrderCallback
import app.brivitia.dialog.CountdownSucceedDialog
import app.brivitia.dialog.FeedBackQuestionDialog
import app.brivitia.dialog.PushTipsDialog as ModifyDestTipsDialog
import app.brivitia.dialog.NoMatchDialog as PeopleCarNoMatchDialog
import app.brivitia.dialog.UpgradeCabinDialog
import app.brivitia.dialog.WaitDialog
import app.ongoing.express.video.DriverAvatarTarget
import app.ongoing.express.video.VideoReloadClickListener
import app.ongoing.express.video.VideoRetryClickListener
import app.ongoing.express.video.VideoStartRunnable
import app.express.detail.DalraVanFragment as DetailFragmentHelper
import app.brivitia.check.SelectableView
import app.order.util.OrderTypes
import app.map.base2.MapEventListener
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import probe.ProbeState
import org.json.JSONException
import org.json.JSONObject
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.util2.createOnGoingTask
import app.util2.getCompensationItem
import app.util2.createScreenProperties
import app.util2.bindSkeleton

/**
 * Acts as the operate bar's item listener through onOrderUuid and takes load-state changes through
 * onStateChanged2. It answers tracking queries through getTrackProperties, unique and
 * getScreenUrl; the first two choose their result from subStatus.
 */
class DalraVanGoingFragment : MultiPresenterActivity<DalraVanGoingPresenter, DalraVanDelegate>(), SelectableView, PageTrackable, ExpressOrderCallback, ScreenAutoTracker {

    @Retention(AnnotationRetention.SOURCE)
    annotation class ScrollState

    /**
     * Its bottom edge becomes the top height in computeTopHeight when the order is neither the
     * special car-pool layout nor a pool order with service info.
     */
    @JvmField
    var bottomMarginView: View? = null

    /**
     * 视频
     */
    @JvmField
    var videoView: OnGoingVideoView? = null

    /**
     * 安全中心
     */
    @JvmField
    var safeLocationView: OnGoingSafeLocationView? = null

    /**
     * 新手引导
     */
    @JvmField
    var newComerView: OnGoingNewComerView? = null

    /**
     * 步行指引
     */
    @JvmField
    var walkGuideView: OnGoingWalkGuideView? = null

    /**
     * 订单提示信息
     */
    @JvmField
    var promptView: OnGoingPromptView? = null

    /**
     * 消息提示
     */
    @JvmField
    var msgBannerView: MsgBannerView? = null

    /**
     * Keeps its banner children in childViews. showDriverLocation looks up the "driver_location"
     * entry there so that it does not post a second vehicle message while one is already attached.
     */
    @JvmField
    var driverBannerView: DriverBannerView? = null

    /**
     * 司机信息
     */
    @JvmField
    var driverInfoView: OnGoingDriverInfoView? = null

    /**
     * 订单操作按钮
     */
    @JvmField
    var operateView: OnGoingOperateView? = null

    /**
     * 航班信息
     */
    @JvmField
    var flightInfoView: OnGoingFlightInfoView? = null

    /**
     * 服务保障
     */
    @JvmField
    var guaranteeView: ServiceGuaranteeView? = null

    /**
     * 拼车信息
     */
    @JvmField
    var carPoolView: OnGoingCarPoolView? = null

    /**
     * 消息通知
     */
    @JvmField
    var msgNotifyView: OnGoingMsgNotifyView? = null

    /**
     * 加载失败
     */
    @JvmField
    var loadErrorView: OnGoingErrorView? = null

    /**
     * 骨架屏
     */
    @JvmField
    var skeletonView: View? = null

    /**
     * Built the first time showLoadingState(1) runs and reused after that. hideSkeletonLoading
     * hides it but leaves it in place.
     */
    @JvmField
    var skeletonLoadingDialog: Showable? = null

    /**
     * 人车不符弹窗
     */
    @JvmField
    var peopleCarNoMatchDialog: PeopleCarNoMatchDialog? = null

    /**
     * 问题反馈弹窗
     */
    @JvmField
    var feedBackQuestionDialog: FeedBackQuestionDialog? = null

    /**
     * 拼车成功
     */
    @JvmField
    var carPoolSucceedDialog: CountdownSucceedDialog? = null

    /**
     * 弹窗提示修改目的地
     */
    @JvmField
    var modifyDestTipsDialog: ModifyDestTipsDialog? = null

    /**
     * dismissDialogV dismisses it with animation only while it is showing, and clears the field at
     * the same time.
     */
    @JvmField
    var dialogV: UpgradeCabinDialog? = null

    @JvmField
    var dialogW: WaitDialog? = null

    /**
     * Built lazily by getOrderTask from orderDetail. Once set it stays, so a later initData binds
     * this same task to the new delegate state.
     */
    @JvmField
    var orderTask: OnGoingBaseTask? = null

    /**
     * The last minimum height passed to setBottomExContentMinHeight, in pixels.
     * animateBottomHeight animates from it, and scrollMapToCenterArea adds it to the map's bottom
     * offset. Because it is volatile, a write on one thread is visible to reads on other threads.
     */
    @JvmField
    @Volatile
    var bottomContentHeight = 0

    /**
     * The last non-null entity passed to showDriverLocation. Its coordinates decide whether a new
     * position needs a new route plan.
     */
    @JvmField
    var vehicleFeature: VehicleFeatureEntity? = null

    /**
     * loadData reuses this value when no new custom-spot lookup is needed. refreshBottomData and
     * updateMapCarInfo pass it on to the prompt view and the map markers.
     */
    @JvmField
    var customSpot: CustomSpot? = null

    /**
     * Created on the first valid vehicle position and then updated in place. Its uuid is orderId,
     * a plus sign and the biz type.
     */
    @JvmField
    var driverLocation: DriverLocationEntity? = null

    /**
     * Supplies the sub-order count and the first pending index to scrollContentTo, and the tips
     * check to isSpecialLayout.
     */
    @JvmField
    var carPoolEntity: CarPoolEntity? = null

    @JvmField
    var compensationTask: CompensationTask? = null

    /**
     * Kept so that a new animateBottomHeight call can cancel an animation that is still running.
     */
    @JvmField
    var heightAnimator: ValueAnimator? = null

    /**
     * Taken from delegate.orderInfo. It receives the map movement and the markers when the
     * order-map tab is the active one.
     */
    @JvmField
    var orderMapListener: MapEventListener? = null

    @JvmField
    var addressRouterService: IAddressArouterService? = null

    @JvmField
    var mapRouterService: IMapArouterService? = null

    @JvmField
    var orderDetail: ExpressOrderDetailEntity? = null

    @JvmField
    var orderId: String? = null

    @JvmField
    var carType: CarType? = null

    /**
     * Taken from delegate.mapProvider. scrollMapToCenterArea pads and centers it when the other
     * tab is active.
     */
    @JvmField
    var sctxMapProvider: ISctxMapProvider? = null

    /**
     * DetailFragmentHelper and ExpressDetailFragment are two import aliases of the same class, so
     * the casts in initData cannot fail once this field is non-null.
     */
    @JvmField
    var fragmentHelper: DetailFragmentHelper? = null

    /**
     * initView2 registers the scroll content, the top content and the safe-location view in its
     * interceptViews. Its scroll position feeds scrollMapToCenterArea.
     */
    @JvmField
    var scrollView: InterceptNestedScrollView? = null

    @JvmField
    var topContentView: View? = null

    @JvmField
    var bottomBaseContentView: View? = null

    @JvmField
    var bottomExtendContentView: View? = null

    @JvmField
    var marketImageView: ImageView? = null

    @JvmField
    var detailBgImageView: ImageView? = null

    @JvmField
    var draggableView: View? = null

    /**
     * Holds every timer and route-plan subscription made here. onDestroy clears it, which cancels
     * work still pending.
     */
    @JvmField
    val disposables = CompositeDisposable()

    /**
     * A buffer reused for getWindowVisibleDisplayFrame. If the activity or its window is null, it
     * keeps whatever value it held before.
     */
    @JvmField
    val windowRect = Rect()

    /**
     * Starts true so that the first refresh counts as a change. initData recomputes it on every
     * refresh; runIfOrderStatusChanged and loadData only do their work while it is true.
     */
    @JvmField
    var isOrderStatusChanged = true

    /**
     * Set when showLoadingState enters the error state. refreshFragment and initMinHeightFlow read
     * it to choose the retry path.
     */
    @JvmField
    var isNetError = false

    /**
     * Gates the one-time registration of observers in refreshFragment and the push checks in
     * checkPushTips. It starts true.
     */
    @JvmField
    var isFirstCreate = true

    /**
     * -1 stands for no status yet and is put back on a load error. The rest of the code compares
     * this value against 220, 300 and 400 to pick tracking names, custom-spot loading, push checks
     * and whether the destination can be changed.
     */
    @JvmField
    var subStatus = -1

    /**
     * 探针回调：模式有效时上报，否则清除回调
     */
    private fun checkProbe() {
        if (ProbeState.callback != null) {
            // Modes "0" to "4" report a one-element array [1] and return, keeping the callback.
            // Any other mode, null included, clears the callback under ProbeState.lock, so later
            // calls skip straight past the if.
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> {
                    ProbeState.callback!!.report(arrayOf(1))
                    return
                }
            }
            synchronized(ProbeState.lock) {
                ProbeState.callback = null
            }
        }
    }

    /**
     * The field is cleared only when the dialog was showing. A dialog that exists but is hidden
     * stays referenced.
     */
    fun dismissPeopleCarNoMatchDialog() {
        checkProbe()
        val dialog = peopleCarNoMatchDialog
        if (dialog != null && dialog.isShowing) {
            Logger.i("t3log_ongoing_DalraVanGoingFragment", "dismissPeopleCarNoMatchDialog.")
            dialog.dismissWithAnimation()
            peopleCarNoMatchDialog = null
        }
    }

    fun dismissDialogW() {
        checkProbe()
        val dialog = dialogW
        if (dialog != null && dialog.isShowing) {
            dialog.dismissWithAnimation()
            dialogW = null
        }
    }

    fun dismissDialogV() {
        checkProbe()
        val dialog = dialogV
        if (dialog != null && dialog.isShowing) {
            dialog.dismissWithAnimation()
            dialogV = null
        }
    }

    /**
     * Runs the runnable synchronously on the caller's thread, and only when initData saw a new
     * subStatus or a new order id. VideoShowTask and CardInfoRefreshTask are therefore skipped on
     * refreshes that keep both values.
     */
    fun runIfOrderStatusChanged(runnable: Runnable) {
        checkProbe()
        if (isOrderStatusChanged) {
            runnable.run()
        }
    }

    /**
     * Returns the pixel height above the extending content, in one of three ways. In the special
     * car-pool layout it is aui_dp_86 plus carPoolView's top margin, where missing margin params
     * count as 0. For a pool order with service info it is guaranteeView's top plus dp_38; for
     * example, a top of 300 px with dp_38 at 114 px gives 414. Otherwise it is bottomMarginView's
     * bottom. A result of 0 or less, as with views that are not laid out yet, falls back to dp_16.
     */
    fun computeTopHeight(): Int {
        val defaultHeight = AppCommonUtils.getDimensionPixelSize(R.dimen.dp_16)
        val topHeight: Int
        if (isSpecialLayout()) {
            val params = ViewUtils.getLayoutParams(carPoolView, ViewGroup.MarginLayoutParams::class.java)
            val topMargin = params?.topMargin ?: 0
            topHeight = AppCommonUtils.getDimensionPixelSize(R.dimen.aui_dp_86) + topMargin + 0
        } else {
            checkProbe()
            topHeight = if (isPoolOrder() && OrderTypes.hasServiceInfo(getOrderDetail())) {
                val guaranteeTop = guaranteeView!!.top + 0
                AppCommonUtils.getDimensionPixelSize(R.dimen.dp_38) + guaranteeTop
            } else {
                bottomMarginView!!.bottom
            }
        }
        return if (topHeight > 0) topHeight else defaultHeight
    }

    /**
     * Never returns null. The task is created once on first use and shared by the countdown, the
     * equity banner and the cancel handling.
     */
    fun getCompensationTask(): CompensationTask {
        if (compensationTask == null) {
            compensationTask = CompensationTask()
        }
        return compensationTask!!
    }

    /**
     * The special-car check comes first, so an order that is both special and auto gets the
     * special background.
     */
    @DrawableRes
    fun getDetailBgRes(): Int {
        if (OrderTypes.isSpecialCar(getOrderDetail())) {
            return R.drawable.icon_on_going_special_detail_bg
        }
        if (OrderTypes.isAutoCar(getOrderDetail())) {
            return R.drawable.icon_on_going_auto_car_detail_bg
        }
        return R.drawable.icon_on_going_other_detail_bg
    }

    /**
     * Keeps trying to create the task on each call for as long as the factory yields null. Once a
     * task exists it is returned unchanged.
     */
    fun getOrderTask(): OnGoingBaseTask? {
        if (orderTask == null) {
            orderTask = PassengerUtils.createOnGoingTask(orderDetail)
        }
        return orderTask
    }

    /**
     * Never returns null. With no detail set it stores an empty entity, so every caller sees the
     * same empty object until initData assigns a real one.
     */
    fun getOrderDetail(): ExpressOrderDetailEntity {
        if (orderDetail == null) {
            orderDetail = ExpressOrderDetailEntity()
        }
        return orderDetail!!
    }

    /**
     * Shows the safe-center view first, then takes its decision from the presenter's apiLevel,
     * which initData copied from the delegate status. The latitude and longitude are the order
     * origin, and they are used for the POI lookup below.
     */
    fun loadDrinkBanner() {
        safeLocationView!!.showSafeView()
        val goingPresenter = presenter
        val latLng = T3LatLng(getOrderDetail().originLat, getOrderDetail().originLng)
        Logger.i("t3log_ongoing_DalraVanGoingPresenter", "getOrderSelectDrink...")
        val status = goingPresenter.apiLevel
        // Only apiLevel 210, 220, 300, 310 and 320 go on to fetch a drink banner. Any other level
        // closes an open GalvaRelDialog and clears the banner through the presenter's view.
        if (status != 210 && status != 220 && status != 300 && status != 310 && status != 320) {
            if (GalvaRelDialog.getGalvaRelDialog() != null) {
                GalvaRelDialog.getGalvaRelDialog()!!.closeDialog()
            }
            if (goingPresenter.view != null) {
                goingPresenter.view!!.showDrinkSafeBanner(null)
            }
        } else {
            // When the pref store already holds POI type codes, the POI search around the origin
            // starts at once. When it is empty, passenger/v1/getPoiType is requested first and
            // PoiTypeCallback goes on from the origin point.
            val poiTypeCodes = goingPresenter.ensurePrefStore().getString("DB_POI_TYPE_CODES")
            if (AppCommonUtils.isEmpty(poiTypeCodes)) {
                checkProbe()
                Logger.i(
                    "t3log_ongoing_DalraVanGoingPresenter",
                    "handleGetPoiTypeNetData -> passenger/v1/getPoiType"
                )
                NetRequester.get(null).request(
                    ModelNetMap("passenger/v1/getPoiType", goingPresenter.netGroup),
                    PoiTypeCallback(goingPresenter, latLng)
                )
            } else {
                goingPresenter.handleAMapSearchPoi(latLng, poiTypeCodes)
            }
        }
    }

    /**
     * A null tips entity falls back to the drink banner. A non-empty showMessage replaces the
     * safe-center layout with the exception layout and sends a tracking event whose code depends
     * on whether type is 14. The dialog opens only when showSafeDialog is true. An empty message resets the
     * view.
     */
    fun handleSafeOtherTip(orderSafeTipsEntity: OrderSafeTipsEntity?, showSafeDialog: Boolean) {
        checkProbe()
        if (safeLocationView == null) {
            return
        }
        if (orderSafeTipsEntity == null) {
            Logger.i("t3log_ongoing_DalraVanGoingFragment", "handleSafeOtherTip -> getOrderSelectDrink")
            loadDrinkBanner()
            return
        }
        Logger.i("t3log_ongoing_DalraVanGoingFragment", "handleSafeOtherTip -> updateSafeExceptionView")
        val view = safeLocationView!!
        checkProbe()
        Logger.i(view.getLogTag(), "updateSafeExceptionView, [isShowSafeDialog] : $showSafeDialog")
        // safeTips is stored before the message check, so the view keeps the latest entity even
        // when the message is empty and the plain safe view comes back.
        view.safeTips = orderSafeTipsEntity
        if (AppCommonUtils.isNotEmpty(orderSafeTipsEntity.showMessage)) {
            checkProbe()
            Logger.i(view.getLogTag(), "show exceptionView, hide SafeView.")
            ViewUtils.setVisible(view.mSafeCenterLy, false)
            ViewUtils.setVisible(view.exceptionView, true)
            ViewUtils.setTextOrEmpty(view.exceptionTv, orderSafeTipsEntity.showMessage)
            val spm: String
            if (orderSafeTipsEntity.type == 14) {
                spm = "0199.022.002.005"
            } else {
                spm = "0199.022.002.004"
            }

            TrackDataAPI.instance().track("01", spm)
            if (showSafeDialog) {
                view.openSafetyPage(3)
            }
        } else {
            view.showSafeView()
        }
    }

    /**
     * Hides the guide, prompt, banner, pool, flight, guarantee and notify sections and empties
     * both banner containers. It also stops the compensation countdown and the presenter timers,
     * so a reload starts from a blank panel. The driver, operate and safe-location views are not
     * hidden here.
     */
    fun resetViews() {
        checkProbe()
        ViewUtils.setVisible(newComerView, false)
        ViewUtils.setVisible(walkGuideView, false)
        ViewUtils.setVisible(draggableView, false)
        ViewUtils.setVisible(detailBgImageView, false)
        ViewUtils.setVisible(promptView, false)
        ViewUtils.setVisible(msgBannerView, false)
        ViewUtils.setVisible(driverBannerView, false)
        ViewUtils.setVisible(carPoolView, false)
        ViewUtils.setVisible(flightInfoView, false)
        ViewUtils.setVisible(guaranteeView, false)
        ViewUtils.setVisible(msgNotifyView, false)
        msgBannerView?.removeAllViews()
        driverBannerView?.removeAllViews()
        getCompensationTask().cancelCountdown()
        presenter.cancelTimers()
    }

    fun hideSkeletonLoading() {
        checkProbe()
        ViewUtils.setVisible(skeletonView, false)
        skeletonLoadingDialog?.hide()
    }

    fun initData() {
        checkProbe()
        // initFromFragment must run first, because every value read below comes from the delegate.
        // Example: if the stored state was status 210 for order A and the delegate now gives 300
        // for A, the flag turns true; a repeated 300 for A turns it false.
        extendDelegate.initFromFragment(this)
        val newSubStatus = extendDelegate.status
        val newOrderId = extendDelegate.orderUuid
        // 更新新的状态
        isOrderStatusChanged = newSubStatus != subStatus || !StringUtils.isEqual(newOrderId, orderId)
        // 记录本次数据，更新旧的状态
        subStatus = newSubStatus
        orderId = newOrderId
        orderDetail = extendDelegate.orderDetail
        carType = extendDelegate.carType
        orderMapListener = extendDelegate.orderInfo
        sctxMapProvider = extendDelegate.mapProvider
        fragmentHelper = extendDelegate.fragmentHost
        // The presenter gets its own copies of the detail, the id as routePlanUuid, the status as
        // apiLevel, the car type and the map provider. loadDrinkBanner and the request builders in
        // this class read those presenter fields.
        val goingPresenter = presenter
        val delegate = extendDelegate
        checkProbe()
        goingPresenter.orderDetail = delegate.orderDetail
        goingPresenter.routePlanUuid = delegate.orderUuid
        goingPresenter.apiLevel = delegate.status
        goingPresenter.carType = delegate.carType
        goingPresenter.mapProvider = delegate.mapProvider
        // The task is built from the orderDetail assigned a few lines above, so on the first call
        // the assignments must come before this line.
        getOrderTask()!!.bindDelegate(extendDelegate)
        getCompensationTask().setOrderInfo(orderDetail, orderId)
        checkProbe()
        Logger.i(
            "t3log_ongoing_DalraVanGoingFragment",
            "initLogPrint\uff0c[isOrderStatusChanged] : $isOrderStatusChanged"
        )
        Logger.i(
            "t3log_ongoing_DalraVanGoingFragment",
            "initLogPrint\uff0c[subStatus] : $subStatus, [orderId] : $orderId"
        )
        Logger.i(
            "t3log_ongoing_DalraVanGoingFragment",
            "initLogPrint\uff0c[businessLine] : " + OrderTypes.getBizType(getOrderDetail()) +
                    ", [carLevel] : " + getOrderDetail().vehicleLevel +
                    ", [newBusinessLine] : " + OrderTypes.getDriverBusinessType(getOrderDetail()) +
                    ", [newCarLevel] : " + OrderTypes.getCarLevel(getOrderDetail())
        )
        Logger.i(
            "t3log_ongoing_DalraVanGoingFragment",
            "initLogPrint, [expandBizLine] : " + OrderTypes.getExpandBizLine(getOrderDetail()) +
                    ", [typeTrip] : " + getOrderDetail().typeTrip +
                    ", [fareMethod] : " + getOrderDetail().fareMethod
        )
        // Background refresh runs before the tab switch, and it may start the card-info request.
        refreshDetailContentBg()
        checkProbe()
        // Tab 1 is chosen when isTypeTimeMatch holds for this status, and tab 0 otherwise.
        // scrollMapToCenterArea makes the same test to choose between orderMapListener and
        // sctxMapProvider, so the two places must stay in step.
        if (fragmentHelper == null) {
            Logger.i("t3log_ongoing_DalraVanGoingFragment", "switchMapFragment, mFragmentHelper is null.")
        } else if (OrderTypes.isTypeTimeMatch(getOrderDetail(), subStatus)) {
            Logger.i("t3log_ongoing_DalraVanGoingFragment", "switchMapFragment, switch OrderMapFragment")
            (fragmentHelper as ExpressDetailFragment).switchTab(1)
        } else {
            Logger.i("t3log_ongoing_DalraVanGoingFragment", "switchMapFragment, switch SctxMapFragment.")
            (fragmentHelper as ExpressDetailFragment).switchTab(0)
        }
    }

    /**
     * 加载网络数据
     */
    fun loadData() {
        checkProbe()
        val refreshAction = MapStatusRefreshAction(this)
        checkProbe()
        // A new custom-spot lookup happens only when the status changed, subStatus is below 300,
        // and both the order's cityCode and its custom point flag are non-empty. In every other
        // case the cached customSpot, which may be null, goes straight to the same
        // MapStatusRefreshAction. For example, a refresh at status 310 reuses the old spot.
        val endCode = OrderTypes.getCustomPointFlag(getOrderDetail())
        val originCode = getOrderDetail().cityCode
        if (isOrderStatusChanged && subStatus < 300 && AppCommonUtils.isNotEmpty(originCode)
            && AppCommonUtils.isNotEmpty(endCode)
        ) {
            MapUtils.loadCustomSpot(context, originCode, endCode, CustomSpotCallback(this, refreshAction))
        } else {
            refreshAction.call(customSpot)
        }
    }

    fun isPoolOrder(): Boolean {
        checkProbe()
        return OrderTypes.isNewCarPoolLine(getOrderDetail())
    }

    fun isDriverArrived(): Boolean {
        checkProbe()
        return OrderTypes.isDriverArrived(getOrderDetail())
    }

    /**
     * True when the fragment is not attached, has no activity, or has an activity that is
     * finishing or destroyed. UI entry points return early on true.
     */
    fun activityGone(): Boolean {
        checkProbe()
        return !isAdded || activity == null
                || activity != null && (activity!!.isFinishing || activity!!.isDestroyed)
    }

    /**
     * 调整地图焦点位置
     */
    fun scrollMapToCenterArea() {
        // Runs only while neither the skeleton nor the error view is visible. It works in pixels
        // and then converts to dp. The map's bottom value is the distance from the safe-location
        // view's top to the panel base's bottom, plus bottomContentHeight, the current scroll and
        // dp_10. That value is clamped to at least 400 dp and at most 70% of the real screen
        // height. Example at density 2.5: 1000 px becomes 400 dp; a 2400 px screen caps it at 1680
        // px, or 672 dp. When the cap is below 400 dp, the cap wins.
        checkProbe()
        if (isBottomSheetVisible()) {
            val contentHeight = bottomContentHeight
            val operateLocation = bottomBaseContentView!!.bottom + contentHeight - safeLocationView!!.top
            val scrolledLocation = scrollView!!.scrollY + operateLocation
            val mapSpaceHeight = AppCommonUtils.getDimensionPixelSize(R.dimen.dp_10) + scrolledLocation
            val bottomMapLocation = (ScreenUtils2.getScreenRealHeight() * 0.7f).toInt()
            val bottom = min(
                max(400, AppCommonUtils.px2dp(mapSpaceHeight).toInt()),
                AppCommonUtils.px2dp(bottomMapLocation).toInt()
            )
            if (OrderTypes.isTypeTimeMatch(getOrderDetail(), subStatus)) {
                Logger.i(
                    "t3log_ongoing_DalraVanGoingFragment",
                    "moveMapToCenterArea, OrderMapFragment, [bottom(dp)] : $bottom"
                )
                // The two map paths pass the same bottom value but different first arguments, 130
                // and 140. The provider path also sets its padding before it moves.
                orderMapListener?.moveMapCenter(130, bottom)
            } else {
                Logger.i(
                    "t3log_ongoing_DalraVanGoingFragment",
                    "moveMapToCenterArea, SctxMapFragment, [bottom(dp)] : $bottom"
                )
                val provider = sctxMapProvider
                if (provider != null) {
                    provider.setMapPadding(0, 0, 140, bottom)
                    sctxMapProvider!!.moveToCenter(140, bottom)
                }
            }
        }
    }

    fun playVideoView(entity: ExpressVideoEntity?) {
        checkProbe()
        // stopVideo runs first, so any clip that is playing exits before the new state is drawn.
        // tipsType "1" also marks the parent detail fragment as having played a video.
        stopVideo()
        if (entity != null && StringUtils.isEqual("1", entity.tipsType)) {
            val detailFragment = AppCommonUtils.findParentFragment(parentFragment, ExpressDetailFragment::class.java)
            if (detailFragment != null) {
                detailFragment.isVideoPlayed = true
            }
        }
        val view = videoView
        if (view != null) {
            checkProbe()
            Logger.i(view.getLogTag(), "playVideoView...")
            view.smallVideoView!!.hideVideoLoading()
            if (entity != null) {
                Logger.i(view.getLogTag(), "playVideoView, [result] : " + JsonUtils.toJson(entity))
                // "1" plays the given URL. "2" and "4" fill closeMainTip and closeSubTip and hide
                // the sub tip when it is empty; "4" also posts VideoStartRunnable on closeLayout
                // after 5000 ms. "3" fills the restart layout, at dp_64 height with sub tips and
                // dp_88 without, and wires VideoReloadClickListener. A null entity or any other
                // tipsType only hides the loading indicator.
                when (entity.tipsType) {
                    "1" -> {
                        view.handlePlayVideoViewStatus(false, false, false)
                        view.smallVideoView!!.setVideoUrl(entity.videoUrl)
                        view.smallVideoView!!.startPlay()
                    }
                    "2" -> {
                        view.handlePlayVideoViewStatus(false, false, true)
                        ViewUtils.setTextOrEmpty(view.closeMainTip, entity.mainTips)
                        ViewUtils.setTextOrEmpty(view.closeSubTip, entity.subTips)
                        ViewUtils.setVisible(view.closeSubTip, AppCommonUtils.isNotEmpty(entity.subTips))
                    }
                    "3" -> {
                        view.handlePlayVideoViewStatus(false, true, false)
                        ViewUtils.setTextOrEmpty(view.restartMainTip, entity.mainTips)
                        ViewUtils.setTextOrEmpty(view.restartSubTip, entity.subTips)
                        val hasSubTips = AppCommonUtils.isNotEmpty(entity.subTips)
                        ViewUtils.setVisible(view.restartSubTip, hasSubTips)
                        ViewUtils.setHeight(
                            view.restartLayout,
                            AppCommonUtils.getDimensionPixelSize(if (hasSubTips) R.dimen.dp_64 else R.dimen.dp_88)
                        )
                        ViewUtils.setTextRes(view.restartText, R.string.express_video_play_restart)
                        ViewUtils.setOnClick(view.restartText, VideoReloadClickListener(view))
                    }
                    "4" -> {
                        view.handlePlayVideoViewStatus(false, false, true)
                        ViewUtils.setTextOrEmpty(view.closeMainTip, entity.mainTips)
                        ViewUtils.setTextOrEmpty(view.closeSubTip, entity.subTips)
                        ViewUtils.setVisible(view.closeSubTip, AppCommonUtils.isNotEmpty(entity.subTips))
                        ViewUtils.postDelayed(view.closeLayout, VideoStartRunnable(view), 5000L)
                    }
                }
            }
        }
    }

    /**
     * Reuses the restart layout with msg as its only text, at a fixed dp_88 height. The button
     * gets the refresh label and a VideoRetryClickListener that carries isNotice.
     */
    fun playVideoViewFail(msg: String?, isNotice: Boolean) {
        checkProbe()
        val view = videoView
        if (view != null) {
            checkProbe()
            Logger.i(view.getLogTag(), "playVideoViewFail, [msg] : $msg, [isNotice] : $isNotice")
            view.smallVideoView!!.hideVideoLoading()
            view.handlePlayVideoViewStatus(false, true, false)
            ViewUtils.setTextOrEmpty(view.restartMainTip, msg)
            ViewUtils.setVisible(view.restartSubTip, false)
            ViewUtils.setTextRes(view.restartText, R.string.express_video_refresh)
            ViewUtils.setHeight(view.restartLayout, AppCommonUtils.getDimensionPixelSize(R.dimen.dp_88))
            ViewUtils.setOnClick(view.restartText, VideoRetryClickListener(view, isNotice))
        }
    }

    fun postOnTopView(runnable: Runnable) {
        checkProbe()
        ViewUtils.post(topContentView, runnable)
    }

    /**
     * Observable.timer emits once after 100 ms, and the consumer receives that tick through
     * RxTransformers. Because the subscription is added to disposables, the clear in onDestroy
     * drops a tick that is still pending.
     */
    fun postDelayedConsumer(consumer: Consumer<in Long>) {
        checkProbe()
        val d = disposables
        val observable = Observable.timer(100L, TimeUnit.MILLISECONDS)
        d.add(observable.compose(RxTransformers.observableTransformer()).subscribe(consumer))
    }

    /**
     * Same pattern as postDelayedConsumer, but the delay is 200 ms and the runnable is wrapped in
     * ExpressTimerTickConsumer together with this fragment.
     */
    fun postDelayedRunnable(runnable: Runnable) {
        checkProbe()
        val d = disposables
        val observable = Observable.timer(200L, TimeUnit.MILLISECONDS)
        d.add(observable.compose(RxTransformers.observableTransformer()).subscribe(ExpressTimerTickConsumer(this, runnable)))
    }

    /**
     * 更新页面UI和数据
     */
    fun refreshBottomData() {
        checkProbe()
        // Results can arrive after the screen is gone, so the whole bind is skipped in that case.
        if (activityGone()) {
            Logger.i("t3log_ongoing_DalraVanGoingFragment", "refreshBottomData -> activity is null or isDestroyed.")
            return
        }
        Logger.i(
            "t3log_ongoing_DalraVanGoingFragment",
            "refreshBottomData\uff0c[customSpot] : " + JsonUtils.toJson(customSpot)
        )
        val draggable = draggableView
        checkProbe()
        // The drag handle shows only once the driver has arrived or when the order is a pool
        // order.
        ViewUtils.setVisible(draggable, isDriverArrived() || isPoolOrder())
        ViewUtils.setVisible(detailBgImageView, true)
        val safeView = safeLocationView!!
        val safeOrder = getOrderDetail()
        val safeStatus = subStatus
        checkProbe()
        safeView.orderDetail = safeOrder
        safeView.orderStatus = safeStatus
        promptView!!.bindData(getOrderDetail(), subStatus, customSpot)
        val driverView = driverInfoView!!
        val driverOrder = getOrderDetail()
        val driverStatus = subStatus
        checkProbe()
        driverView.orderDetail = driverOrder
        driverView.orderSubStatus = driverStatus
        // Auto-car orders use the auto card background with white plate text. All other orders use
        // the plain card with color_1D2232 plate text.
        if (OrderTypes.isAutoCar(driverOrder)) {
            driverView.setBackgroundResource(R.drawable.ic_card_auto_car_bg)
            val plateView = driverView.carPlateNumTv
            val color = AppCommonUtils.getColor(R.color.white)
            plateView?.setTextColor(color)
        } else {
            driverView.setBackgroundResource(R.drawable.ic_card_bg)
            val plateView = driverView.carPlateNumTv
            val color = AppCommonUtils.getColor(R.color.color_1D2232)
            plateView?.setTextColor(color)
        }
        ViewUtils.setVisible(driverView, true)
        val order = driverView.orderDetail
        // The driver block runs only when the view's order has a driver and the view has a
        // context. The head image uses the default driver head as both placeholder and error image
        // and is circle-cropped. The label and medal images load with the same DATA disk cache,
        // and the medal goes to DriverAvatarTarget.
        if (order != null && order.driver != null && driverView.context != null) {
            val driver = driverView.orderDetail!!.driver
            if (driver != null) {
                val defaultHead = R.drawable.icon_head_driver_default
                val cacheStrategy = DiskCacheStrategy.DATA
                Glide.with(driverView.context).load(driver.realFace)
                    .placeholder(defaultHead).error(defaultHead)
                    .diskCacheStrategy(cacheStrategy).circleCrop()
                    .into(driverView.headIv!!)
                Glide.with(driverView.context).load(driver.labelImage).diskCacheStrategy(cacheStrategy).into(driverView.vaccineLabelIv!!)
                val medalRequest = Glide.with(driverView.context).load(driver.medalIconUrl).diskCacheStrategy(cacheStrategy)
                medalRequest.into(DriverAvatarTarget(driverView))
            }
            val driverInfo = driverView.orderDetail!!.driver!!
            ViewUtils.setTextOrEmpty(driverView.driverNameTv, driverInfo.name)
            // A score of exactly 0.0 is shown as "5.0". Other scores are formatted with one
            // decimal place, so 4.86 shows as "4.9".
            ViewUtils.setTextOrEmpty(
                driverView.scoreTv,
                if (driverInfo.score == 0.0) "5.0" else StringUtils.format("%.01f", driverInfo.score)
            )
            ViewUtils.setTextOrEmpty(
                driverView.orderNumTv,
                AppCommonUtils.getString(R.string.order_count, driverInfo.orderCount)
            )
            val carDesc = OrderTypes.getDriverDisplayName(driverView.orderDetail)
            ViewUtils.setVisible(driverView.carInfoTv, AppCommonUtils.isNotEmpty(carDesc))
            ViewUtils.setTextOrEmpty(driverView.carInfoTv, carDesc)
            ViewUtils.setTextOrEmpty(driverView.carPlateNumTv, driverInfo.plateNum)
        }
        // These binders receive the same order detail and subStatus, with customSpot going only to
        // the prompt, carPoolEntity only to the pool view, and orderId only to the route-fee
        // banner.
        operateView!!.bindData(getOrderDetail(), subStatus)
        carPoolView!!.setData(getOrderDetail(), subStatus, carPoolEntity)
        flightInfoView!!.bindData(getOrderDetail(), subStatus)
        guaranteeView!!.bindData(getOrderDetail(), false)
        msgNotifyView!!.bindRouteFeeBanner(getOrderDetail(), orderId)

        // 初始化最小高度（分状态）
        initMinHeightFlow()
        // Both tasks are queued after the binds above: DelayedRefreshTask through topContentView,
        // and RecallBannerTask after 200 ms.
        postOnTopView(DelayedRefreshTask(this))
        postDelayedRunnable(RecallBannerTask(this))
    }

    /**
     * 刷新详情卡背景颜色
     */
    fun refreshDetailContentBg() {
        checkProbe()
        Logger.i("t3log_ongoing_DalraVanGoingFragment", "refreshDetailContentBg...")
        // Auto-car orders get the auto backgrounds for both the base and the extend area.
        // Special-car orders get the special drag-handle background, and all others get the common
        // one.
        val isAutoWOrder = OrderTypes.isAutoCar(getOrderDetail())
        val baseContentView = bottomBaseContentView
        val baseBgRes = if (isAutoWOrder) R.drawable.shape_circle_top_auto_car else R.drawable.shape_circle_top_grey_12
        baseContentView?.setBackgroundResource(baseBgRes)
        val extendContentView = bottomExtendContentView
        val extendColor = AppCommonUtils.getColor(if (isAutoWOrder) R.color.color_194064 else R.color.color_F7F8FC)
        extendContentView?.setBackgroundColor(extendColor)
        val draggableBgRes = if (OrderTypes.isSpecialCar(getOrderDetail())) R.drawable.on_going_draggable_special_bg
        else R.drawable.on_going_draggable_common_bg
        draggableView?.setBackgroundResource(draggableBgRes)

        val detailFragment = AppCommonUtils.findParentFragment(parentFragment, ExpressDetailFragment::class.java)
        // Card info is needed only when the order has a driver and a parent detail fragment
        // exists. Without either, refreshCardInfo(null) runs.
        if (getOrderDetail().driver != null && detailFragment != null) {
            checkProbe()
            val carInfo = detailFragment.carInfo
            // A carInfo already held by the parent fragment is reused. Otherwise
            // passenger/v1/getCardInfo is requested with the city, the plate (only when there is a
            // driver), the biz type, the car level and the business line, and CardInfoCallback
            // gets the biz type for its reply.
            if (carInfo == null) {
                val goingPresenter = presenter
                Logger.i("t3log_ongoing_DalraVanGoingPresenter", "getCardInfo -> passenger/v1/getCardInfo")
                val map = ModelNetMap("passenger/v1/getCardInfo", goingPresenter.netGroup)
                map.put("cityCode", goingPresenter.ensureOrderDetail().cityCode)
                if (goingPresenter.ensureOrderDetail().driver != null) {
                    map.put("carNo", goingPresenter.ensureOrderDetail().driver!!.plateNum)
                }
                val bizType = OrderTypes.getBizType(goingPresenter.ensureOrderDetail())
                map.put("bizType", bizType)
                map.put(
                    "carLevel",
                    AppCommonUtils.toStringValue(OrderTypes.getCarLevel(goingPresenter.ensureOrderDetail()))
                )
                map.put("newBusinessLine", OrderTypes.getDriverBusinessType(goingPresenter.ensureOrderDetail()))
                NetRequester.get(null).request(map, CardInfoCallback(goingPresenter, bizType))
            } else {
                refreshCardInfo(carInfo)
            }
        } else {
            refreshCardInfo(null)
        }
    }

    fun refreshFragment() {
        checkProbe()
        Logger.i(
            "t3log_ongoing_DalraVanGoingFragment",
            "refreshFragment, [isFirstCreate] : $isFirstCreate, [isNetError] : $isNetError"
        )
        // initData runs on every refresh before anything else reads the order state.
        initData()
        // Lifecycle observers are added only on the first create. onDestroy removes the same list.
        if (isFirstCreate) {
            checkProbe()
            ViewUtils.addObservers(
                lifecycle,
                getOrderTask(),
                getCompensationTask(),
                videoView,
                scrollView,
                safeLocationView,
                msgBannerView,
                driverBannerView,
                carPoolView,
                msgNotifyView
            )
        }
        // A later refresh with no error before it goes straight to loadData. A first create, or a
        // retry after an error, first asks for car-pool points through CarPoolCallback when the
        // driver has arrived, and otherwise also calls loadData.
        if (!isFirstCreate && !isNetError) {
            loadData()
        } else if (isDriverArrived()) {
            presenter.getCarPoolPoints(CarPoolCallback(this))
        } else {
            loadData()
        }
    }

    fun checkPushTips() {
        checkProbe()
        var isTravelling = false
        // Below 300 only the drink banner loads. From 300 to 399, getPathOffsetExceptionStop
        // always runs; isTravelling can only become true on the first create. At 400 and above
        // this method does nothing.
        val status = subStatus
        if (status < 300) {
            loadDrinkBanner()
        } else if (status < 400) {
            // On first create, a waiting type 19 push for this order opens the modify-destination
            // dialog. A type 14 or 17 push, if present, sets isTravelling. Each takeMessage call
            // runs under the manager's lock.
            if (isFirstCreate) {
                val pushManager = PushJumpManager.getInstance()
                val currentOrderId = orderId
                val modifyTypes = arrayOf(19)
                val info = synchronized(pushManager.lock) {
                    pushManager.takeMessage(currentOrderId, *modifyTypes)
                }
                if (info != null) {
                    showModifyDestTipsDialog(info)
                }
                val arriveManager = PushJumpManager.getInstance()
                val arriveOrderId = orderId
                val arriveTypes = arrayOf(14, 17)
                synchronized(arriveManager.lock) {
                    isTravelling = arriveManager.takeMessage(arriveOrderId, *arriveTypes) != null
                }
            }
            presenter.getPathOffsetExceptionStop(isTravelling)
        }
    }

    override fun onOrderUuid(operateCode: String?) {
        checkProbe()
        // Empty codes are ignored, and unknown codes match no branch, so nothing happens for them.
        if (AppCommonUtils.isEmpty(operateCode)) {
            return
        }
        when (operateCode) {
            "CHOOSE_ROUTE" -> {
                if (DeviceInfo.isFastDoubleClick("CHOOSE_ROUTE")) {
                    return
                }
                val goingPresenter = presenter
                checkProbe()
                // Besides the per-key double-click guard, the shared presenter timestamp rejects
                // any call within 500 ms of the last attempt. It is updated even on a rejected
                // call. Example: after a request sent at t, a tap at t+400 is blocked and moves
                // the mark, so a tap at t+800 is blocked too. abs also rejects calls when the
                // clock has moved back within 500 ms.
                val currentTimeMillis = System.currentTimeMillis()
                val isTooFrequent =
                    abs(currentTimeMillis - DalraVanGoingPresenter.lastOrderDetailTime) <= 500L
                DalraVanGoingPresenter.lastOrderDetailTime = currentTimeMillis
                if (isTooFrequent) {
                    Logger.i(
                        "t3log_ongoing_DalraVanGoingPresenter",
                        "getOrderDetailCheckPassPoint -> orderDetailTime <= 500, return."
                    )
                } else {
                    Logger.i(
                        "t3log_ongoing_DalraVanGoingPresenter",
                        "getOrderDetailCheckPassPoint -> passenger/v1/route/info"
                    )
                    val map = ModelNetMap("passenger/v1/route/info", goingPresenter.netGroup)
                    map.put("orderUuid", goingPresenter.ensureRoutePlanUuid())
                    AppCommonUtils.getRouteNetClient().request(map, PassPointsCallback(goingPresenter))
                }
            }
            "SHARE_TRIP" -> {
                if (DeviceInfo.isFastDoubleClick("SHARE_TRIP")) {
                    return
                }
                // When the isCyneTiaEnabled check holds, the user-center service found by ARouter
                // verifies the action for this orderId, and nothing happens if the lookup returns
                // null. Otherwise passenger/v1/user/contact is requested and ContactResultCallback
                // handles the reply.
                if (OrderTypes.isCyneTiaEnabled()) {
                    Logger.i("t3log_ongoing_DalraVanGoingFragment", "onClickCyneTia -> cyneTia")
                    val service = ARouter.getInstance().navigation(IUserCenterArouterService::class.java)
                    service?.verifyUserAction(activity, orderId, TrackingClickListener)
                } else {
                    val goingPresenter = presenter
                    Logger.i(
                        "t3log_ongoing_DalraVanGoingPresenter",
                        "getContactResult -> passenger/v1/user/contact."
                    )
                    NetRequester.get(null).request(
                        ModelNetMap("passenger/v1/user/contact", goingPresenter.netGroup),
                        ContactResultCallback(goingPresenter)
                    )
                }
            }
            "CALL_110" -> {
                val helper = fragmentHelper
                if (helper != null) {
                    helper.openOrderWebPage("")
                }
            }
            "MODIFY_DEST" -> {
                checkProbe()
                // Changing the destination is blocked at status 400 and for new car-pool orders.
                // Otherwise route info is fetched with this fragment's orderId, and
                // OrderDetailCallback takes the reply.
                if (subStatus == 400 || OrderTypes.isNewCarPoolLine(getOrderDetail())) {
                    return
                }
                val goingPresenter = presenter
                val currentOrderId = orderId
                Logger.i(
                    "t3log_ongoing_DalraVanGoingPresenter",
                    "getDestAndPassPoint -> orderId : $currentOrderId"
                )
                val map = ModelNetMap("passenger/v1/route/info", goingPresenter.netGroup)
                map.put("orderUuid", currentOrderId)
                AppCommonUtils.getRouteNetClient().request(map, OrderDetailCallback(goingPresenter))
            }
            "CANCEL_ORDER" -> {
                if (DeviceInfo.isFastDoubleClick("CANCEL_ORDER")) {
                    return
                }
                // The cancel click is tracked with the compensation scene and equity taken from
                // the current equity. A JSONException is only printed, so the event still fires
                // with whatever fields were set. The same equity then goes to the parent detail
                // fragment's submitEquity.
                val equityEntity = getCompensationTask().equity
                checkProbe()
                val orderJson = JSONObject()
                val compensationInfo = PassengerUtils.getCompensationItem(equityEntity)
                try {
                    orderJson.put("paid", AppCommonUtils.toStringValue(compensationInfo.compensationScene))
                    orderJson.put("payment", compensationInfo.compensatedEquity)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                SensorAnalyticsAPI.instance.track2("C_Waitingfor_Cancelclick", orderJson)
                val detailFragment = AppCommonUtils.findParentFragment(parentFragment, ExpressDetailFragment::class.java)
                detailFragment?.submitEquity(getCompensationTask().equity)
            }
            "PEOPLE_CAR_NO_MATCH" -> {
                if (DeviceInfo.isFastDoubleClick("PEOPLE_CAR_NO_MATCH")) {
                    return
                }
                val goingPresenter = presenter
                Logger.i(
                    "t3log_ongoing_DalraVanGoingPresenter",
                    "getComplaintInfo -> autoWOrder/v1/complaintCopy"
                )
                // The complaint text is requested through the auto-order client, not the common
                // one, and ComplaintInfoCallback handles the reply.
                val map = ModelNetMap("autoWOrder/v1/complaintCopy", goingPresenter.netGroup)
                AppCommonUtils.getAutoOrderNetClient().request(map, ComplaintInfoCallback(goingPresenter))
            }
        }
    }

    fun refreshUpgradeDialog() {
        checkProbe()
        var isShowedUpgradeCabin = false
        val currentOrderId = orderId
        checkProbe()
        // With an empty orderId the pref lookup is skipped and the offer counts as not shown. A
        // stored true under "upgrade_car_" plus the order id stops the request.
        if (!AppCommonUtils.isEmpty(currentOrderId)) {
            val showed = presenter.ensurePrefStore().getBoolean("upgrade_car_$currentOrderId")
            if (showed != null && showed) {
                isShowedUpgradeCabin = true
            }
        }
        val upgrade = OrderTypes.getUpgrade(getOrderDetail())
        Logger.i(
            "t3log_ongoing_DalraVanGoingFragment",
            "refreshUpgradeDialog, [isShowedUpgradeCabin] : $isShowedUpgradeCabin, [upgrade] : $upgrade"
        )
        // The upgrade request needs both conditions: not marked as shown and an upgrade value
        // above 0. It sends the route plan uuid and the area code through the cabin client, and
        // UpgradeCabinCallback handles the reply.
        if (!isShowedUpgradeCabin && upgrade > 0) {
            val goingPresenter = presenter
            Logger.i("t3log_ongoing_DalraVanGoingPresenter", "getUpgradeCabin -> passenger/v1/upgradeCabin")
            val map = ModelNetMap("passenger/v1/upgradeCabin", goingPresenter.netGroup)
            map.put("routePlanUuid", goingPresenter.ensureRoutePlanUuid())
            map.put("adCode", goingPresenter.ensureOrderDetail().areaCode)
            AppCommonUtils.getCabinNetClient().request(map, UpgradeCabinCallback(goingPresenter))
        }
    }

    fun refreshVideoTask() {
        checkProbe()
        runIfOrderStatusChanged(VideoShowTask(this))
    }

    /**
     * Only -1 is forwarded, which puts the screen into the error state; every other value is
     * ignored here.
     */
    override fun onStateChanged2(state: Int) {
        checkProbe()
        if (-1 == state) {
            showLoadingState(state)
        }
    }

    /**
     * Sends customSpot and driverLocation to the order map, with the route flag taken from
     * needShowRoute. Nothing happens without a listener.
     */
    fun updateMapCarInfo() {
        orderMapListener?.refreshMarkers(
            true, false, customSpot, driverLocation,
            AppCommonUtils.needShowRoute(getOrderDetail())
        )
    }

    fun setBottomExContentMinHeight(minHeight: Int) {
        // The requested height is recorded first, so bottomContentHeight follows every value
        // passed in.
        bottomContentHeight = minHeight
        val screenHeight = ScreenUtils2.getScreenHeight()
        var contentHeight = scrollView!!.height
        Logger.i(
            "t3log_ongoing_DalraVanGoingFragment",
            "getMaxContentHeight, [scrollView.height] : " + AppCommonUtils.px2dp(contentHeight) +
                    ", [screenHeight] : " + AppCommonUtils.px2dp(screenHeight)
        )
        // The full content height is found in up to three steps. First the scroll view's height;
        // if that is below the screen height, the visible display frame's bottom; if that is still
        // below, the real screen height. Example: a scroll height of 2200 against a 2340 screen
        // falls through to a frame bottom of 2340, which is not below, so 2340 is used.
        if (contentHeight < screenHeight) {
            if (activity != null) {
                val window = activity!!.window
                if (window != null) {
                    val decorView = window.decorView
                    decorView?.getWindowVisibleDisplayFrame(windowRect)
                }
            }
            contentHeight = windowRect.bottom
            Logger.i(
                "t3log_ongoing_DalraVanGoingFragment",
                "getMaxContentHeight, [DecorView.bottom] : " + AppCommonUtils.px2dp(contentHeight) +
                        ", [screenHeight] : " + AppCommonUtils.px2dp(screenHeight)
            )
            if (contentHeight < screenHeight) {
                contentHeight = ScreenUtils2.getScreenRealHeight()
                Logger.i(
                    "t3log_ongoing_DalraVanGoingFragment",
                    "getMaxContentHeight, [screenRealHeight] : " + AppCommonUtils.px2dp(contentHeight) +
                            ", [screenHeight] : " + AppCommonUtils.px2dp(screenHeight)
                )
            }
        }

        // The top area's minimum height is the content height minus the bottom minimum, and never
        // less than aui_dp_560. Continuing the example, with minHeight 600 the top gets 1740,
        // unless aui_dp_560 resolves to more.
        val computedHeight = contentHeight - minHeight
        Logger.i(
            "t3log_ongoing_DalraVanGoingFragment",
            "setBottomExContentMinHeight, [topContentHeight] : " + AppCommonUtils.px2dp(computedHeight) +
                    ", [bottomExContentMinHeight] : " + AppCommonUtils.px2dp(minHeight)
        )
        val finalHeight = max(computedHeight, AppCommonUtils.getDimensionPixelSize(R.dimen.aui_dp_560))
        topContentView?.minimumHeight = finalHeight
    }

    /**
     * 底部区域动画
     *
     * @param height   目标高度
     * @param listener 动画结束监听
     */
    fun animateBottomHeight(height: Int, listener: AnimatorCallback?) {
        // A running animation is cancelled first, so two animations never write the height at
        // once. With no listener the height jumps straight to the target. With a listener and an
        // unchanged height, the height is applied again and onAnimationEnd(null) is called
        // directly. Otherwise the height animates linearly over 300 ms from bottomContentHeight to
        // the target, and FragmentAnimationListener handles each frame.
        val animator = heightAnimator
        if (animator != null && animator.isRunning) {
            heightAnimator!!.cancel()
        }
        if (listener == null) {
            setBottomExContentMinHeight(height)
            return
        }
        if (bottomContentHeight == height) {
            setBottomExContentMinHeight(height)
            listener.onAnimationEnd(null)
            return
        }
        heightAnimator = ValueAnimator.ofInt(bottomContentHeight, height)
        heightAnimator!!.duration = 300L
        heightAnimator!!.interpolator = LinearInterpolator()
        heightAnimator!!.addUpdateListener(FragmentAnimationListener(this))
        heightAnimator!!.addListener(listener)
        heightAnimator!!.start()
    }

    override fun getTrackProperties(): JSONObject? {
        // Statuses of 220 or below, -1 included, get the first screen name. Statuses from 221 to
        // 400 get the second. Anything above 400 returns null.
        val status = subStatus
        if (status <= 220) {
            return PassengerUtils.createScreenProperties("\u7b49\u5f85\u63a5\u9a7e\u9875")
        }
        if (status <= 400) {
            return PassengerUtils.createScreenProperties("\u884c\u7a0b\u4e2d\u9875\u9762")
        }
        return null
    }

    override fun initView2(view: View, bundle: Bundle?) {
        checkProbe()
        Logger.i("t3log_ongoing_DalraVanGoingFragment", "afterViewCreate ...")
        checkProbe()
        Logger.i("t3log_ongoing_DalraVanGoingFragment", "initView...")
        // findViewSafe results are cast to nullable types, but the listener wiring below uses !!,
        // so the express_detail_info_going layout has to contain every one of these ids.
        loadErrorView = ViewUtils.findViewSafe(view, R.id.load_error_view) as OnGoingErrorView?
        skeletonView = ViewUtils.findViewSafe(view, R.id.skeleton_view)
        draggableView = ViewUtils.findViewSafe(view, R.id.draggable_view)
        marketImageView = view.findViewById(R.id.market_iv)
        safeLocationView = ViewUtils.findViewSafe(view, R.id.going_safe_location_view) as OnGoingSafeLocationView?
        scrollView = ViewUtils.findViewSafe(view, R.id.intercept_scroll_ly) as InterceptNestedScrollView?
        val scrollContentView = view.findViewById<View>(R.id.scroll_content_ly)
        topContentView = view.findViewById(R.id.top_content_view)
        bottomBaseContentView = ViewUtils.findViewSafe(view, R.id.bottom_base_content_ly)
        bottomExtendContentView = ViewUtils.findViewSafe(view, R.id.bottom_extend_content_ly)
        val interceptScrollView = scrollView
        // Each non-null view in this array is added to the scroll view's interceptViews. The loop
        // bound of 3 matches the array's length.
        val interceptViews = arrayOf<View?>(scrollContentView, topContentView, safeLocationView)
        checkProbe()
        if (AppCommonUtils.isNotEmptyArray(interceptViews)) {
            for (i in 0 until 3) {
                val interceptView = interceptViews[i]
                if (interceptView != null) {
                    interceptScrollView!!.interceptViews.add(interceptView)
                }
            }
        }
        newComerView = ViewUtils.findViewSafe(view, R.id.new_comer_view) as OnGoingNewComerView?
        walkGuideView = ViewUtils.findViewSafe(view, R.id.walk_guide_view) as OnGoingWalkGuideView?
        detailBgImageView = ViewUtils.findViewSafe(view, R.id.detail_bg_pic_iv) as ImageView?
        promptView = ViewUtils.findViewSafe(view, R.id.order_prompt_view) as OnGoingPromptView?
        msgBannerView = ViewUtils.findViewSafe(view, R.id.msg_banner_view) as MsgBannerView?
        driverInfoView = ViewUtils.findViewSafe(view, R.id.driver_view) as OnGoingDriverInfoView?
        driverBannerView = ViewUtils.findViewSafe(view, R.id.driver_banner_view) as DriverBannerView?
        operateView = ViewUtils.findViewSafe(view, R.id.operate_view) as OnGoingOperateView?
        flightInfoView = ViewUtils.findViewSafe(view, R.id.flight_view) as OnGoingFlightInfoView?
        guaranteeView = ViewUtils.findViewSafe(view, R.id.guarantee_view) as ServiceGuaranteeView?
        carPoolView = ViewUtils.findViewSafe(view, R.id.car_pool_view) as OnGoingCarPoolView?
        msgNotifyView = ViewUtils.findViewSafe(view, R.id.msg_notify_view) as OnGoingMsgNotifyView?
        videoView = ViewUtils.findViewSafe(view, R.id.video_view) as OnGoingVideoView?
        bottomMarginView = ViewUtils.findViewSafe(view, R.id.bottom_margin_view)
        checkProbe()
        // Every listener wraps this fragment, so callbacks from these views reach the fragment's
        // methods and fields.
        driverInfoView!!.setCallClickListener(DriverCallClickListener(this))
        operateView!!.setOperateItemClickListener(this)
        scrollView!!.setOnScrollChangedCallback(DalraVanScrollListener(this))
        safeLocationView!!.setSafeLocationListener(SafeLocationListener(this))
        loadErrorView!!.setLoadDataErrorListener(DalraVanHolder(this))
        videoView!!.setVideoListener(ExpressPlayVideoNoticeRequester(this))
        newComerView!!.setViewVisibilityChangedListener(OngoingFocusListener(this))
        walkGuideView!!.setViewVisibilityChangedListener(ViewAnchorCallback(this))
        msgBannerView!!.setViewVisibilityChangedListener(MsgBannerVisibilityListener(this))
        driverBannerView!!.setViewVisibilityChangedListener(DriverBannerVisibilityListener(this))
        getCompensationTask().callback = EquityBannerListener(this)
        // The skeleton is shown before refreshFragment, so the panel is blanked and shrunk to
        // dp_16 while data loads.
        showLoadingState(1)
        refreshFragment()
    }

    fun refreshCardInfo(carCardInfoEntity: CarInfoEntity?) {
        // Card info is redrawn only when initData saw a change of status or order.
        runIfOrderStatusChanged(CardInfoRefreshTask(this, carCardInfoEntity))
    }

    /**
     * 初始化最小高度（分状态）
     */
    fun initMinHeightFlow() {
        Logger.i("t3log_ongoing_DalraVanGoingFragment", "setInitMinHeight...")
        // In the special car-pool layout, the bottom is set at once to computeTopHeight. On first
        // create the map is then centered and FragmentTickConsumer runs after 100 ms. After a load
        // error only FragmentTickOneConsumer runs after 100 ms. In all other cases the map is
        // simply centered. Other layouts hand the work to FragmentRefreshRunnable through
        // topContentView.
        if (isSpecialLayout()) {
            animateBottomHeight(computeTopHeight(), null)
            if (isFirstCreate) {
                scrollMapToCenterArea()
                postDelayedConsumer(FragmentTickConsumer(this))
            } else if (isNetError) {
                postDelayedConsumer(FragmentTickOneConsumer(this))
            } else {
                scrollMapToCenterArea()
            }
        } else {
            postOnTopView(FragmentRefreshRunnable(this))
        }
    }

    /**
     * @param state 0 正常，1 加载中，-1 加载失败
     */
    fun setLoadingMinHeight(state: Int) {
        // State 0 only removes the vertical offset.
        if (state == 0) {
            val contentView: View? = scrollView
            contentView?.translationY = 0f
        } else {
            // For loading and for errors, the scroll goes back to the top and the bottom minimum
            // height is set to dp_16 without animation. The scroll view is then pushed down by the
            // same dp_16 through translationY.
            Logger.i("t3log_ongoing_DalraVanGoingFragment", "setLoadingMinHeight...")
            scrollContentTo(0)
            val loadingHeight = AppCommonUtils.getDimensionPixelSize(R.dimen.dp_16)
            animateBottomHeight(loadingHeight, null)
            val contentView: View? = scrollView
            contentView?.translationY = loadingHeight.toFloat()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.express_detail_info_going
    }

    fun showLoadingState(state: Int) {
        if (activityGone()) {
            return
        }
        // State 1 clears the views, shows the skeleton and shrinks the panel. The skeleton dialog
        // is built from on_going_detail_info_skeleton on first use and reused after that.
        if (state == 1) {
            Logger.i("t3log_ongoing_DalraVanGoingFragment", "showSkeletonLoading...")
            ViewUtils.setVisible(loadErrorView, false)
            resetViews()
            checkProbe()
            ViewUtils.setVisible(skeletonView, true)
            val skeleton = skeletonLoadingDialog
            if (skeleton == null) {
                val builder = PassengerUtils.bindSkeleton(skeletonView)
                builder.load(R.layout.on_going_detail_info_skeleton)
                skeletonLoadingDialog = builder.show()
            } else {
                skeleton.show()
            }
            setLoadingMinHeight(1)
        } else if (state == 0) {
            Logger.i("t3log_ongoing_DalraVanGoingFragment", "hideSkeletonLoading...")
            hideSkeletonLoading()
            ViewUtils.setVisible(loadErrorView, false)
            setLoadingMinHeight(0)
        } else {
            Logger.i("t3log_ongoing_DalraVanGoingFragment", "showLoadDataError...")
            hideSkeletonLoading()
            resetViews()
            subStatus = -1
            isNetError = true
            ViewUtils.setVisible(loadErrorView, true)
            setLoadingMinHeight(-1)
        }
    }

    fun scrollContentTo(state: Int) {
        // State 0 jumps to the top. States 1 and 2 smooth-scroll over 500 ms, and only once the
        // driver has arrived; any other state does nothing.
        if (state != 0) {
            if (state != 1) {
                // State 2 needs a pending sub-order, meaning an index other than -1. Its offset is
                // counted in dp_57 rows. With two or fewer sub-orders it is count rows plus dp_20;
                // with more it is min(max(index, 1) + 2, count) rows. Example with 5 sub-orders:
                // index 0 gives 3 rows and index 4 gives 5 rows.
                if (state == 2 && isDriverArrived()) {
                    val currentIndex = OrderTypes.getFirstPendingSubOrderIndex(carPoolEntity)
                    if (-1 != currentIndex) {
                        val count = OrderTypes.getSubOrderCount(carPoolEntity)
                        val scrollY = if (count <= 2) {
                            AppCommonUtils.getDimensionPixelSize(R.dimen.dp_57) * count +
                                    AppCommonUtils.getDimensionPixelSize(R.dimen.dp_20)
                        } else {
                            AppCommonUtils.getDimensionPixelSize(R.dimen.dp_57) *
                                    min(max(currentIndex, 1) + 2, count)
                        }
                        scrollView!!.smoothScrollTo(0, scrollY, 500)
                    }
                }
            } else if (isDriverArrived()) {
                // State 1 ignores the pending index. It scrolls count rows plus dp_20 when there
                // are two sub-orders or fewer, and a fixed three dp_57 rows otherwise.
                val count = OrderTypes.getSubOrderCount(carPoolEntity)
                val scrollY = if (count <= 2) {
                    AppCommonUtils.getDimensionPixelSize(R.dimen.dp_57) * count +
                            AppCommonUtils.getDimensionPixelSize(R.dimen.dp_20)
                } else {
                    AppCommonUtils.getDimensionPixelSize(R.dimen.dp_57) * 3
                }
                scrollView!!.smoothScrollTo(0, scrollY, 500)
            }
        } else {
            scrollView!!.scrollTo(0, 0)
        }
    }

    fun showToast(msg: String?) {
        checkProbe()
        // The toast is dropped when the screen is already gone.
        if (activityGone()) {
            return
        }
        context
        ToastUtils.showShortText(msg)
    }

    fun showDrinkSafeBanner(drinkBannerEntity: DrinkBannerEntity?) {
        checkProbe()
        if (!activityGone()) {
            val view = safeLocationView
            if (view != null) {
                checkProbe()
                val arrayList = ArrayList<VerticalTipsEntity>()
                // A drink tip (type 1) comes first, and only when the entity has a title and the
                // safe view's status is not 400.
                if (drinkBannerEntity != null && AppCommonUtils.isNotEmpty(drinkBannerEntity.title)
                    && 400 != view.orderStatus
                ) {
                    val drinkTips = VerticalTipsEntity()
                    drinkTips.type = 1
                    drinkTips.title = drinkBannerEntity.title
                    drinkTips.btnYesTitle = drinkBannerEntity.btnYesTitle
                    drinkTips.btnNoTitle = drinkBannerEntity.btnNoTitle
                    arrayList.add(drinkTips)
                }
                val list: List<String>?
                if (400 == view.orderStatus) {
                    list = SafeRotationManager.getInstance()
                        .getDataByBusinessLineAndRouteNode(OrderTypes.getBizType(view.orderDetail), 3)
                } else {
                    list = SafeRotationManager.getInstance()
                        .getDataByBusinessLineAndRouteNode(OrderTypes.getBizType(view.orderDetail), 2)
                }
                if (AppCommonUtils.isNotEmptyCollection(list)) {
                    for (title in list!!) {
                        if (AppCommonUtils.isEmpty(title)) {
                            continue
                        }
                        val verticalTipsEntity = VerticalTipsEntity()
                        verticalTipsEntity.title = title
                        verticalTipsEntity.type = 0
                        arrayList.add(verticalTipsEntity)
                    }
                }
                val size = AppCommonUtils.sizeOf(arrayList)
                // The view is refilled only when the item count differs from tipsCount. For
                // example, going from 3 to 4 items refills the list, while 4 to 4 only logs.
                if (view.tipsCount == size) {
                    Logger.i(view.getLogTag(), "showDrinkSafeBanner, data no changed, [dataList size] \uff1a $size")
                } else {
                    Logger.i(
                        view.getLogTag(),
                        "showDrinkSafeBanner -> data has changed, addSomeTipsData, [pre size] : " +
                                view.tipsCount + ", [cur size] : " + size
                    )
                    view.tipsCount = size
                    view.addSomeTipsData(arrayList)
                }
            }
        }
    }

    fun showDriverLocation(vehicleFeatureEntity: VehicleFeatureEntity?) {
        checkProbe()
        checkProbe()
        // A non-empty message posts VehicleMessageTask after 200 ms. It is skipped when the banner
        // is visible and already holds the "driver_location" child.
        if (vehicleFeatureEntity != null && !AppCommonUtils.isEmpty(vehicleFeatureEntity.msg)) {
            var isBannerShown = false
            if (ViewUtils.isVisible(driverBannerView)) {
                val bannerView = driverBannerView!!
                checkProbe()
                val holder = bannerView.childViews["driver_location"]
                isBannerShown = holder != null && bannerView.indexOfChild(holder.itemView) >= 0
            }
            if (!isBannerShown) {
                Logger.i("t3log_ongoing_DalraVanGoingFragment", "updateDriverLocation...")
                postDelayedRunnable(VehicleMessageTask(this, vehicleFeatureEntity))
            }
        }
        // 已有的位置信息
        val orginEntity = vehicleFeature
        checkProbe()
        // A new position needs both coordinates above 0.0 and a change from the stored
        // vehicleFeature. The comparison uses the previous entity, because the new one is stored
        // only at the end of the method.
        if (vehicleFeatureEntity != null && vehicleFeatureEntity.currentLat > 0.0 && vehicleFeatureEntity.currentLng > 0.0
            && (orginEntity == null || vehicleFeatureEntity.currentLat != orginEntity.currentLat
                    || vehicleFeatureEntity.currentLng != orginEntity.currentLng)
        ) {
            // The route runs from the order origin to the driver's new position. mapRouterService
            // is resolved through ARouter once and then kept. DriverLocationConsumer receives the
            // result, and the subscription joins disposables.
            val orginAddress = AddressEntity(
                getOrderDetail().originLat, getOrderDetail().originLng,
                getOrderDetail().title
            )
            if (driverLocation == null) {
                driverLocation = DriverLocationEntity()
            }
            driverLocation!!.setUuid(orderId + "+" + OrderTypes.getBizType(getOrderDetail()))
            driverLocation!!.setLat(vehicleFeatureEntity.currentLat).setLng(vehicleFeatureEntity.currentLng)
            val address = AddressEntity(driverLocation!!.lat, driverLocation!!.lng, "")
            val d = disposables
            if (mapRouterService == null) {
                mapRouterService = ARouter.getInstance().navigation(IMapArouterService::class.java)
            }
            val observable = mapRouterService!!.planRoute(orginAddress, address, null)
            d.add(observable.compose(RxTransformers.observableTransformer()).subscribe(DriverLocationConsumer(this)))
        } else {
            Logger.i(
                "t3log_ongoing_DalraVanGoingFragment",
                "showDriverLocation, driverLatLng invalid or no changed."
            )
        }
        if (vehicleFeatureEntity != null) {
            vehicleFeature = vehicleFeatureEntity
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        checkProbe()
        super.onActivityResult(requestCode, resultCode, intent)
        // The 20101 path needs RESULT_OK and an intent. An ADDRESS_INFO extra and a parent detail
        // fragment are both required to store the selected address on that fragment's presenter,
        // mark a status refresh as pending and ask its view to switch the status fragment with 20,
        // 20.
        if (Activity.RESULT_OK == resultCode && intent != null && requestCode == 20101) {
            Logger.i(
                "t3log_ongoing_DalraVanGoingFragment",
                "onActivityResult, jump DalraVanChangeTripFragment."
            )
            val addressSelectedEntity = intent.getSerializableExtra("ADDRESS_INFO") as AddressSelectedEntity?
            val detailFragment = AppCommonUtils.findParentFragment(parentFragment, ExpressDetailFragment::class.java)
            if (addressSelectedEntity != null && detailFragment != null) {
                val detailPresenter = detailFragment.presenter
                checkProbe()
                detailPresenter.selectedAddress = addressSelectedEntity
                detailPresenter.statusRefreshPending = true
                if (detailPresenter.view != null) {
                    detailPresenter.view?.switchStatusFragment(20, 20)
                }
            }
        }
    }

    override fun onBackPressedImpl(): Boolean {
        checkProbe()
        val view = videoView
        if (view != null) {
            checkProbe()
            Logger.i(view.getLogTag(), "onBackPressed...")
            val player = view.smallVideoView
            // When a video view exists, true is returned right away if smallVideoView is null or
            // its onBackPressed returns false. Only when that call returns true does the parent
            // detail fragment's handleBack run, followed by the base handler, and false comes
            // back.
            if (if (player != null) !player.onBackPressed() else true) {
                return true
            }
        }
        val detailFragment = AppCommonUtils.findParentFragment(parentFragment, ExpressDetailFragment::class.java)
        detailFragment?.handleBack()
        super.onBackPressedImpl()
        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        checkProbe()
        super.onConfigurationChanged(newConfig)
        // A return to portrait recomputes the minimum heights, because the screen and window sizes
        // used by setBottomExContentMinHeight change with orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger.i(
                "t3log_ongoing_DalraVanGoingFragment",
                "onConfigurationChanged, portrait -> setInitMinHeight."
            )
            initMinHeightFlow()
        }
    }

    override fun onDestroy() {
        checkProbe()
        super.onDestroy()
        checkProbe()
        // Removes the same observer list that refreshFragment added. getOrderTask and
        // getCompensationTask may create new instances here if none existed yet. Map cache
        // subscriptions and this fragment's disposables are cleared too, so pending timers and
        // route plans do not call back after destruction.
        ViewUtils.removeObservers(
            lifecycle,
            getOrderTask(),
            getCompensationTask(),
            videoView,
            scrollView,
            safeLocationView,
            msgBannerView,
            driverBannerView,
            carPoolView,
            msgNotifyView
        )
        MapCacheManager.clearDisposables()
        dismissAllDialogs()
        disposables.clear()
    }

    /** Shows the modify-destination tips when a push of that kind (type 19) waits for this order. */
    fun showModifyDestTips() {
        // Unlike checkPushTips, this does not look at isFirstCreate or at the status.
        val pushManager = PushJumpManager.getInstance()
        val info = synchronized(pushManager.lock) { pushManager.takeMessage(orderId, 19) }
        if (info != null) {
            showModifyDestTipsDialog(info)
        }
    }

    fun showModifyDestTipsDialog(pushContentInfo: PushContentInfo?) {
        checkProbe()
        // Nothing happens without a context or while an earlier instance is still showing. A
        // hidden old instance is replaced by a new dialog.
        if (context == null) {
            return
        }
        val dialog = modifyDestTipsDialog
        if (dialog != null && dialog.isShowing) {
            return
        }
        Logger.i("t3log_ongoing_DalraVanGoingFragment", "showModifyDestTipsDialog...")
        modifyDestTipsDialog = ModifyDestTipsDialog(context!!, pushContentInfo, this)
        modifyDestTipsDialog!!.show()
    }

    fun showNewMsgRemind(show: Boolean) {
        checkProbe()
        driverInfoView?.setNewMsgRemindStatus(show)
    }

    fun stopVideo() {
        checkProbe()
        videoView?.exitVideoView()
    }

    fun animateViewVisibility(view: View?, show: Boolean, height: Int, offset: Int) {
        checkProbe()
        // Runs only while neither the skeleton nor the error view is visible, and view must then
        // be non-null. When the slide ends, finishAfterAnimation recenters the map for the new
        // panel size.
        if (isBottomSheetVisible()) {
            val animationCallback = object : AnimatorCallback {
                override fun onAnimationStart(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    checkProbe()
                    finishAfterAnimation(this@DalraVanGoingFragment)
                }
            }
            checkProbe()
            ViewUtils.post(view, SlideAnimationRunnable(view!!, show, height, offset, animationCallback))
        }
    }

    override fun unique(): String {
        checkProbe()
        val status = subStatus
        // Uses the same status buckets as getTrackProperties. Statuses above 400 return an empty
        // string instead of null.
        if (status <= 220) {
            return "0199.017.000.000"
        }
        if (status <= 400) {
            return "0199.022.000.000"
        }
        return ""
    }

    fun isBottomSheetVisible(): Boolean {
        checkProbe()
        return !ViewUtils.isVisible(skeletonView) && !ViewUtils.isVisible(loadErrorView)
    }

    fun isSpecialLayout(): Boolean {
        checkProbe()
        // True only once the driver has arrived and the car-pool entity has tips. This choice
        // switches computeTopHeight and initMinHeightFlow to the car-pool sizing.
        return isDriverArrived() && OrderTypes.hasCarPoolTips(carPoolEntity)
    }

    fun dismissAllDialogs() {
        checkProbe()
        dismissPeopleCarNoMatchDialog()
        checkProbe()
        // The feedback dialog is closed with a plain dismiss, while the others animate. Each field
        // is cleared only if its dialog was showing.
        val feedBackDialog = feedBackQuestionDialog
        if (feedBackDialog != null && feedBackDialog.isShowing) {
            Logger.i("t3log_ongoing_DalraVanGoingFragment", "dismissFeedBackQuestionDialog...")
            feedBackDialog.dismiss()
            feedBackQuestionDialog = null
        }
        checkProbe()
        val succeedDialog = carPoolSucceedDialog
        if (succeedDialog != null && succeedDialog.isShowing) {
            Logger.i("t3log_ongoing_DalraVanGoingFragment", "dismissCarPoolSucceedDialog...")
            succeedDialog.dismissWithAnimation()
            carPoolSucceedDialog = null
        }
        checkProbe()
        val modifyDialog = modifyDestTipsDialog
        if (modifyDialog != null && modifyDialog.isShowing) {
            Logger.i("t3log_ongoing_DalraVanGoingFragment", "dismissModifyDestTipsDialog...")
            modifyDialog.dismissWithAnimation()
            modifyDestTipsDialog = null
        }
        dismissDialogV()
        dismissDialogW()
    }

    override fun getScreenUrl(): String? {
        return null
    }

    /**
     * Static helpers for callers that hold only a fragment reference. Each runs the probe check
     * first and then forwards to the fragment.
     */
    companion object {
        const val DEFAULT_STATE = 0

        /**
         * Used as the end callback of animateViewVisibility, so the map is recentered after a
         * section slides in or out.
         */
        @JvmStatic
        fun finishAfterAnimation(fragment: DalraVanGoingFragment) {
            fragment.checkProbe()
            fragment.scrollMapToCenterArea()
        }

        @JvmStatic
        fun getFragmentHelper(fragment: DalraVanGoingFragment): DetailFragmentHelper? {
            fragment.checkProbe()
            return fragment.fragmentHelper
        }

        @JvmStatic
        fun getOrderId(fragment: DalraVanGoingFragment): String? {
            fragment.checkProbe()
            return fragment.orderId
        }

        @JvmStatic
        fun getNewComerView(fragment: DalraVanGoingFragment): OnGoingNewComerView? {
            fragment.checkProbe()
            return fragment.newComerView
        }

        @JvmStatic
        fun getMsgBannerView(fragment: DalraVanGoingFragment): MsgBannerView? {
            fragment.checkProbe()
            return fragment.msgBannerView
        }
    }
}
