/*
 * Handles the network callbacks for the routeNoWait request of a detail presenter. onStart shows a
 * loading view and onComplete dismisses it. Between them, onSuccess acts on a 200 result or routes
 * any other code into onError. The refresh flag fixed at construction decides whether success
 * leaves the page or prepares another route for the same order. Every callback first runs the
 * guard probe check.
 */
package app.express.detail

import app.order.going.RouteRecallHelper
import app.log.logDefault
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import com.briletia.passenger.module.brivitia.detail.DalraVanPresenter
import guard.GuardState
import app.util2.showShortText

/**
 * 不等了(routeNoWait)请求的回调
 */
class RouteNoWaitCallback(
        private val presenter: DalraVanPresenter,
        private val refresh: Boolean,
) : NetCallback<String> {

    override fun onStart(requestTag: String) {
        // 模式为 "0".."4" 时上报探针, 否则清空探针
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        presenter.view?.showLoadingWithText("")
    }

    override fun onSuccess(requestTag: String, resultCode: Int, data: String?, errorMsg: String) {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        // If the block above cleared the probe because the mode was outside "0".."4", this check
        // and the one inside the view block find it null and skip.
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        // Any code other than 200 goes to onError with the same tag and message, so it gets the
        // same 8007 or toast handling. For example, a 500 ends in a toast.
        if (resultCode == 200) {
            presenter.view?.run {
                if (GuardState.probe != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.probe = null }
                    }
                }
                // Without refresh, elderlyFlag is reset before handleBack. With refresh, the order
                // uuid and an intent handler wrapping this view go to the route recall helper
                // instead.
                if (!refresh) {
                    elderlyFlag = false
                    handleBack()
                } else {
                    RouteRecallHelper.getInstance().prepareAnotherRoute(getOrderUuid(), DalraVanIntentHandler(this))
                }
            }
        } else {
            onError(requestTag, resultCode, errorMsg)
        }
    }

    override fun onError(requestTag: String, errorCode: Int, errorMsg: String) {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        // Code 8007 refreshes the order status rather than showing errorMsg.
        if (errorCode == 8007) {
            logDefault(TAG, "不等了 routeNoWait onError ...")
            presenter.refreshOrderStatus()
        } else {
            PassengerUtils.showShortText(errorMsg)
        }
    }

    override fun onComplete(requestTag: String) {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        presenter.view?.dismissLoading()
    }

    companion object {

        private const val TAG = "DalraVanPresenter"

    }

}
