/*
 * Shows the pre-order detail screen for an express airport-transfer order: a map under a bottom
 * sheet that holds the order card, car tag, service guarantee and a safe-location widget.
 * initView2 binds the views, wires the listeners and then calls bindOrderData, which expands the
 * sheet, fills the widgets from the delegate's order and asks the map to show custom pickup spots
 * or the route. Whenever the sheet settles expanded or collapsed, or the location button is
 * tapped, scheduleMapAdjust measures how much screen the sheet covers and shifts the map centre
 * above it, waiting first if the sheet has no height yet.
 */
package app.express.preorder

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import f.j.init.AppContext
import app.business.safe.SafeLocationActions
import app.common.AppCommonUtils
import app.common.ScreenUtils2
import app.express.detail.DalraVanFragment
import app.brivitia.check.DefaultChecker
import app.brivitia.check.SelectableView
import app.log.logDefault
import app.map.spot.MapUtils
import app.mvp.lifecycle.MultiPresenterActivity
import f.b.d.track.identity.PageTrackable
import app.util2.TimeFormatUtils
import com.android.track.sdk.TrackDataAPI
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.briletia.aui.display.scroller.VerticalTipsEntity
import com.briletia.passenger.base.entity.OrderEntity
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.business.safe.SafeLocationView
import com.briletia.passenger.business.safe.SafeRotationManager
import com.briletia.passenger.business.view.InterceptPartEventCoordinatorLayout
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.detail.base.DalraVanDelegate
import com.briletia.passenger.module.brivitia.detail.preorder.FlightInfoCardView
import com.briletia.passenger.module.brivitia.detail.preorder.PreOrderDetailPresenter
import com.briletia.passenger.module.brivitia.view.GuideTipsView
import com.briletia.passenger.module.brivitia.view.ServiceGuaranteeView
import java.util.Date

/**
 * 接送机虚拟成单页面
 */
@SensorsDataFragmentTitle(title = "接送机虚拟成单页面")
class ExpressPreOrderFragment : MultiPresenterActivity<PreOrderDetailPresenter, DalraVanDelegate>(), SelectableView, PageTrackable {
    var coordinatorLayout: InterceptPartEventCoordinatorLayout? = null
    var bottomSheetContainer: ConstraintLayout? = null
    var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    var safeLocationView: SafeLocationView? = null
    var guideTipsView: GuideTipsView?= null
    var updatePhoneLayout: LinearLayout? = null
    var cancelOrderLayout: LinearLayout? = null
    var tagCarView: TextView? = null
    var orderView: FlightInfoCardView? = null
    var serviceGuaranteeView: ServiceGuaranteeView? = null
    /** The detail page's header, which the bottom sheet sits under. */
    val headerView: View?
        get() = extendDelegate.fragmentHost?.detailHeaderView
    /**
     * A fixed 28 dp converted to pixels once, when the fragment object is constructed, so
     * AppContext must already be initialised at that point.
     */
    val peekHeightPx = ScreenUtils2.dpToPx(AppContext.get(), 28f)

    override fun getLayoutId(): Int {
        return R.layout.fragment_express_pre_order
    }

    override fun initView2(rootView: View, savedInstanceState: Bundle?) {
        // Must run first, because fragmentHost is read from the delegate right after; the host
        // must be a DalraVanFragment or the cast throws.
        extendDelegate.initFromFragment(this)
        (extendDelegate.fragmentHost as DalraVanFragment)
            .switchTab(1)

        coordinatorLayout = rootView.findViewById(R.id.root)
        safeLocationView = rootView.findViewById(R.id.safe_location_view)
        guideTipsView = rootView.findViewById(R.id.gd_line)
        bottomSheetContainer = rootView.findViewById(R.id.cl_container)
        tagCarView = rootView.findViewById(R.id.tv_tag_car)
        orderView = rootView.findViewById(R.id.cl_order)
        updatePhoneLayout = rootView.findViewById(R.id.ll_update_phone)
        cancelOrderLayout = rootView.findViewById(R.id.ll_cancel_order)
        serviceGuaranteeView = rootView.findViewById(R.id.v_service)

        // BottomSheetBehavior.from throws unless the container is a direct child of a
        // CoordinatorLayout with a bottom-sheet behavior, so the layout must keep cl_container
        // directly under the coordinator.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetContainer!!)

        coordinatorLayout!!.addInterceptableView(safeLocationView)

        updatePhoneLayout!!.setOnClickListener(CloseClickListener(this))
        cancelOrderLayout!!.setOnClickListener(CloseClickListener(this))
        safeLocationView!!.setSafeLocationListener(SafeLocationListener())
        // Registered before bindOrderData so that every later settle of the sheet re-runs the map
        // adjustment.
        bottomSheetBehavior!!.addBottomSheetCallback(SheetStateCallback())
        // Posted to the container's queue rather than run now, while the freshly inflated sheet
        // has not been measured yet.
        bottomSheetContainer!!.post(PeekHeightRunnable(this))

        // Runs last because it dereferences the view and behavior fields assigned above with !!.
        bindOrderData()
    }

    /**
     * 该Fragment销毁
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The animation cache is cleared after the base teardown, and only if the view was ever
        // bound.
        safeLocationView?.clearAnimCache()
    }

    /**
     * 底部面板尚未完成布局时延后调整地图地址位置
     */
    fun scheduleMapAdjust() {
        // A zero height means the sheet has not been laid out, so measuring now would centre the
        // map against nothing; the work goes to a posted runnable instead.
        if (bottomSheetContainer!!.height == 0) {
            bottomSheetContainer!!.post(OngoingRefreshRunnable(this))
        } else {
            moveAddressToMapCenter()
        }
    }

    /**
     * 调整地址在安心杯上方显示
     */
    fun moveAddressToMapCenter() {
        // Expanded uses the full container height, otherwise the peek height; for example, an
        // expanded 900 px sheet on a density-3 screen is passed as 300 dp, while 120 is passed
        // unchanged.
        val y = if (bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetContainer!!.height
        } else {
            bottomSheetBehavior!!.peekHeight
        }
        logDefault("PreOrderDetailFragment", "moveAddressToMapCenter: contentHeight:$y")
        // If orderInfo is null, the map is left where it is.
        extendDelegate.orderInfo?.moveMapCenter(120, ScreenUtils2.px2dp(AppContext.get(), y).toInt())
    }

    fun bindOrderData() {
        val orderEntity = extendDelegate.orderDetail
        // 展开底部面板
        bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_EXPANDED)
        scheduleMapAdjust()
        // 设置安心杯数据
        val list: List<String?>? =  SafeRotationManager.getInstance().getDataByBusinessLineAndRouteNode(CarType.getType(CarType.EXPRESS), 1)
        if (isAdded) {
            safeLocationView?.addSomeData(list as List<String>?)
        }
        // A null detail skips all map spot work but does not stop the rest of the binding.
        val localOrder: OrderEntity? = extendDelegate.orderDetail
        if (localOrder != null) {
            //城市
            val cityCode = localOrder.cityCode
            //自定义上/下车码
            val customPointFlag = localOrder.customPointFlag
            //预约用车时间
            val departTime = TimeFormatUtils.formatDate(
                Date(localOrder.deparTime), "yyyy-MM-dd HH:mm")
            //查询自定义上车点
            if (!AppCommonUtils.isEmptyString(cityCode)
                && !AppCommonUtils.isEmptyString(customPointFlag)
                && !AppCommonUtils.isEmptyString(departTime)
            ) {
                MapUtils.loadCustomSpot(context, cityCode, customPointFlag, CustomSpotCallback(this))
            } else {
                logDefault("PreOrderDetailFragment", "findLimitStop -> noCustomPoint -> getFenceByCondition")
                // The fallback shows the order's route locations and requires orderInfo to be
                // non-null.
                extendDelegate.orderInfo!!.showCustomSpots(
                    true, false, null,
                    *AppCommonUtils.buildRouteLocations(extendDelegate.orderDetail)
                )
            }

        }
        //设置车牌号
        tagCarView!!.text = orderEntity!!.shortName
        // An empty or null shortName hides the tag so that no blank label takes up space; from
        // here on orderDetail must be non-null, unlike in the block above.
        if (TextUtils.isEmpty(orderEntity.shortName)) {
            tagCarView!!.visibility = View.GONE
        } else {
            tagCarView!!.visibility = View.VISIBLE
        }
        orderView!!.setData(orderEntity!!)
        serviceGuaranteeView!!.bindData(orderEntity, true)
    }

    override fun isSelectable(): Boolean {
        // Whether this page can be selected is decided entirely by DefaultChecker.
        return DefaultChecker.canProceed(this)
    }

    override fun onStateChanged2(position: Int) {
    }

    override fun unique(): String {
        // A fixed page identifier returned for tracking.
        return "0199.101.000.000"
    }


    inner class SheetStateCallback : BottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                // Only the settled states react; dragging, settling and hidden states are ignored,
                // so the map moves once per gesture rather than on every frame.
                BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_COLLAPSED -> dismissPage()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    /**
     * 底部面板状态变化后重新调整地图地址位置
     */
    fun dismissPage() {
        // Shared by the sheet callback and the location button; it only re-runs the map
        // adjustment.
        scheduleMapAdjust()
    }

    inner class SafeLocationListener : SafeLocationView.ISafeLocationListener {
        override fun onClickLocation() {
            // A tap on the location button takes the same path as a sheet settle and re-centres
            // the map above the sheet.
            dismissPage()
        }

        override fun onClickSafe() {
            //进入安心杯详情
            TrackDataAPI.instance().track("02", "0199.101.001.002")
            val extendDelegate: DalraVanDelegate = this@ExpressPreOrderFragment.extendDelegate
            // Has the same precondition as initView2: the host must be a DalraVanFragment.
            val dalraVanFragment = extendDelegate.fragmentHost as DalraVanFragment
            dalraVanFragment.openSafetyCenter()
        }

        override fun onDenyClick(view: View?, entity: VerticalTipsEntity?) {
            // The first argument is the listener itself, not the fragment.
            SafeLocationActions.onTipClicked(this, view, entity)
        }

        override fun onSureClick(view: View?, entity: VerticalTipsEntity?) {
            SafeLocationActions.onTipShown(this, view, entity)
        }
    }

    companion object {
        /**
         * Exposed to Java callers as a plain static field.
         */
        @JvmField
        val defaultValue = 0

        @JvmStatic
        fun newInstance(): ExpressPreOrderFragment {
            // The bundle stays empty; all data comes from the delegate's order rather than from
            // fragment arguments.
            val bundle = Bundle()
            val fragment = ExpressPreOrderFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
