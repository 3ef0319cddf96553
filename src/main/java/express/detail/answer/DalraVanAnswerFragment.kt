/*
 * Runs the waiting-for-dispatch page of an express order. It binds the layout's views and shows a
 * skeleton loading state. It then fills a list of the vehicles being called, a list of types that
 * can be added, and one equity banner, all inside a bottom sheet whose slide fades a header and
 * re-centres the map. Order data comes from extendDelegate.orderDetail, while requests, timers and
 * disposables belong to the presenter. initView2 must run first, because it fills the view fields
 * that most methods unwrap with !!. Most methods begin by calling reportProbe.
 */
package express.detail.answer

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.android.track.sdk.TrackDataAPI
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.t3.common.map.entity.T3LatLng
import com.t3.network.common.ModelNetMap
import com.briletia.aui.display.loading.T3LoadingButton
import com.briletia.passenger.base.entity.OrderEntity
import com.briletia.passenger.base.entity.vo.LocationVO
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.baselib.data.entity.CarDimensionFaresEntity
import com.briletia.passenger.baselib.view.TextViewFlipper
import com.briletia.passenger.business.safe.SafeLocationView
import com.briletia.passenger.business.safe.SafeRotationManager
import com.briletia.passenger.business.view.CommonEmptyView
import com.briletia.passenger.business.view.InterceptPartEventCoordinatorLayout
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.AnswerConfigEntity
import com.briletia.passenger.module.brivitia.data.MemberVipPrivilegeEntity
import com.briletia.passenger.module.brivitia.data.NewcomerCardEntity
import com.briletia.passenger.module.brivitia.data.VehicleInfoEntity
import com.briletia.passenger.module.brivitia.detail.answer.DalraVanAnswerPresenter
import com.briletia.passenger.module.brivitia.detail.answer.view.NewcomerDiscountCardView
import com.briletia.passenger.module.brivitia.detail.base.DalraVanDelegate
import com.briletia.passenger.module.brivitia.view.GuideTipsView
import com.briletia.passenger.module.brivitia.view.MustReachEquityView
import com.briletia.passenger.module.brivitia.view.PriorityDispatchOrderView
import f.j.init.AppContext
import app.common.AppCommonUtils
import app.common.DeviceInfo
import app.common.ScreenUtils2
import app.image.ImageLoader2
import app.log.logWithStackInfo
import app.home.HomeManager
import app.business.market.MarketManager
import app.mvp.lifecycle.MultiPresenterActivity
import app.util.CommonHelper
import app.util2.RxTransformers
import app.express.detail.DalraVanFragment
import app.express.detail.ExpressOrderCreateCallback
import app.brivitia.fare.adapter.CarTypeAdapter
import app.brivitia.fare.adapter.CarTypeAdapter2
import app.dialog.cancel.ExpressCallingDialog as AnswerWaitingDialog
import app.dialog.cancel.CheckCancelWaitingDialog
import app.dialog.cancel.ExpressAnswerDialog
import app.dialog.cancel.AnswerRecommendDialog as PendingPaymentFragment
import app.brivitia.check.SelectableView
import app.order.util.OrderTypes
import equity.ui.listener.TrackCallClickListener
import equity.ui.listener.CompensateTipsDialog as SecondaryRecommendDialog
import app.pay.presenter.PresenterCallback
import app.pay.presenter.PresenterDialogHelper
import app.util2.PassengerUtils
import app.util2.trackCompensationResult
import app.util2.trackOrderCancelClick
import app.pay.express.prepay.callback.AdvancePayDialog
import app.ui.visibility.Showable as PresenterCallbackDialog
import f.b.d.track.identity.PageTrackable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import monitor.ProbeCenter
import org.json.JSONException
import org.json.JSONObject

// 方法探针：处于已登记模式时上报，否则清除上报器
private fun reportProbe() {
    // Reporting happens only while a reporter is set. Any mode other than "0" to "4" drops the
    // reporter, so later calls do nothing until something sets it again.
    if (ProbeCenter.reporter != null) {
        when (ProbeCenter.mode) {
            "0", "1", "2", "3", "4" -> {
                // The same payload, arrayOf(1), is sent on every call. The return skips the
                // clearing below.
                ProbeCenter.reporter!!.report(arrayOf(1))
                return
            }
        }
        // The reporter is cleared while holding ProbeCenter.lock, so this does not interleave with
        // other code synchronised on that lock. The null check above runs outside the lock.
        synchronized(ProbeCenter.lock) {
            ProbeCenter.reporter = null
        }
    }
}

/**
 * 等待页面Fragment，提供常规加载状态显示和网络失败时的异常状态显示
 */
@SensorsDataFragmentTitle(title = "等待派单页")
class DalraVanAnswerFragment : MultiPresenterActivity<DalraVanAnswerPresenter, DalraVanDelegate>(),
    SelectableView,
    View.OnClickListener, CarTypeAdapter2.FareDetailCallback,
    PageTrackable, SafeLocationView.ISafeLocationListener {
    /**
     * Root coordinator. safeLocationView is registered on it as interceptable, and
     * refreshSheetLayout posts its layout updater to it.
     */
    @JvmField var rootContainer: InterceptPartEventCoordinatorLayout? = null
    /**
     * Behaviour of the rl_waiting_lay sheet. Its state drives back handling, the header animation
     * and map centring.
     */
    @JvmField var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    @JvmField var safeLocationView: SafeLocationView? = null
    @JvmField var headLayout: ConstraintLayout? = null
    @JvmField var guideTipsView: GuideTipsView? = null
    @JvmField var dragView: View? = null
    @JvmField var orderInfoLayout: View? = null
    @JvmField var newcomerCardView: NewcomerDiscountCardView? = null
    @JvmField var memberVipOrderView: PriorityDispatchOrderView? = null
    @JvmField var mustReachEquityView: MustReachEquityView? = null
    @JvmField var callingMoreText: TextView? = null
    @JvmField var orderLayout: ConstraintLayout? = null
    @JvmField var appendCarLayout: View? = null
    @JvmField var waitTitleText: TextView? = null
    @JvmField var waitOrderedTitle: TextView? = null
    @JvmField var waitOrderedSubtitle: TextView? = null
    @JvmField var waitContentFlipper: TextViewFlipper? = null
    @JvmField var loadingImage: ImageView? = null
    @JvmField var cancelOrderText: TextView? = null
    @JvmField var callingCarList: RecyclerView? = null
    @JvmField var remarkImage: ImageView? = null
    @JvmField var appendTitle: TextView? = null
    @JvmField var appendCarList: RecyclerView? = null
    @JvmField var appendCarButton: T3LoadingButton? = null
    @JvmField var appendCarContainer: FrameLayout? = null
    @JvmField var bottomShadow: View? = null
    @JvmField var emptyView: CommonEmptyView? = null
    @JvmField var topBackContainer: FrameLayout? = null
    @JvmField var headBackImage: ImageView? = null
    @JvmField var waitTitleHead: TextView? = null
    @JvmField var cancelOrderHead: TextView? = null
    @JvmField var loadingHeadImage: ImageView? = null
    /**
     * Skeleton overlay on orderInfoLayout. It is built on the first showLoadingView, and later
     * calls only show or hide the same instance.
     */
    @JvmField var loadingDialog: PresenterCallbackDialog? = null
    /**
     * This dialog field and the four after it are closed together by dismissAllDialogs.
     */
    @JvmField var waitingDialogFragment: CheckCancelWaitingDialog? = null
    @JvmField var cancelOrderDialog: ExpressAnswerDialog? = null
    @JvmField var pendingFragment: PendingPaymentFragment? = null
    @JvmField var waitingDialog: AnswerWaitingDialog? = null
    @JvmField var secondaryDialog: SecondaryRecommendDialog? = null
    @JvmField var marketImage: ImageView? = null
    /**
     * Last non-zero typeTime taken from an answer config. It is written back into configs that
     * arrive with 0, so a later config keeps the earlier value.
     */
    @JvmField var typeTime: Int = 0
    @JvmField var callingCarAdapter: CarTypeAdapter? = null
    @JvmField var appendCarAdapter: CarTypeAdapter2? = null
    /**
     * Built from the order's origin in showDefaultView. moveMapToOrigin unwraps it, so map
     * centring only works after that call.
     */
    @JvmField var originLocation: LocationVO? = null
    /**
     * Holds the two endless spinner rotations. It is created in showDefaultView before
     * startLoadingAnimation and cancelled in onDestroy.
     */
    @JvmField var rotateAnimatorSet: AnimatorSet? = null
    /**
     * Used as the sheet's full height by moveMapToOrigin and onSlide. It starts at 0f.
     */
    @JvmField var containerHeight: Float = 0f
    @JvmField var initialOffset: Float = 0f
    /**
     * Pixels taken off the expanded range in onSlide, as slideBase / containerHeight of the slide
     * offset.
     */
    @JvmField var slideBase: Int = 0
    /**
     * While true, onResume does not re-post the sheet layout. It starts true.
     */
    @JvmField var needsRefresh: Boolean = true

    companion object {
        @JvmField
        val DEFAULT_STATE: Int = 0

        /**
         * Creates the page with an empty argument bundle. No order data travels in the arguments;
         * it is read from the delegate later.
         */
        @JvmStatic
        fun newInstance(): DalraVanAnswerFragment {
            reportProbe()
            val bundle = Bundle()
            val fragment = DalraVanAnswerFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Alpha takes the raw progress. Rotation clamps progress to 0..1 and scales it to 0..-90
         * degrees: 0.5 gives alpha 0.5 and -45 degrees, while 1.4 gives -90 degrees. A
         * zero-duration ObjectAnimator applies the rotation at once.
         */
        @JvmStatic
        fun updateSlideAnimation(fragment: DalraVanAnswerFragment, progress: Float) {
            reportProbe()
            reportProbe()
            fragment.headLayout!!.alpha = progress
            var value = progress
            if (value < 0f) {
                value = 0f
            }
            val rotation = (if (value > 1f) 1f else value) * -90f
            ObjectAnimator.ofFloat(fragment.headBackImage, "rotation", rotation).setDuration(0L).start()
        }

        /**
         * Static accessor used by SheetCallback.onSlide for the sheet's full height.
         */
        @JvmStatic
        fun getContainerHeight(fragment: DalraVanAnswerFragment): Float {
            reportProbe()
            return fragment.containerHeight
        }

        /**
         * Static accessor used by SheetCallback.onSlide for the behaviour's half-expanded ratio
         * and peek height.
         */
        @JvmStatic
        fun getBottomSheet(fragment: DalraVanAnswerFragment): BottomSheetBehavior<ConstraintLayout>? {
            reportProbe()
            return fragment.bottomSheetBehavior
        }
    }

    /**
     * The delegate is bound first, because the presenter's find-car panel and the host tab both
     * read from it. Next every view field is looked up, and then initListener and showDefaultView
     * run. Both of those unwrap the fields found here, so they must come last.
     */
    override fun initView2(view: View, savedInstanceState: Bundle?) {
        reportProbe()
        reportProbe()
        extendDelegate.initFromFragment(this)
        val detailDelegate = extendDelegate
        reportProbe()
        // The presenter gets the delegate's orderInfo as its find-car panel. moveMapToOrigin later
        // calls moveToCenter on the same object.
        this.presenter.findCarPanel = detailDelegate.orderInfo

        // The host switches to tab 1 only when a host is set. The cast expects that host to be a
        // DalraVanFragment.
        if (extendDelegate.fragmentHost != null) {
            (extendDelegate.fragmentHost as DalraVanFragment).switchTab(1)
        }
        reportProbe()

        val constraintLayout = view.findViewById<ConstraintLayout>(R.id.rl_waiting_lay)
        rootContainer = view.findViewById(R.id.root_container)
        marketImage = view.findViewById(R.id.tv_market)
        safeLocationView = view.findViewById(R.id.safe_location_view)
        guideTipsView = view.findViewById(R.id.guide_view)
        dragView = view.findViewById(R.id.v_drag)
        orderInfoLayout = view.findViewById(R.id.ll_order_info)
        newcomerCardView = view.findViewById(R.id.nd_view)
        memberVipOrderView = view.findViewById(R.id.express_member_vip_order_view)
        mustReachEquityView = view.findViewById(R.id.express_must_reach_view)
        callingMoreText = view.findViewById(R.id.tv_calling_more)
        orderLayout = view.findViewById(R.id.cl_order)
        waitTitleText = view.findViewById(R.id.tv_wait_title)
        waitOrderedTitle = view.findViewById(R.id.tv_wait_ordered_title)
        waitOrderedSubtitle = view.findViewById(R.id.tv_wait_ordered_subtitle)
        waitContentFlipper = view.findViewById(R.id.tv_wait_content)
        loadingImage = view.findViewById(R.id.pb)
        cancelOrderText = view.findViewById(R.id.tv_cancel_order)
        callingCarList = view.findViewById(R.id.rv_calling_car)
        remarkImage = view.findViewById(R.id.iv_remark)
        appendTitle = view.findViewById(R.id.tv_append_title)
        appendCarLayout = view.findViewById(R.id.ll_append_car)
        appendCarList = view.findViewById(R.id.rv_append_car_type)
        appendCarButton = view.findViewById(R.id.btn_append_car_type)
        appendCarContainer = view.findViewById(R.id.fl_append_car_type)
        bottomShadow = view.findViewById(R.id.bottom_shadow)
        emptyView = view.findViewById(R.id.empty_view)
        // The behaviour is taken from the rl_waiting_lay container found above. Every later state
        // check and peek change goes through it.
        bottomSheetBehavior = BottomSheetBehavior.from(constraintLayout)

        headLayout = view.findViewById(R.id.cl_head)
        waitTitleHead = view.findViewById(R.id.tv_wait_title_head)
        cancelOrderHead = view.findViewById(R.id.tv_cancel_order_head)
        loadingHeadImage = view.findViewById(R.id.pb_head)

        topBackContainer = view.findViewById(R.id.id_top_back)
        headBackImage = view.findViewById(R.id.img_head_back)

        initListener()

        showDefaultView()
    }

    /**
     * The two cancel texts, the append button and the back container all route to onClick.
     * Lifecycle observers and the layout listeners that re-post the sheet layout are registered
     * here too.
     */
    fun initListener() {
        reportProbe()
        cancelOrderText!!.setOnClickListener(this)
        cancelOrderHead!!.setOnClickListener(this)
        appendCarButton!!.setOnClickListener(this)
        topBackContainer!!.setOnClickListener(this)
        safeLocationView!!.setSafeLocationListener(this)
        emptyView!!.setOnClickListener(ReloadClickListener(this))
        callingMoreText!!.setOnClickListener(CallCarClickListener(this))
        mustReachEquityView!!.setOnViewClickListener(EmptyViewClickListener())
        // Both equity views observe this page's lifecycle, so they get its events without this
        // class forwarding them.
        lifecycle.addObserver(mustReachEquityView!!)
        lifecycle.addObserver(newcomerCardView!!)

        bottomSheetBehavior!!.addBottomSheetCallback(SheetCallback())
        // Any layout change of the calling list re-posts the sheet layout through
        // LayoutChangeRefresher.
        callingCarList!!.addOnLayoutChangeListener(LayoutChangeRefresher(this))
        val orderPartRefresher = LayoutChangeRefresher(this) // as the order part's height changes (a booking's time shows), not on each tick's pass
        // Heights are compared as b - t against oldB - oldT. For example, a move from top 0/bottom
        // 200 to 10/210 keeps height 200 and is ignored.
        orderInfoLayout!!.addOnLayoutChangeListener { v, l, t, r, b, oldL, oldT, oldR, oldB -> if (b - t != oldB - oldT) orderPartRefresher.onLayoutChange(v, l, t, r, b, oldL, oldT, oldR, oldB) }
        remarkImage!!.addOnLayoutChangeListener(LayoutChangeListener(this))
    }

    /**
     * Gives the must-reach view access to the enclosing page through the fragment property.
     */
    inner class EmptyViewClickListener : MustReachEquityView.OnViewClickListener {
        val fragment: DalraVanAnswerFragment
            get() = this@DalraVanAnswerFragment
    }

    override fun getLayoutId(): Int {
        return (R.layout.express_detail_answer)
    }

    /**
     * When the sheet is fully expanded, back scrolls the append list to the top and drops the
     * sheet to half-expanded. Otherwise the parent's handleBack runs. The super call runs in both
     * cases, and the result is always false.
     */
    override fun onBackPressedImpl(): Boolean {
        reportProbe()
        if (bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
            reportProbe()
            bottomSheetBehavior?.let {
                if (it.state == BottomSheetBehavior.STATE_EXPANDED) {
                    appendCarList!!.scrollToPosition(0)
                    it.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                }
            }
        } else {
            (parentFragment as DalraVanFragment?)?.handleBack()
        }

        super.onBackPressedImpl()
        return false
    }

    /**
     * Handles the two cancel texts, the append button and the top back container. Every path ends
     * in trackViewOnClick, including the fast-click early return.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        reportProbe()
        if (R.id.tv_cancel_order == v.getId() || R.id.tv_cancel_order_head == v.getId()) {
            TrackDataAPI.instance().track("02", "0199.016.003.001")
            // answerConfig is null until the config has loaded. Until then the compensation
            // tracking is skipped.
            if (presenter.answerConfig != null) {
                PassengerUtils.trackCompensationResult(
                    "C_Answer_Cancelclick",
                    presenter.answerConfig!!.payEquityEntity
                )
            }
            // A fast repeat click is still tracked, but it sends no cancel check. The tracking
            // calls above have already run.
            if (DeviceInfo.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            val answerPresenter = presenter
            val orderUuid = extendDelegate.orderUuid
            reportProbe()
            // Falls back to the home manager's order id when the delegate's uuid is null or empty.
            val uuid = if (TextUtils.isEmpty(orderUuid)) answerPresenter.homeManager.orderId else orderUuid
            // The checkCancel route is requested with the presenter's net group.
            // CancelAnswerCallback receives the reply, together with the presenter.
            val modelNetMap = ModelNetMap("passenger/care/v2/route/checkCancel", answerPresenter.netGroup)
            modelNetMap.put("orderUuid", uuid)
            AppCommonUtils.getNetService().request(modelNetMap, CancelAnswerCallback(answerPresenter))
        } else if (R.id.btn_append_car_type == v.getId()) {
            if (presenter.answerConfig != null) {
                PassengerUtils.trackCompensationResult(
                    "C_Answer_Addcallclick",
                    presenter.answerConfig!!.payEquityEntity
                )
            }
            val answerPresenter = presenter
            val data = appendCarAdapter!!.dataList
            // The selection is read and the request is started while holding the presenter's
            // monitor. This keeps them from interleaving with other code synchronised on the
            // presenter.
            synchronized(answerPresenter) {
                reportProbe()
                val list = answerPresenter.getChoosedVehicles(data)
                val config = answerPresenter.answerConfig
                if (config != null) {
                    val bubblingId = config.bubblingId
                    // Nothing is sent when no vehicle is chosen or no view is attached. The view's
                    // orderUuid is unwrapped here, so it must be set.
                    if (answerPresenter.view != null && !list.isEmpty()) {
                        answerPresenter.requestMoreBusinessType(
                            answerPresenter.view!!.extendDelegate.orderUuid!!,
                            bubblingId,
                            list,
                            false
                        )
                    }
                }
            }
            // The log holds each append entry's toString, joined with no separator.
            logWithStackInfo(
                "applog_detail_answer", StringBuilder("追加-车型选中状态：").append(getAppendSelectionLog()).toString()
            )
        } else if (R.id.id_top_back == v.getId()) {
            // The top back container behaves exactly like the system back key.
            onBackPressedImpl()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * This page always reports itself as not selectable.
     */
    override fun isSelectable(): Boolean {
        reportProbe()
        return false
    }

    override fun onStateChanged2(type: Int) {
        reportProbe()
    }

    /**
     * Tapping the location button re-centres on the origin, but only in the sheet states that
     * moveMapToOrigin accepts.
     */
    override fun onClickLocation() {
        reportProbe()
        moveMapToOrigin()
    }

    /**
     * Tracks the tap, then lets the host open its safety centre. The cast expects the host to be a
     * DalraVanFragment.
     */
    override fun onClickSafe() {
        reportProbe()
        TrackDataAPI.instance().track("02", "0199.016.005.001")
        (extendDelegate.fragmentHost as DalraVanFragment).openSafetyCenter()
    }

    /**
     * Asks MarketManager for a task ad, keyed by the order's module type and its selected business
     * types. CloseClickListener receives this page. orderDetail must be non-null. It is called
     * from showDefaultView and from refreshCallingList after types are added.
     */
    fun requestMarketInfo() {
        reportProbe()
        val businessTypeEntities =
            extendDelegate.orderDetail!!
                .getSelectedBusinessTypes()
        MarketManager.getInstance()!!.requestTaskAd(
            OrderTypes.getTypeModule(
                extendDelegate.orderDetail
            ),
            businessTypeEntities,
            CloseClickListener(this)
        )
    }

    /**
     * Sets a -12dp top margin on orderLayout. Callers use it after a banner becomes visible, and
     * showEquityView resets the margin to 0 before choosing a banner. It expects LinearLayout
     * params.
     */
    fun applyOrderLayoutOffset() {
        val layoutParams = orderLayout!!.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = ScreenUtils2.dp(AppContext.get(), -12f)
        orderLayout!!.layoutParams = layoutParams
    }

    /**
     * Clears the location view's animation cache, stops the spinners and closes every dialog. The
     * safe calls cover fields that were never set.
     */
    override fun onDestroy() {
        reportProbe()
        super.onDestroy()
        safeLocationView?.clearAnimCache()
        rotateAnimatorSet?.cancel()
        dismissAllDialogs()
    }

    /**
     * Puts the append button back to its plain title with an empty subtitle and the disabled
     * state. This happens when the list is empty or nothing in it is chosen.
     */
    fun disableAppendButton() {
        val append_car_no_type = resources.getString(R.string.express_append_car_format)
        appendCarButton!!.btnText = append_car_no_type
        appendCarButton!!.titleView.text = append_car_no_type
        appendCarButton!!.subText = ""
        appendCarButton!!.updateSubText()
        appendCarButton!!.setBtnState(T3LoadingButton.LoadingBtnState.UN_ENABLE)
    }

    /**
     * Opens a prepay dialog with source 3. When the dialog reports result type 3, its recommendId
     * becomes the order uuid of the answer page the host currently shows, and the append call is
     * confirmed if that page's presenter has selected vehicles.
     */
    fun showAdvancePayDialog(prePayNo: String?, payAmount: String?, routePlanNo: String?) {
        reportProbe()
        // The parent is captured now and used inside onResult later. It is null only when there is
        // no parent.
        val fragment = parentFragment as DalraVanFragment?
        val advancePayDialog = AdvancePayDialog.newInstance(prePayNo, payAmount, routePlanNo, 3)
        advancePayDialog.payDialogListener = object : PresenterCallback {
            override fun onLoadingChanged(vipCall: Boolean) {
                // The loading flag is kept in the HomeManager singleton, not on this page.
                HomeManager.getInstance().isShowLoading = vipCall
            }

            override fun onCancel() {
                PresenterDialogHelper.notifyCallback(this)
            }

            override fun onResult(type: Int, recommendId: String) {
                reportProbe()
                if (type == 3) {
                    if (fragment != null) {
                        reportProbe()
                        // Acts on the host's current child. That child may be a newer answer page
                        // than the one that opened the dialog.
                        val current = fragment.currentFragment
                        if (current is DalraVanAnswerFragment) {
                            reportProbe()
                            current.extendDelegate.orderUuid = recommendId
                            if (!AppCommonUtils.isEmptyCollection(current.presenter.selectedVehicles)) {
                                current.confirmAppendCall()
                            }
                        }
                    }
                }
            }
        }
        // Without an activity, the dialog is built but never shown.
        if (activity == null) return
        advancePayDialog.show(
            activity!!.supportFragmentManager,
            ("AdvancePay")
        )
    }

    /**
     * Centres only in the collapsed or half-expanded state. The visible sheet height is peekHeight
     * when collapsed, or halfExpandedRatio × containerHeight when half-expanded. Twice the
     * location view's height is subtracted and the result is halved. For example, peek 942 and a
     * 100px location view give (942 - 200) / 2 = 371.
     */
    fun moveMapToOrigin() {
        reportProbe()
        if (bottomSheetBehavior!!.state != BottomSheetBehavior.STATE_COLLAPSED
            && bottomSheetBehavior!!.state != BottomSheetBehavior.STATE_HALF_EXPANDED
        ) {
            return
        }
        val sheetHeight: Int
        val locationHeight: Int
        if (bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_COLLAPSED) {
            sheetHeight = bottomSheetBehavior!!.peekHeight
            locationHeight = safeLocationView!!.height
        } else {
            sheetHeight = (bottomSheetBehavior!!.halfExpandedRatio * containerHeight).toInt()
            locationHeight = safeLocationView!!.height
        }
        val targetY = sheetHeight - locationHeight * 2
        extendDelegate.orderInfo!!.moveToCenter(originLocation!!.latLng, targetY / 2)
    }

    /**
     * The "more" text appears only above three entries, which matches the adapter's maxItemCount
     * of 3.
     */
    fun updateCallingMoreVisibility() {
        reportProbe()
        if (callingCarAdapter!!.dataList.size <= 3) {
            callingMoreText!!.visibility = View.GONE
        } else {
            callingMoreText!!.visibility = View.VISIBLE
        }
    }

    /**
     * Builds the initial state in this order: back button position and fade-in, the market ad
     * request, the calling list, the append list, the skeleton, the safety bar, the spinners and
     * the origin. Then the presenter starts the origin, route city and config work. orderDetail is
     * unwrapped throughout, so it must be present.
     */
    fun showDefaultView() {
        reportProbe()
        rootContainer!!.addInterceptableView(safeLocationView)
        val cl: FrameLayout.LayoutParams =
            topBackContainer!!.layoutParams as FrameLayout.LayoutParams
        val statusBarHeight = ScreenUtils2.getStatusBarHeight(AppContext.get())
        // Places the back container 6dp below the status bar.
        cl.topMargin = ScreenUtils2.dp(AppContext.get(), 6f) + statusBarHeight
        topBackContainer!!.requestLayout()
        reportProbe()
        // The back container fades in over 160ms, starting after a 240ms delay set by after(240).
        val backShowAnimator: ObjectAnimator = ObjectAnimator.ofFloat(topBackContainer, View.ALPHA, 0f, 1f)
        backShowAnimator.duration = 160
        val animSet = AnimatorSet()
        animSet.play(backShowAnimator)
            .after(240)
        animSet.start()
        requestMarketInfo()
        reportProbe()
        // 展示呼叫队列
        val selectedCarAndNames: List<VehicleInfoEntity>? =
            extendDelegate.orderDetail!!.selectedCarAndNames
        // The calling adapter is built with the order's typeTime.
        callingCarAdapter = CarTypeAdapter(
            context!!,
            extendDelegate.orderDetail!!.typeTime
        )
        callingCarAdapter!!.maxItemCount = 3
        callingCarList!!.layoutManager = LinearLayoutManager(context)
        callingCarList!!.adapter = callingCarAdapter
        val animator = DefaultItemAnimator()
        animator.addDuration = 320L
        callingCarList!!.itemAnimator = animator
        val adapter = callingCarAdapter!!
        // A null vehicle list from the order is shown as an empty list.
        val list: List<VehicleInfoEntity> = selectedCarAndNames ?: ArrayList()
        adapter.dataList.clear()
        adapter.dataList.addAll(list)
        adapter.notifyDataSetChanged()
        ViewCompat.setNestedScrollingEnabled(callingCarList!!, false)
        // The calling list is visible only with two or more vehicles. None or exactly one vehicle
        // hides it.
        if (!AppCommonUtils.isEmptyCollection(selectedCarAndNames) && selectedCarAndNames!!.size != 1) {
            callingCarList!!.visibility = View.VISIBLE
        } else {
            callingCarList!!.visibility = View.GONE
        }
        updateCallingMoreVisibility()

        appendCarAdapter = CarTypeAdapter2(context!!, false)
        appendCarAdapter!!.showChooser = true
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        appendCarList!!.layoutManager = layoutManager
        appendCarList!!.adapter = appendCarAdapter
        val itemAnimator = appendCarList!!.itemAnimator
        // Turning off change animations lets a toggled item redraw in place, without a cross-fade.
        if (itemAnimator is SimpleItemAnimator) {
            (appendCarList!!.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        // The append adapter calls back into this page through the FareDetailCallback interface.
        appendCarAdapter!!.detailHost = this

        // The sheet locks into its collapsed loading state before the config request is sent
        // below.
        showLoadingView()

        // 添加安全位置栏
        val routeData = SafeRotationManager.getInstance().getDataByBusinessLineAndRouteNode(
            CarType.getType(CarType.EXPRESS), 1
        )
        reportProbe()
        // The safety route data is added only while the page is attached.
        if (isAdded) {
            safeLocationView?.addSomeData(routeData)
        }
        // The set must exist before startLoadingAnimation, which unwraps it.
        rotateAnimatorSet = AnimatorSet()
        startLoadingAnimation()
        originLocation = LocationVO(
            T3LatLng(
                extendDelegate.orderDetail!!.originLat,
                extendDelegate.orderDetail!!.originLng
            ), extendDelegate.orderDetail!!.originAddress, LocationVO.LocationVOType.ORIGIN
        )
        // The origin goes to the presenter first. Then the route city is shown and the answer
        // config is requested for the delegate's order uuid.
        presenter.onStartLocationChanged(originLocation!!)
        presenter.showRouteCity(extendDelegate.orderDetail!!)
        presenter.loadOrderConfig(extendDelegate.orderUuid)
        logWithStackInfo("DalraVanAnswerFrag", "showDefaultView")
    }

    /**
     * Page identifier returned for page tracking.
     */
    override fun unique(): String {
        reportProbe()
        return "0199.016.000.000"
    }

    // 展示异常UI
    fun showErrorView() {
        // Shows the empty view, whose click goes to ReloadClickListener. orderInfoLayout becomes
        // INVISIBLE, so it keeps its space. The skeleton is hidden and the sheet layout is
        // re-posted without delay.
        reportProbe()
        logWithStackInfo("DalraVanAnswerFrag", "showErrorView")
        emptyView!!.visibility = View.VISIBLE
        orderInfoLayout!!.visibility = View.INVISIBLE
        hideLoadingView()
        refreshSheetLayout(false)
    }

    /**
     * Each image turns a full 360 degrees every 700ms, forever. A null interpolator makes
     * ValueAnimator use linear timing, so the spin speed stays constant. Calling this again adds
     * two more animators to the same set.
     */
    fun startLoadingAnimation() {
        reportProbe()
        val loadingImageAnimator = ObjectAnimator.ofFloat(loadingImage, "rotation", 0f, 360f).setDuration(700)
        val loadingAnimator = ObjectAnimator.ofFloat(loadingHeadImage, "rotation", 0f, 360f).setDuration(700)
        loadingImageAnimator.repeatCount = ValueAnimator.INFINITE
        loadingImageAnimator.interpolator = null
        loadingAnimator.repeatCount = ValueAnimator.INFINITE
        loadingAnimator.interpolator = null
        rotateAnimatorSet!!.playTogether(loadingImageAnimator, loadingAnimator)
        rotateAnimatorSet!!.start()
    }

    /**
     * Locks the sheet during loading: it cannot be dragged, its peek is 314dp, it is collapsed,
     * and the append area and its shadow are hidden.
     */
    fun showLoadingView() {
        reportProbe()
        emptyView!!.visibility = View.GONE
        orderInfoLayout!!.visibility = View.VISIBLE
        reportProbe()
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior!!.setDraggable(false)
            bottomSheetBehavior!!.peekHeight = AppCommonUtils.dpToPx(314f)
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
            appendCarContainer!!.visibility = View.GONE
            bottomShadow!!.visibility = View.GONE
        }
        // The skeleton is built over orderInfoLayout only once. Later calls show the stored
        // instance again.
        if (loadingDialog == null) {
            val dialogBuilder = CommonHelper.skeletonOf(orderInfoLayout)
            dialogBuilder.load(R.layout.skeleton_answer_detail)
            reportProbe()
            dialogBuilder.duration = 1000
            loadingDialog = dialogBuilder.show()
        } else {
            loadingDialog!!.show()
        }
    }

    fun hideLoadingView() {
        reportProbe()
        if (loadingDialog != null) {
            loadingDialog!!.hide()
        }
    }

    /**
     * Called by the detail page when the order arrives in sub status 900 or 980 while this page is
     * showing: the timeout dialog is checked again for the new status.
     */
    fun refreshStatus() {
        checkShowOverTimeDialog()
    }

    /**
     * The passenger cancels the call from the timeout dialog: the waiting ticker and any pending
     * query stop before the host cancels the route.
     */
    fun cancelCall() {
        presenter.stopTipRequest()
        presenter.cancelQueryRequest()
    }

    /**
     * Returns early when there is no config, or when the timeout dialog is already showing, so
     * repeated status updates do not rebuild it. Otherwise the pending query stops and the
     * first-stage dialog opens.
     */
    fun checkShowOverTimeDialog() {
        reportProbe()
        logWithStackInfo(
            "DalraVanAnswerFrag",
            "getOrderStatusSuccess showOverTimeCancelOrderDialog"
        )
        if (presenter.answerConfig == null) {
            return
        }
        if (cancelOrderDialog != null && cancelOrderDialog!!.isShowing) {
            return
        }
        presenter.cancelQueryRequest()
        showOverTimeCancelOrderDialog(presenter.answerConfig, false)
    }

    /**
     * Every open dialog is closed first, even on the early return. The title and confirm text
     * default to timeout and continue waiting. A typeTime of 2 picks a variant by departure time.
     * isTwo forces the less-than-half-hour text with call again.
     */
    fun showOverTimeCancelOrderDialog(config: AnswerConfigEntity?, isTwo: Boolean) {
        reportProbe()
        logWithStackInfo("DalraVanAnswerFrag", "showOverTimeCancelOrderDialog isTwo is,$isTwo")
        dismissAllDialogs()
        if (context == null || config == null || !isAdded) {
            logWithStackInfo(
                "DalraVanAnswerFrag",
                "showOverTimeCancelOrderDialog return."
            )
            return
        }
        // Carries typeTime across configs. For example, a first config with 2 and a later one with
        // 0 both end up at 2.
        if (config.typeTime != 0) {
            typeTime = config.typeTime
        }
        config.typeTime = typeTime
        cancelOrderDialog = ExpressAnswerDialog(context!!)
        cancelOrderDialog!!.setCanceledOnTouchOutside(false)
        cancelOrderDialog!!.setCancelable(false)
        var warn_msg = getString(R.string.express_answer_timeout_now)
        var confirm_msg =
            getString(R.string.dialog_cancel_order_continue_waiting)
        if (config.typeTime == 2) {
            // The departure gap is in whole minutes: 20 minutes ahead gives 1,200,000 / 1000 / 60
            // = 20, which is below 30. A departure already past gives a negative value, which also
            // counts as below 30. typeTrip 4 always takes the other branch.
            if ((extendDelegate.orderDetail!!
                    .deparTime - System.currentTimeMillis()) / 1000 / 60 < 30 && extendDelegate.orderDetail!!.typeTrip != 4
            ) {
                warn_msg =
                    getString(R.string.express_answer_timeout_dialog_less_half)
                confirm_msg = getString(R.string.express_answer_callagain)
            } else {
                warn_msg =
                    getString(R.string.express_answer_timeout_dialog_over_half)
                confirm_msg =
                    getString(R.string.dialog_cancel_order_continue_waiting)
            }
        }
        if (isTwo) {
            warn_msg = getString(R.string.express_answer_timeout_dialog_less_half)
            confirm_msg = getString(R.string.express_answer_callagain)
        }
        val dialog = cancelOrderDialog!!
        val orderDetail = extendDelegate.orderDetail
        val listener = object : ExpressAnswerDialog.ExpressAnswerListener {
            override val outer = this@DalraVanAnswerFragment

            // With isTwo, the dialog reopens in its second stage. Otherwise the order is called
            // again.
            override fun onConfirm(isTwo: Boolean) {
                reportProbe()
                logWithStackInfo("DalraVanAnswerFrag", "showOverTimeCancelOrderDialog confirmCall.")
                dismissAllDialogs()
                if (isTwo) {
                    showOverTimeCancelOrderDialog(config, true)
                } else {
                    // 点击重新呼叫
                    logWithStackInfo("DalraVanAnswerFrag", "showOverTimeCancelOrderDialog reCreateOrder.")
                    val fragment = extendDelegate.fragmentHost as DalraVanFragment
                    reportProbe()
                    val presenter = fragment.presenter
                    reportProbe()
                    // The host's subscription is marked cancelled and its order's subStatus is set
                    // to 100 before newCallAgain is requested. The order id falls back to userInfo
                    // when empty.
                    presenter.subscriptionCancelled = true
                    val oderEntity = presenter.orderEntity
                    if (oderEntity != null) {
                        oderEntity.subStatus = 100
                    }
                    var orderId = presenter.orderId
                    if (TextUtils.isEmpty(orderId)) {
                        orderId = presenter.userInfo.orderId
                    }
                    val modelNetMap = ModelNetMap("passenger/v2/route/newCallAgain", presenter.netGroup)
                    modelNetMap.put("orderUuid", orderId)
                    AppCommonUtils.getNetService().request(modelNetMap, ExpressOrderCreateCallback(presenter))
                }
            }
        }
        dialog.answerConfig = config
        dialog.orderDetail = orderDetail
        dialog.listener = listener
        // Each string replaces the dialog's text only when it is non-empty.
        if (!TextUtils.isEmpty(warn_msg)) {
            dialog.titleView!!.text = warn_msg
        }
        if (!TextUtils.isEmpty(confirm_msg)) {
            dialog.confirmView!!.text = confirm_msg
        }
        val answerDialog = cancelOrderDialog!!
        reportProbe()
        // Enterprise orders hide the confirm button, so the dialog offers no continue or
        // call-again choice for them.
        if (!extendDelegate.orderDetail!!.isEnterpriseOrder) {
            answerDialog.confirmView!!.visibility = View.VISIBLE
        } else {
            answerDialog.confirmView!!.visibility = View.GONE
        }
        cancelOrderDialog!!.show()

        // Tracks the dialog being shown, with type "4".
        PassengerUtils.trackOrderCancelClick(
            extendDelegate.orderDetail,
            "4"
        )
    }

    /**
     * Builds the append button's subtitle from the chosen types. One to three names are joined
     * with "+", so A and B give "A+B". Four or more use a count format string instead of names. An
     * empty list or no chosen entries disables the button.
     */
    fun updateAppendButton() {
        reportProbe()
        var title_name = ""
        val datas = appendCarAdapter!!.dataList
        val selected: MutableList<CarDimensionFaresEntity> = ArrayList()
        if (null == datas || datas.isEmpty()) {
            disableAppendButton()
            return
        }
        for (data in datas) {
            if (data.isChoosed()) {
                selected.add(data)
            }
        }

        if (AppCommonUtils.isEmptyCollection(selected)) {
            disableAppendButton()
        } else {
            title_name = getString(R.string.express_append_car_format)
            val answerPresenter = presenter
            var builder = StringBuilder()
            val title_car_name: String
            // With no view attached, the subtitle stays empty but the button is still enabled.
            if (answerPresenter.view != null && selected.size != 0) {
                if (selected.size >= 4) {
                    builder = StringBuilder(
                        answerPresenter.view!!.getString(R.string.express_append_car_format_select, selected.size)
                    )
                } else {
                    for (i in selected.indices) {
                        if (i == 0) {
                            builder = StringBuilder(answerPresenter.getDisplayName(selected[i]))
                        } else {
                            builder.append("+")
                            builder.append(answerPresenter.getDisplayName(selected[i]))
                        }
                    }
                }
                title_car_name = builder.toString()
            } else {
                title_car_name = ""
            }
            appendCarButton!!.btnText = title_name
            appendCarButton!!.titleView.text = title_name
            appendCarButton!!.subText = title_car_name
            appendCarButton!!.updateSubText()
            appendCarButton!!.setBtnState(T3LoadingButton.LoadingBtnState.ENABLE)
        }
    }

    /** The server took the added types at once (no advance to pay): they join the calling list. */
    fun onAppendCarSuccess() {
        // A copy is stored, because refreshCallingList passes presenter.selectedVehicles to
        // syncAdditionalCallList, which clears that list afterwards.
        extendDelegate.orderDetail!!.selectedCarAndNames = ArrayList(presenter.selectedVehicles!!)
        refreshCallingList()
    }

    /*展示呼叫队列*/
    fun refreshCallingList() {
        // Each vehicle now in selectedCarAndNames is appended to the calling adapter. Each insert
        // is notified at headerCount + index, so the 320ms add animation plays. The list becomes
        // visible whatever its size. The method then re-checks "more", requests the ad and prunes
        // the append list.
        reportProbe()
        reportProbe()
        val bubblingSpotEntities =
            extendDelegate.orderDetail!!.selectedCarAndNames!!
        callingCarList!!.visibility = View.VISIBLE
        for (vehicleInfo in bubblingSpotEntities) {
            val adapter = callingCarAdapter!!
            reportProbe()
            val size = adapter.dataList.size
            reportProbe()
            adapter.dataList.add(size, vehicleInfo)
            adapter.notifyItemInserted(adapter.headerCount + size)
        }
        updateCallingMoreVisibility()
        requestMarketInfo()
        syncAdditionalCallList(presenter.selectedVehicles!! as MutableList<VehicleInfoEntity>)
    }

    /**
     * The iterator lets entries be removed during the walk without a
     * ConcurrentModificationException. For example, an additional list [A, B, C] with B called
     * becomes [A, C]. The presenter then refreshes, and the called list is emptied.
     */
    fun syncAdditionalCallList(calledOrders: MutableList<VehicleInfoEntity>) {
        reportProbe()
        val iterator = (presenter.answerConfig!!.additionalCallList!! as MutableList<CarDimensionFaresEntity>).iterator()
        while (iterator.hasNext()) {
            val vehicleUuid = iterator.next().vehicleUuid
            // 已呼叫的车型从追加列表中移除
            for (entity in calledOrders) {
                if (entity.vehicleUuid == vehicleUuid) {
                    iterator.remove()
                    break
                }
            }
        }
        presenter.refreshCallList()
        if (AppCommonUtils.isNotEmptyCollection(calledOrders)) {
            calledOrders.clear()
        }
    }

    /**
     * Concatenates each append entry's toString, for logging only.
     */
    fun getAppendSelectionLog(): String {
        val sb = StringBuilder()
        for (data in appendCarAdapter!!.dataList) {
            sb.append(data.toString())
        }
        return sb.toString()
    }

    /**
     * Returns early without the view. privilegeEntity is unwrapped, so callers must pass a
     * non-null value. An exposure is tracked, and the name text's click goes through
     * TrackCallClickListener, which wraps PriorityCallRequest.
     */
    fun showMemberVipPrivilege(privilegeEntity: MemberVipPrivilegeEntity?) {
        reportProbe()
        if (memberVipOrderView == null) {
            return
        }
        memberVipOrderView!!.setMemberVipData(privilegeEntity!!)
        if (memberVipOrderView!!.visibility != View.VISIBLE) {
            memberVipOrderView!!.visibility = View.VISIBLE
        }
        TrackDataAPI.instance().track("01", "0199.016.002.002")
        val clickListener = PriorityCallRequest(this)
        reportProbe()
        val nameText = memberVipOrderView!!.nameText
        nameText?.setOnClickListener(TrackCallClickListener(clickListener))
        applyOrderLayoutOffset()
    }

    /**
     * The sheet layout is re-posted with delay only after needsRefresh has been set to false.
     */
    override fun onResume() {
        reportProbe()
        super.onResume()
        if (!needsRefresh) {
            refreshSheetLayout(true)
        }
    }

    /**
     * Tracks a confirm event with the order id, the call type, typeTime and the A/B group from
     * shared preferences (0 when absent). A JSONException is printed and the method goes on. The
     * calling vehicles are merged into the order, and the append request starts only while a view
     * is attached.
     */
    fun confirmAppendCall() {
        reportProbe()
        val entity: OrderEntity? = extendDelegate.orderDetail
        reportProbe()
        if (entity != null) {
            try {
                val params = JSONObject()
                params.put("order_id", entity.uuid)
                params.put("type_call", "追加")
                params.put("type_time", entity.typeTime.toString() + "")
                params.put(
                    "experiment_group", AppContext.get().getSharedPreferences(
                        "t3_passanger", Context.MODE_PRIVATE
                    ).getInt("Int-new_user_ABStrategy", 0)
                )
                SensorAnalyticsAPI.instance.trackEvent("C_ConfirmCall", params, true, true)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val vehicleList = presenter.selectedVehicles
        reportProbe()
        val data = callingCarAdapter!!.dataList
        val callList: MutableList<VehicleInfoEntity> = ArrayList()
        // When the calling adapter is empty, the order's existing vehicles come first. For
        // example, order [X] and selected [Y] give [X, Y]. A non-empty adapter gives [Y] alone.
        if (AppCommonUtils.isEmptyCollection(data)) {
            callList.addAll(extendDelegate.orderDetail!!.selectedCarAndNames!!)
        }
        callList.addAll(vehicleList!!)
        extendDelegate.orderDetail!!.selectedCarAndNames = callList
        val answerPresenter = presenter
        reportProbe()
        if (answerPresenter.view != null) {
            answerPresenter.view!!.showLoadingWithText("")
            val observable = answerPresenter.requestAppendCar()
            RxTransformers.observableTransformer<Any>()
            val disposable = observable.compose(RxTransformers.observableTransformer())
                .filter { AppCommonUtils.isValidResponse(it) }
                .subscribe(RequestCallback(answerPresenter), ErrorCallback(answerPresenter))
            // The subscription joins the presenter's disposables, so it ends together with the
            // other requests it holds.
            answerPresenter.disposables.add(disposable)
        }
    }

    /**
     * Each dialog closes only when present and showing or active. The fragment-based ones use
     * dismissAllowingStateLoss, so closing them does not throw after the state has been saved.
     */
    fun dismissAllDialogs() {
        reportProbe()
        if ((waitingDialogFragment != null) && waitingDialogFragment!!.isActive) {
            waitingDialogFragment!!.dismissAllowingStateLoss()
        }
        if (cancelOrderDialog != null && cancelOrderDialog!!.isShowing) {
            cancelOrderDialog!!.dismiss()
        }
        val fragment = pendingFragment
        if (fragment != null) {
            reportProbe()
            // The payment fragment is dismissed when it is either visible or added.
            if (fragment.isVisible || fragment.isAdded) {
                pendingFragment!!.dismissAllowingStateLoss()
            }
        }
        if (waitingDialog != null && waitingDialog!!.isShowing) {
            waitingDialog!!.dismiss()
        }
        if (secondaryDialog != null && secondaryDialog!!.isShowing) {
            secondaryDialog!!.dismiss()
        }
    }

    /**
     * Does nothing but log when the order or the config is missing. Otherwise it records typeTime
     * and starts host polling. Only order status 100 with a non-zero timing value starts the
     * one-second countdown and returns. Any other case shows the timeout dialog at once.
     */
    fun onAnswerConfigLoaded(config: AnswerConfigEntity?) {
        if (extendDelegate.orderDetail != null && config != null) {
            if (config.typeTime != 0) {
                typeTime = config.typeTime
            }
            (extendDelegate.fragmentHost as DalraVanFragment).startPolling()
            if (100 == HomeManager.getInstance().orderStatus) {
                reportProbe()
                // If positiveTime, typeTime and maxWaitTime are all 0, there is nothing to count,
                // so control falls through to the timeout dialog.
                if (!(config.positiveTime == 0 && config.typeTime == 0 && config.maxWaitTime == 0)) {
                    val answerPresenter = presenter
                    reportProbe()
                    logWithStackInfo("DalraVanAnswerPre", "intervalRefreshView.")
                    // The old ticker and query stop before the new interval starts, so two tickers
                    // never run together.
                    answerPresenter.stopTipRequest()
                    answerPresenter.positiveTime = config.positiveTime
                    answerPresenter.maxWaitTime = config.maxWaitTime
                    answerPresenter.cancelQueryRequest()
                    // Each second, a tick goes to CountdownTickConsumer. The interval's disposable
                    // is kept in two places: intervalDisposable, used by stopTipRequest, and the
                    // shared disposables.
                    val observable = Observable.interval(1L, TimeUnit.SECONDS)
                    RxTransformers.observableTransformer<Long>()
                    answerPresenter.intervalDisposable =
                        observable.compose(RxTransformers.observableTransformer()).subscribe(CountdownTickConsumer(answerPresenter))
                    val disposable = answerPresenter.intervalDisposable!!
                    answerPresenter.disposables.add(disposable)
                    reportProbe()
                    val guideSpot = presenter.customSpot
                    // The guide tip shows only when the presenter's custom spot is flagged as a
                    // guide. Its click goes to WebLinkClickListener.
                    if (guideSpot != null && guideSpot.isGuideFlag) {
                        guideTipsView!!.visibility = View.VISIBLE
                        guideTipsView!!.setSpot(guideSpot)
                        guideTipsView!!.setOnClickListener(WebLinkClickListener(this))
                    } else {
                        guideTipsView!!.visibility = View.GONE
                    }
                    (extendDelegate.fragmentHost as DalraVanFragment).updateTopLayout()
                    return
                }
            }
            presenter.cancelQueryRequest()
            logWithStackInfo(
                "DalraVanAnswerFrag",
                "getAnswerConfigSuccess showOverTimeCancelOrderDialog"
            )
            showOverTimeCancelOrderDialog(config, false)
            return
        }
        logWithStackInfo("DalraVanAnswerFrag", "getAnswerConfigSuccess return null")
    }

    /**
     * Posting to the root makes the updater run after the current layout pass. isDelay is passed
     * on to BottomSheetLayoutUpdater.
     */
    fun refreshSheetLayout(isDelay: Boolean) {
        reportProbe()
        rootContainer!!.post(BottomSheetLayoutUpdater(this, isDelay))
    }

    /**
     * Picks one banner in priority order: the newcomer card, then the best must-reach equity, then
     * the member VIP privilege. If none applies, the equity and VIP views are hidden. All three
     * views must exist, or nothing changes.
     */
    fun showEquityView() {
        reportProbe()
        if (null == newcomerCardView || null == mustReachEquityView || null == memberVipOrderView) {
            return
        }
        val answerConfig = presenter.answerConfig
        val newcomerCardEntity = answerConfig?.newcomerCardEntity
        val mustReachEquityEntity = presenter.getBestEquity()
        val vipConfig = presenter.answerConfig
        val memberVipPrivilegeEntity = vipConfig?.memberVipPrivilegeEntity
        reportProbe()
        // The margin is reset to 0 first, so only the equity and VIP branches pull the order
        // layout up by 12dp.
        val cl: LinearLayout.LayoutParams = orderLayout!!.layoutParams as LinearLayout.LayoutParams
        cl.topMargin = ScreenUtils2.dp(AppContext.get(), 0f)
        orderLayout!!.layoutParams = cl
        if (newcomerCardEntity != null) {
            //展示新人专享
            showNewcomerCard(newcomerCardEntity)
        } else if (mustReachEquityEntity != null) {
            //展示最优权益
            reportProbe()
            if (mustReachEquityView != null) {
                mustReachEquityView!!.bindEquity(mustReachEquityEntity)
                if (mustReachEquityView!!.visibility != View.VISIBLE) {
                    mustReachEquityView!!.visibility = View.VISIBLE
                }
                memberVipOrderView?.visibility = View.GONE
                applyOrderLayoutOffset()
            }
        } else if (memberVipPrivilegeEntity != null && memberVipOrderView != null) {
            //展示优先调度
            showMemberVipPrivilege(memberVipPrivilegeEntity)
        } else {
            mustReachEquityView!!.visibility = View.GONE
            memberVipOrderView!!.visibility = View.GONE
        }
    }

    /**
     * Fills the card's title, subtitle and logo, with a placeholder until the logo loads. The
     * card's animator starts only if it exists and is not already running. The other two banners
     * are hidden, so only this card shows.
     */
    fun showNewcomerCard(cardEntity: NewcomerCardEntity) {
        reportProbe()
        if (null == newcomerCardView) {
            return
        }
        val cardView = newcomerCardView!!
        reportProbe()
        cardView.setVisibility(View.VISIBLE)
        cardView.discountTitle.setText(cardEntity.getTitle())
        cardView.discountDesc.setText(cardEntity.getSubTitle())
        ImageLoader2.with(cardView)
            .load(cardEntity.getIconURLStr())
            .placeholder(R.drawable.icon_newcomer)
            .into(cardView.discountLogo)
        reportProbe()
        if (null != cardView.loadingAnimator
            && !cardView.loadingAnimator!!.isRunning()
        ) {
            cardView.loadingAnimator!!.start()
        }

        memberVipOrderView?.visibility = View.GONE
        mustReachEquityView?.visibility = View.GONE
    }

    /**
     * Keeps the header and the map in step with the sheet. Expanded shows the header fully.
     * Hidden, collapsed and half-expanded hide it and re-centre the map on the origin.
     */
    inner class SheetCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            reportProbe()
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    updateSlideAnimation(this@DalraVanAnswerFragment, 1f)
                }
                BottomSheetBehavior.STATE_HIDDEN,
                BottomSheetBehavior.STATE_COLLAPSED,
                BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                    updateSlideAnimation(this@DalraVanAnswerFragment, 0f)
                    moveMapToOrigin()
                }
            }
        }

        /**
         * The threshold is the slide offset of the half-expanded position: (ratio × H - peek) / (H
         * - peek). H = 2000, ratio 0.5 and peek 900 give 100 / 1100 ≈ 0.091. Above the threshold,
         * the header fades in over the rest of the range, minus slideBase. With slideBase 200, an
         * offset of 0.5 gives 0.409 / 0.809 ≈ 0.51.
         */
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            reportProbe()
            val fragment = this@DalraVanAnswerFragment
            reportProbe()
            val validSlideOffset = fragment.slideBase / getContainerHeight(fragment)
            val height = getContainerHeight(fragment)
            val visibleThreshold =
                (getBottomSheet(fragment)!!.halfExpandedRatio * height - getBottomSheet(fragment)!!.peekHeight) /
                    (getContainerHeight(fragment) - getBottomSheet(fragment)!!.peekHeight)

            // 未超过半展开位置时头部保持隐藏，超过后按滑动比例渐显
            if (visibleThreshold >= slideOffset) {
                updateSlideAnimation(fragment, 0f)
            } else {
                updateSlideAnimation(
                    fragment,
                    (slideOffset - visibleThreshold) / (1f - validSlideOffset - visibleThreshold)
                )
            }
        }
    }
}
