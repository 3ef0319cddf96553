/*
 * Shows the screen for changing the destination of an ongoing trip: it binds its views, shows a
 * loading mask, and re-plans the route each time it resumes. The presenter reports price state
 * back through onStateChanged2, which switches between loading, price content and a clickable
 * error text. Pressing confirm disables the button and submits through the presenter. A failure
 * re-enables it and ends in a dialog, a toast or a prepay dialog, while success, whether direct,
 * from an activity result or from a prepay dialog, ends in onModifyTravelSuccess. The confirm
 * button's enabled flag is shared state that also decides whether a location click resets the map
 * padding.
 */
package app.dalravan.callback

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.business.weburl.AppState
import app.common.AppCommonUtils
import app.common.NetworkUtils
import app.express.detail.DalraVanFragment
import app.brivitia.check.DefaultChecker
import app.brivitia.check.SelectableView
import app.log.logDefault
import app.mvp.lifecycle.MultiPresenterActivity
import app.order.util.OrderTypes
import app.pay.express.prepay.callback.AdvancePayDialog
import app.pay.presenter.PresenterCallback
import app.util2.StringUtils
import app.util2.ToastUtils
import app.util2.ViewUtils2
import app.common.dialog.ConfirmDialog
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.base.entity.AddressSelectedEntity
import com.briletia.passenger.base.tempdagger.RequestErrorException
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.aui.display.loading.T3TwoBallLoading
import com.briletia.passenger.business.safe.SafeLocationView
import com.briletia.passenger.business.safe.SafeRotationManager
import com.briletia.passenger.business.view.AutoAddImageViewAndTextViewLinearLayout
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.ModifyRoutePlanEntity
import com.briletia.passenger.module.brivitia.detail.DalraVanPresenter
import com.briletia.passenger.module.brivitia.detail.base.DalraVanDelegate
import com.briletia.passenger.module.brivitia.detail.change.DalraVanChangeTripPresenter
import com.briletia.passenger.base.R as BaseR

/**
 * Screen for changing the trip of an ongoing order; it runs inside an DalraVanFragment, which
 * initView and several handlers cast the fragment host to without checking.
 */
public class DalraVanChangeTripFragment : MultiPresenterActivity<DalraVanChangeTripPresenter, DalraVanDelegate>(), SelectableView, View.OnClickListener, SafeLocationView.ISafeLocationListener {
    var ballLoadingView: T3TwoBallLoading? = null
    var modifyCostText: TextView? = null
    var priceErrorText: TextView? = null
    var modifyTripLayout: View? = null
    var priceDetailLayout: View? = null
    var discountText: TextView? = null
    var safeLocationView: SafeLocationView? = null
    var confirmModifyText: TextView? = null
    var modifyLoadingLayout: View? = null
    /**
     * Set only by commonPrePay; the enterprise path builds its own dialog without storing it here.
     */
    var advancePayDialog: AdvancePayDialog? = null
    var normalLayout: LinearLayout? = null
    var noOpenCityLayout: View? = null
    var notOpenCityLayout: AutoAddImageViewAndTextViewLinearLayout? = null
    /**
     * Its enabled flag doubles as the submission state: disabled while loading, submitting or
     * waiting for the driver, and re-enabled on failure or when the enterprise path starts.
     */
    var confirmModifyButton: View? = null

    /**
     * Returns true only when the parent is a DalraVanFragment; otherwise the base handling runs
     * but false is returned whatever super reported.
     */
    override fun onBackPressedImpl(): Boolean {
        val fragment: DalraVanFragment? =
            AppCommonUtils.castTo(getParentFragment(), DalraVanFragment::class.java)
        if (fragment != null) {
            logDefault(TAG, "onBackPressedImpl -> handleJumpDetail")
            fragment.handleBack()
            // Handled: the trip's page shows its status again (the walk up would leave it).
            return true
        }
        super.onBackPressedImpl()
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.express_detail_modify_trip_common
    }

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        logDefault(TAG, "afterViewCreate...")
        // Runs before the delegate's orderDetail, fragmentHost and orderInfo are read further down
        // in this method.
        extendDelegate.initFromFragment(this)
        modifyTripLayout = view.findViewById(R.id.detail_modify_trip_ly)
        modifyLoadingLayout = view.findViewById(R.id.detail_modify_trip_loading_ly)
        modifyCostText = view.findViewById(R.id.modify_cost_tv)
        safeLocationView = view.findViewById(R.id.safe_location_view)
        confirmModifyText = view.findViewById(R.id.confirm_modify_order_tv)
        val modifyTipsTextView: TextView = view.findViewById(R.id.modify_order_tips_tv)
        confirmModifyButton = view.findViewById(R.id.confirm_modify_order_btn)
        ballLoadingView = view.findViewById(R.id.ball_loading)
        priceErrorText = view.findViewById(R.id.price_info_error_tv)
        discountText = view.findViewById(R.id.discount_tv)
        priceDetailLayout = view.findViewById(R.id.price_detail_ly)
        normalLayout = view.findViewById<LinearLayout>(R.id.modify_normal_ly)
        noOpenCityLayout = view.findViewById(R.id.modify_no_open_city_ly)
        notOpenCityLayout = view.findViewById<AutoAddImageViewAndTextViewLinearLayout>(R.id.not_open_city_ly)
        // The tips text is shown only for taxi orders.
        ViewUtils2.setVisible(modifyTipsTextView, OrderTypes.isTaxi(extendDelegate.orderDetail))

        // Registers this fragment for onClickLocation and onClickSafe.
        safeLocationView!!.setSafeLocationListener(this)
        ViewUtils2.setOnClick(confirmModifyButton, this)
        ViewUtils2.setOnClick(priceErrorText, this)

        (extendDelegate.fragmentHost as DalraVanFragment).switchTab(1)
        // Both calls use the delegate, so it must already be set up by the call above.
        presenter.loadDetail(extendDelegate)
        // onClickLocation later resets this padding to 0, 0, but only while the confirm button is
        // enabled.
        extendDelegate.orderInfo?.updateMapPadding(220, 300)

        // The arguments use the same "ADDRESS_INFO" key as the picker result; unlike
        // onActivityResult, a null entity is passed to the presenter here.
        val bundle: Bundle? = getArguments()
        if (bundle != null) {
            val addressSelectedEntity =
                bundle.getSerializable("ADDRESS_INFO") as AddressSelectedEntity?
            presenter.updateSelectedAddress(addressSelectedEntity)
        }

        // Starts with the mask shown; onResume then calls planRoute, which switches to loading
        // state 1.
        showModifyLoading()
        showRouteFlipper()
    }

    override fun onClick(v: View?) {
        // Disabling first keeps repeated taps from sending a second modification while the first
        // is in flight.
        if (R.id.confirm_modify_order_btn == v!!.getId()) {
            confirmModifyButton?.setEnabled(false)
            presenter.modifyRouteData()
        } else if (R.id.price_info_error_tv == v.getId()) {
            planRoute()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-plans on every resume, including a return from an activity started for a result.
        planRoute()
    }

    override fun isSelectable(): Boolean {
        return DefaultChecker.canProceed(this)
    }

    /**
     * The state value is used directly as the setLoadingVisible type: 1 loading, 0 content,
     * anything else the error view.
     */
    override fun onStateChanged2(state: Int) {
        logDefault(TAG, "DalraVanChangeTripFragment refreshStatusFragment begin ...")
        setLoadingVisible(state)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are dropped, whatever the request code.
        if (Activity.RESULT_OK != resultCode || data == null) {
            return
        }
        when (requestCode) {
            // Takes the picked address from the "ADDRESS_INFO" extra; a missing entity leaves the
            // current address unchanged.
            10000 -> {
                logDefault(TAG, "onActivityResult, select address request.")
                val selectedEntity =
                    data.getSerializableExtra("ADDRESS_INFO") as AddressSelectedEntity?
                if (selectedEntity != null) {
                    presenter.updateSelectedAddress(selectedEntity)
                }
            }
            // A successful result for this code is handled the same way as a completed
            // modification.
            30033 -> {
                logDefault(TAG, "onActivityResult, recharge request.")
                onModifyTravelSuccess()
            }
        }
    }

    /**
     * Returns null when the delegate has no map provider.
     */
    fun getCurrentLocation(): T3LatLng? {
        if (extendDelegate.mapProvider != null) {
            return extendDelegate.mapProvider!!.getCurrentLocation()
        }
        return null
    }

    /**
     * 加载修改行程遮罩样式
     */
    fun showModifyLoading() {
        // Skips all view work once the fragment is detached; the forced unwrap below relies on
        // initView2 having bound the views.
        if (!isAdded) {
            return
        }
        ballLoadingView!!.showLoadingAndVisible()
        ViewUtils2.setVisible(modifyTripLayout, false)
        ViewUtils2.setVisible(modifyLoadingLayout, true)
        // INVISIBLE rather than hidden, so the cost text keeps its space in the layout.
        if (modifyCostText != null && modifyCostText!!.getVisibility() != View.INVISIBLE) {
            modifyCostText!!.setVisibility(View.INVISIBLE)
        }
        ViewUtils2.setVisible(discountText, false)
        ViewUtils2.setVisible(priceErrorText, false)
        // Unlike setLoadingVisible, this also resets the confirm text and disables the button, so
        // a later success state is cleared.
        ViewUtils2.setTextRes(confirmModifyText, R.string.confirm_modify)
        confirmModifyButton?.setEnabled(false)
    }

    /**
     * 修改行程请求失败
     */
    fun onModifyRoutePlanFailed(result: ModifyRoutePlanEntity?, throwable: Throwable) {
        logDefault(TAG, "modifyTravelFail...")
        // Re-enabled first, so the user can retry even when no message is shown below.
        confirmModifyButton?.setEnabled(true)
        // The throwable must be a RequestErrorException, because the cast is unchecked.
        val err: RequestErrorException = throwable as RequestErrorException
        val errMsg: String? = err.message
        val errCode: Int = err.errCode
        // An empty message ends the handling silently, with no dialog or toast.
        if (AppCommonUtils.isEmptyString(errMsg)) {
            return
        }
        // Code 10400 shows the server message in a confirm dialog that only dismisses itself;
        // without an activity nothing is shown.
        if (errCode == 10400) {
            val activity: Activity = getActivity() ?: return
            val dialog: ExSweetAlertDialog = ConfirmDialog(
                activity,
                AppCommonUtils.getStringRes(R.string.common_tips),
                errMsg,
                AppCommonUtils.getStringRes(R.string.btn_know)
            )
            dialog.setListener(
                BaseR.id.dialog_confirm_button,
                ExSweetAlertDialog.DismissListener { it.dismiss() }
            )
            dialog.show()
            return
        }
        // Code 8005, or a message containing the need-pay tip text, opens the prepay dialog
        // instead of a toast; a null result then shows nothing.
        if (errCode == 8005 || StringUtils.contains(
                errMsg,
                AppCommonUtils.getStringRes(R.string.create_order_need_pay_tip)
            )
        ) {
            commonPrePay(result)
        } else {
            ToastUtils.showShortText(errMsg)
        }
    }

    /**
     * 修改行程成功
     */
    fun onModifyTravelSuccess() {
        // Reached from activity result 30033 and from result type 2 of either prepay dialog.
        logDefault(TAG, "modifyTravelSuccess...")
        val itemFragment: DalraVanFragment? =
            AppCommonUtils.castTo(getParentFragment(), DalraVanFragment::class.java)
        // Sets the refresh flag on the parent's presenter; the !! throws if the parent has no
        // DalraVanPresenter.
        if (itemFragment != null) {
            (itemFragment.presenter as DalraVanPresenter?)!!.statusRefreshPending = true
        }
        // The view updates run only while attached; the button stays disabled because the trip now
        // waits on the driver.
        if (isAdded) {
            confirmModifyButton?.setEnabled(false)
            ViewUtils2.setTextRes(confirmModifyText, R.string.express_wait_driver_confirm)
            val fragmentHost = extendDelegate.fragmentHost
            val title: String = getString(R.string.modify_travel)
            (fragmentHost as DalraVanFragment).switchHead(title)
            // Sets a global flag that outlives this fragment.
            AppState.waitDriverConfirm = true
        }
        // Runs even when the fragment is detached.
        presenter.handlePrePayResult()
    }

    /**
     * 点击定位按钮
     */
    override fun onClickLocation() {
        // Checks the enabled button, so the padding is not reset while the screen is loading or a
        // modification is pending.
        if (confirmModifyButton != null && confirmModifyButton!!.isEnabled()) {
            extendDelegate.orderInfo?.updateMapPadding(0, 0)
        }
    }

    override fun onClickSafe() {
        (extendDelegate.fragmentHost as DalraVanFragment).openSafetyCenter()
    }

    /**
     * 设置初始状态时，出现加载、加载失败、显示基础价格内容
     *
     * @param type 1显示加载 0显示基础价格内容 其他显示加载失败
     */
    fun setLoadingVisible(type: Int) {
        // For example, planRoute passes 1, which shows the balls and hides the error text, the
        // trip layout and the price details.
        logDefault(TAG, "setLoadingVisible, [type] : $type")
        if (type == 1) {
            ballLoadingView!!.showLoadingAndVisible()
            ViewUtils2.setVisible(modifyLoadingLayout, true)
            ViewUtils2.setVisible(priceErrorText, false)
            ViewUtils2.setVisible(modifyTripLayout, false)
            ViewUtils2.setVisible(priceDetailLayout, false)
        } else if (type == 0) {
            ballLoadingView!!.hideLoadingAndGone()
            ViewUtils2.setVisible(modifyLoadingLayout, false)
            ViewUtils2.setVisible(priceErrorText, false)
            ViewUtils2.setVisible(modifyTripLayout, true)
            ViewUtils2.setVisible(priceDetailLayout, true)
        } else {
            // In the error case the loading layout stays visible with the balls hidden, so the
            // clickable error text shows in its place.
            ballLoadingView!!.hideLoadingAndGone()
            ViewUtils2.setVisible(modifyLoadingLayout, true)
            ViewUtils2.setVisible(priceErrorText, true)
            ViewUtils2.setVisible(modifyTripLayout, false)
            ViewUtils2.setVisible(priceDetailLayout, false)
        }
    }

    /**
     * 显示安全提示轮播
     */
    fun showRouteFlipper() {
        // Also guarded against the view never having been bound.
        if (!isAdded || safeLocationView == null) {
            return
        }
        // The list is chosen by the order's type module and route node 2, then appended to the
        // view.
        val data: List<String> =
            SafeRotationManager.getInstance().getDataByBusinessLineAndRouteNode(OrderTypes.getTypeModule(extendDelegate.orderDetail), 2)
        logDefault(TAG, "showViewFlipper...")
        safeLocationView!!.addSomeData(data)
    }

    /**
     * 重新规划路线
     */
    fun planRoute() {
        logDefault(TAG, "planRoutePath...")
        // Without a network only a toast appears, and the current view state is kept.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showShortToast(R.string.network_error)
            return
        }
        // The loading state is shown before the presenter re-routes and then draws the planned
        // route, in that order.
        setLoadingVisible(1)
        presenter.routeAgain()
        presenter.drawPlanRoute()
    }

    /**
     * 普通用车预付
     *
     * @param result
     */
    private fun commonPrePay(result: ModifyRoutePlanEntity?) {
        logDefault(TAG, "commonPrePay...")
        // With a null result nothing happens, and the button stays enabled from the failure
        // handler.
        if (result != null) {
            val dialog: AdvancePayDialog = AdvancePayDialog.newInstance(
                result.prePayNo,
                result.payAmount,
                result.routePlanUuid,
                2
            )
            dialog.payDialogListener = object : PresenterCallback {
                override fun onResult(type: Int, routePlanUuid: String?) {
                    logDefault(TAG, "modifyTravelSuccess--onPrePaySuccess-->routePlanUuid=$routePlanUuid;type=$type")
                    // Only result type 2 counts as success; other types, loading changes and
                    // cancel are ignored.
                    if (type == 2) {
                        onModifyTravelSuccess()
                    }
                }

                override fun onLoadingChanged(showLoading: Boolean) {}

                override fun onCancel() {}
            }
            advancePayDialog = dialog
            // The dialog is stored even when no activity is present to show it.
            if (getActivity() != null) {
                dialog.show(getActivity()!!.getSupportFragmentManager(), "AdvancePay")
            }
        }
    }

    fun startEnterpriseAdvancePay(result: ModifyRoutePlanEntity?, errMsg: String?) {
        logDefault(TAG, "startEnterpriseAdvancePay...")
        // Re-enabled first, so every early return below leaves the button usable.
        if (confirmModifyButton != null) {
            confirmModifyButton!!.setEnabled(true)
        }
        // Without a result or an enterprise create object, the caller's message is shown as a
        // toast.
        if (result == null) {
            ToastUtils.showShortText(errMsg)
            return
        }
        val createVo: ModifyRoutePlanEntity.EnterpriseCreateVo? = result.enterpriseCreateVo
        if (createVo == null) {
            ToastUtils.showShortText(errMsg)
            return
        }
        val bundle = Bundle()
        bundle.putString("advanceSerial", createVo.advanceSerial)
        bundle.putString("routePlanUuid", result.routePlanUuid)
        bundle.putString("settlementId", createVo.settlementId)
        bundle.putString("requisitionUuid", createVo.requisitionUuid)
        bundle.putDouble("totalMoney", createVo.totalMoney)
        bundle.putDouble("enterprisePayAmount", createVo.actualMoney)
        bundle.putDouble("rechargeAmount", createVo.rechargeAmount)
        bundle.putDouble("couponPrice", createVo.couponPrice)
        // Unlike commonPrePay, this dialog gets all of its payment data from these bundle keys.
        bundle.putInt("fromType", 2)
        bundle.putInt("payScene", 1)
        // couponIdList must be an ArrayList or null for this cast to succeed.
        bundle.putStringArrayList(
            "couponIdList", createVo.couponIdList as ArrayList<String>?
        )
        val dialog: AdvancePayDialog = AdvancePayDialog.newInstanceFromBundle(bundle)
        // As in commonPrePay, only type 2 leads to onModifyTravelSuccess.
        dialog.payDialogListener = object : PresenterCallback {
            override fun onResult(type: Int, routePlanUuid: String?) {
                logDefault(TAG, "企业用车modifyTravelSuccess--onPrePaySuccess-->routePlanUuid=$routePlanUuid;type=$type")
                if (type == 2) {
                    onModifyTravelSuccess()
                }
            }

            override fun onLoadingChanged(showLoading: Boolean) {}

            override fun onCancel() {}
        }
        if (getActivity() != null) {
            dialog.show(getActivity()!!.getSupportFragmentManager(), "AdvancePay")
        }
    }

    companion object {
        /**
         * Used as the tag for every log line in this class.
         */
        private const val TAG = "t3log_ongoing_DalraVanChangeTripFragment"
    }
}
