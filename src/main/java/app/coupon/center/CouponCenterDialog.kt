/*
 * Shows a full-screen bottom dialog, reached by the route /coupon_center/home, that lists coupons
 * to claim in a vertical list and extra modules in a horizontal list. initView binds the views,
 * wires both adapters and asks the presenter to load the coupon list. The presenter's view is this
 * dialog, and CouponRequestCallback uses its couponAdapter and loading calls. Coupon taps go to
 * CouponClickListener, which casts the adapter's listener back to this dialog, while module taps
 * open the module's H5 page. The empty view's refresh button restarts loading, and each dismiss
 * tells the member service to refresh the wallet.
 */
package app.coupon.center

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemClickListener
import app.base.dialog.BaseMvpDialogFragment
import app.router.RouterBody
import app.router.Router
import com.alibaba.android.arouter.facade.annotation.Route
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.t3.passenger.webview.WebParamsEntity
import com.t3.passenger.webview.WebViewActivity
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.view.T3EmptyView
import com.briletia.passenger.business.coupon.CouponCenterDialogPresenter
import com.briletia.passenger.business.entity.CouponCenterEntity
import com.briletia.passenger.business.webview.CommBussinessWebJsApi
import com.briletia.passenger.service.router.IMemberRouterService
import guard.GuardState

@Suppress("DEPRECATION")
@Route(path = "/coupon_center/home")
open class CouponCenterDialog : BaseMvpDialogFragment<CouponCenterDialogPresenter>(), View.OnClickListener,
    T3EmptyView.EmptyListener, CouponAdapter.CouponClickListener, ItemClickListener<CouponCenterEntity.MoreModuleListBean> {
    override fun getLayoutId(): Int {
        return R.layout.dialog_coupon_center
    }

    /**
     * Every rootView lookup asserts non-null, so rootView must already be set; this assigns all
     * the lateinit view and adapter fields, so none of them may be read before it runs.
     */
    override fun initView() {
        checkGuardState()
        closeButton = rootView!!.findViewById(R.id.close_dialog)
        emptyView = rootView!!.findViewById(R.id.ll_empty)
        contentLayout = rootView!!.findViewById(R.id.ll_content)
        moreModuleText = rootView!!.findViewById(R.id.tv_more_module)
        shadowView = rootView!!.findViewById(R.id.view_shadow)
        couponList = rootView!!.findViewById(R.id.rv_coupon)
        moduleList = rootView!!.findViewById(R.id.rv_module)
        emptyLayout = rootView!!.findViewById(R.id.cl_empty)
        checkGuardState()
        checkGuardState()

        // The dialog passes itself as the coupon click listener; CouponClickListener casts that
        // listener back to CouponCenterDialog, so a listener of another type would fail there.
        couponAdapter = CouponAdapter(activity!!, this)
        val couponListLayoutManager = LinearLayoutManager(activity!!)
        couponListLayoutManager.orientation = RecyclerView.VERTICAL
        couponList.layoutManager = couponListLayoutManager
        couponList.adapter = couponAdapter
        couponList.isNestedScrollingEnabled = false
        couponList.isFocusableInTouchMode = false


        moduleAdapter = ModuleAdapter(activity!!)
        val moduleListLayoutManager = LinearLayoutManager(activity!!)
        moduleListLayoutManager.orientation = RecyclerView.HORIZONTAL
        moduleList.layoutManager = moduleListLayoutManager
        moduleList.adapter = moduleAdapter
        moduleList.isNestedScrollingEnabled = false
        moduleList.isFocusableInTouchMode = false

        // Loading starts only after both adapters exist, because results are shown through them.
        presenter.loadCouponList()
        checkGuardState()
        closeButton.setOnClickListener(this)
        emptyView.setEmptyListener(this)

        moduleAdapter.setItemClickListener(0, this)

    }

    /**
     * Does nothing when moduleH5Path is null or empty; otherwise it installs the business JS API
     * on WebViewActivity before starting it, so the page opens with that bridge.
     */
    fun openModuleWeb(moreModuleListBean: CouponCenterEntity.MoreModuleListBean) {
        checkGuardState()
        if (!TextUtils.isEmpty(moreModuleListBean.moduleH5Path)) {
            val url = moreModuleListBean.moduleH5Path
            checkGuardState()
            val webParams = WebParamsEntity().setUrl(url)
            checkGuardState()
            WebViewActivity.setT3GoWebJsApi(CommBussinessWebJsApi())
            WebViewActivity.startAction(this, webParams)
        }
    }
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        checkGuardState()
        // v is asserted non-null, so a null view throws; only the close button is handled, but
        // every click is tracked afterwards.
        if (v!!.id == R.id.close_dialog) {
            dismiss()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onAttach(context: Context) {
        checkGuardState()
        super.onAttach(context)
        // Set after super.onAttach so the base dialog displays full screen.
        fullScreen = true
    }

    /**
     * Assigned in initView; reading any of these earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var closeButton: ImageView
    lateinit var emptyLayout: ConstraintLayout
    lateinit var couponList: RecyclerView
    lateinit var moduleList: RecyclerView
    lateinit var moreModuleText: TextView
    lateinit var shadowView: View
    lateinit var contentLayout: LinearLayout
    lateinit var emptyView: T3EmptyView

    lateinit var couponAdapter: CouponAdapter
    lateinit var moduleAdapter: ModuleAdapter

    /**
     * dismiss puts this same style back on the window after onStop has cleared it.
     */
    override val dialogStyle: Int
        get() {
        return R.style.bottom_dialog_anim_style
    }

    /**
     * Called from the empty view's refresh button: shows the loading state and hides the content
     * while the presenter reloads.
     */
    override fun onRefreshBtnClick() {
        checkGuardState()
        checkGuardState()
        emptyView.visibility = View.VISIBLE
        emptyView.displayComponent(T3EmptyView.EmptyState.DATA_LOADING)
        contentLayout.visibility = View.GONE
        presenter.loadCouponList()
    }

    override fun dismiss() {
        checkGuardState()
        // Runs on every dismiss, including the one CouponClickListener triggers for a coupon with
        // status 2.
        Router.post(IMemberRouterService::class.java, RouterBody("NOTIFY_WALLET_REFRESH", ""))
        dialog?.let {
            // Restores the exit animation that onStop sets to 0, so closing slides out with the
            // bottom style.
            val wl = it.window!!.attributes
            wl.windowAnimations = R.style.bottom_dialog_anim_style
            it.window!!.attributes = wl
        }
        super.dismiss()
    }



    override fun onItemClick(position: Int, view: View?, data: CouponCenterEntity.MoreModuleListBean?) {
        checkGuardState()
        // data is cast to a non-null type, so a null item throws before any page opens.
        openModuleWeb(data as CouponCenterEntity.MoreModuleListBean)
    }

    override fun onStop() {
        checkGuardState()
        dialog?.let {
            val wl = it.window!!.attributes
            // 0 means no window animation, and it stays off until dismiss sets the style again.
            wl.windowAnimations = 0
            it.window!!.attributes = wl
        }
        super.onStop()

    }

    // Either hands the guard handler its value or clears the handler, depending on the guard mode
    private fun checkGuardState() {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler?.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
    }
}
