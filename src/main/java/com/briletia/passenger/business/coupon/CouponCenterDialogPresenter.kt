/*
 * Fetches the coupon list for the user's current city and drives the coupon center dialog from the
 * response. loadCouponList builds the request, and the anonymous callback switches the dialog
 * between its loading, content and net-error states, with onComplete hiding the loading indicator.
 * Every callback step first calls reportGuardHint, which reads the shared GuardState mode and
 * callback and may clear that callback under its lock.
 */
package com.briletia.passenger.business.coupon

import android.view.View
import app.callback2.LocationStore
import app.coupon.center.CouponCenterDialog
import guard.GuardState
import app.log.logDefault
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.common.AppCommonUtils
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.base.view.T3EmptyView
import com.briletia.passenger.business.entity.CouponCenterEntity
import javax.inject.Inject

class CouponCenterDialogPresenter @Inject constructor(view: CouponCenterDialog) :
    BasePresenter<CouponCenterDialog>(view) {

    /**
     * 获取优惠券类表
     */
    fun loadCouponList() {
        val map = ModelNetMap("passenger/v1/getCollectionCouponList", netGroup).apply {
            // The city code is read from the stored current location at call time, so each reload
            // uses where the user is then.
            this.put("amapCityCode", LocationStore.getUserCurrentLocation().cityCode)
        }

        NetRequestHandler.getProvider(null).request(
            map, object : NetCallback<CouponCenterEntity> {
                override fun onStart(requestId: String) {
                    reportGuardHint()
                    view?.showLoading()
                }

                override fun onSuccess(requestId: String, code: Int, data: CouponCenterEntity?, message: String) {
                    reportGuardHint()
                    val model = data as CouponCenterEntity?

                    reportGuardHint()

                    // Only code 200 renders content; any other code goes to onError, so the dialog
                    // shows the net-error state. With code 200 and a null body, the view is left
                    // unchanged.
                    if (code == 200) {
                        model?.let {
                            view?.let {
                                reportGuardHint()

                                // An empty coupon list only makes emptyLayout visible; it is not
                                // hidden again here when coupons exist, and the content and shadow
                                // views are still shown below.
                                if (AppCommonUtils.isEmptyCollection(model.couponList)) it.emptyLayout.visibility =
                                    View.VISIBLE

                                reportGuardHint()
                                it.emptyView.visibility = View.GONE
                                it.emptyView.displayComponent(T3EmptyView.EmptyState.DEFAULT)
                                it.contentLayout.visibility = View.VISIBLE
                                it.shadowView.visibility = View.VISIBLE

                                // The "more" label follows moreModuleList: a non-empty list shows
                                // the label and replaces the module adapter's data, and an empty
                                // one hides the label.
                                if (!AppCommonUtils.isEmptyCollection(model.moreModuleList)) {

                                    it.moreModuleText.visibility = View.VISIBLE
                                    it.moduleAdapter.replaceData(model.moreModuleList)
                                } else
                                    it.moreModuleText.visibility = View.GONE

                                // An empty coupon list skips replaceData, so the adapter keeps
                                // whatever data it held before.
                                if (!AppCommonUtils.isEmptyCollection(model.couponList))
                                    it.couponAdapter.replaceData(model.couponList)

                            }
                        }
                    } else {
                        // onError logs the code and message and switches the dialog to the
                        // NET_ERROR empty state.
                        onError(requestId, code, message)
                    }
                }

                override fun onError(requestId: String, code: Int, message: String) {
                    reportGuardHint()

                    logDefault("onGetCouponCenterError", code.toString() + message)
                    view?.let {
                        reportGuardHint()
                        reportGuardHint()

                        // Shows the empty view and hides the content and shadow, the reverse of
                        // the success path.
                        it.emptyView.visibility = View.VISIBLE
                        it.contentLayout.visibility = View.GONE
                        it.shadowView.visibility = View.GONE
                        it.emptyView.displayComponent(T3EmptyView.EmptyState.NET_ERROR)
                    }
                }

                override fun onComplete(requestId: String) {
                    reportGuardHint()
                    view?.hideLoading()
                }
            }
        )
    }

    /**
     * 模式为 "0"~"4" 时通知回调,否则在锁内清空回调
     */
    private fun reportGuardHint() {
        // A mode of "0" to "4" passes hint 1 to the callback; any other mode sets the callback to
        // null inside GuardState.lock, so later calls do nothing until a callback is set again.
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.onHint(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }


}
