/*
 * Loads the wallet's coupon summary for a city and shows it in the WalletTripFragment view.
 * loadCouponInfo sends one network request. Its callback shows a loading indicator while the
 * request runs, then sets the text and visibility of the coupon views from the returned entity.
 * Failures and non-200 codes go to a shared error path that logs and shows a toast.
 * responseByRouter runs the same load again when the member router sends a wallet refresh event.
 * Every callback and router hook first calls touchGuard, which updates the shared GuardState
 * tracer.
 */
package com.briletia.passenger.wallet.fragment

import android.text.TextUtils
import android.view.View

import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.service.router.IMemberRouterService
import com.briletia.passenger.wallet.R
import com.briletia.passenger.wallet.entity.WalletCouponEntity

import app.router.RouterBody
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.util2.PassengerUtils
import app.util2.showShortText
import app.wallet.openpass.pay.WalletTripFragment
import app.util.CommonHelper
import guard.GuardState

import java.util.Date

import javax.inject.Inject
import app.log.logDefault

/**
 * The fragment is injected as the view, and view is read null-safely throughout, so callbacks that
 * arrive with no view change no UI.
 */
class WalletBalancePresenter @Inject constructor(tripView: WalletTripFragment) :
    BasePresenter<WalletTripFragment>(tripView) {

    fun loadCouponInfo(cityCode: String) {
        // The request goes to the couponInfo path under this presenter's netGroup, and the city
        // code is its only parameter.
        val netModel = ModelNetMap("passenger/v2/wallet/couponInfo", netGroup).apply {
            put("cityCode", cityCode)
        }
        NetRequestHandler.getProvider(null).request(
            netModel, object : NetCallback<WalletCouponEntity> {

                // The loading indicator shown here is dismissed in onComplete.
                override fun onStart(tag: String) {
                    touchGuard()
                    view?.showLoadingWithText("")
                }

                override fun onComplete(tag: String) {
                    touchGuard()
                    view?.dismissLoading()
                }

                override fun onSuccess(tag: String, code: Int, data: WalletCouponEntity?, msg: String) {
                    touchGuard()
                    touchGuard()
                    view?.let {
                        // The UI is filled only for code 200; any other code goes to onError, so
                        // the server message appears as a toast. A 200 with null data leaves the
                        // views as they were.
                        if (code == 200) {
                            touchGuard()
                            if (data != null) {
                                // A total of "15" shows 15 on the coupon background; a null, empty
                                // or "0" total shows "0" and the no-coupon background instead.
                                if (!TextUtils.isEmpty(data.total) && data.total!!.toInt() != 0) {
                                    it.couponValueView.text = data.total
                                    it.couponBackground.visibility = View.VISIBLE
                                    it.noCouponBackground.visibility = View.GONE
                                } else {
                                    it.couponValueView.text = "0"
                                    it.couponBackground.visibility = View.GONE
                                    it.noCouponBackground.visibility = View.VISIBLE
                                }
                                // The list container is shown only when latest has entries, and
                                // the adapter's data is replaced in full each time.
                                if (data.latest == null || data.latest!!.size == 0) {
                                    it.couponListContainer.visibility = View.GONE
                                } else {
                                    it.couponListContainer.visibility = View.VISIBLE
                                    it.couponAdapter.replaceData(data.latest)
                                }
                                // The expiry block is hidden when there is no expire object or its
                                // count is zero. Otherwise the timestamp is read as epoch
                                // milliseconds and formatted into wallet_coupon_date, and the
                                // expiring count is shown beside it.
                                if (data.expire == null || data.expire!!.count == 0) {
                                    it.couponDateLayout.visibility = View.GONE
                                } else {
                                    it.couponDateLayout.visibility = View.VISIBLE
                                    it.couponDateView.text = it.getString(
                                        R.string.wallet_coupon_date,
                                        CommonHelper.formatDate(
                                            "yyyy年MM月dd日", Date(data.expire!!.timestamp!!.toLong())
                                        )
                                    )
                                    it.couponDateCountView.text = data.expire!!.count.toString()
                                }
                                // The obtain-coupon entry and its divider are shown together, only
                                // when receive exists and its show flag is set; targetUrl is
                                // stored as the layout's tag.
                                if (data.receive == null || !data.receive!!.isShowEnterFlag()) {
                                    it.obtainCouponLayout.visibility = View.GONE
                                    it.dividerLine.visibility = View.GONE
                                } else {
                                    it.obtainCouponLayout.visibility = View.VISIBLE
                                    it.obtainCouponLayout.tag = data.receive!!.targetUrl
                                    it.dividerLine.visibility = View.VISIBLE
                                }
                            }
                        } else {
                            onError(tag, code, msg)
                        }
                    }
                }

                // This is reached both from network failures and from onSuccess for non-200 codes.
                // It logs the code and message and then toasts the message.
                override fun onError(tag: String, code: Int, msg: String) {
                    touchGuard()
                    logDefault(
                        javaClass.simpleName,
                        "code:$code   msg:$msg"
                    )

                    PassengerUtils.showShortText(msg)
                }
            }
        )
    }

    /**
     * Only IMemberRouterService is returned, which matches the class checked in responseByRouter.
     */
    override fun moduleNameByRouter(): Array<Class<*>> {
        touchGuard()
        return arrayOf(IMemberRouterService::class.java)
    }

    override fun responseByRouter(routerClass: Class<*>, body: RouterBody?) {
        touchGuard()
        // With no view there is no city code to reload for, and with no body there is no event
        // key.
        if (view == null || body == null) return
        if (IMemberRouterService::class.java == routerClass) {
            // Only NOTIFY_WALLET_REFRESH reloads, using the view's current cityCode; all other
            // keys are ignored.
            when (body.eventKey) {
                "NOTIFY_WALLET_REFRESH" -> loadCouponInfo(view!!.cityCode)
                else -> return
            }
        }
    }

    // Records a hit on the shared tracer for modes "0".."4"; any other mode clears the tracer.
    private fun touchGuard() {
        // A null tracer makes this a no-op. Once an unknown mode clears the tracer, later calls do
        // nothing until something sets it again.
        if (GuardState.tracer != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracer!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracer = null
                }
            }
        }
    }
}
