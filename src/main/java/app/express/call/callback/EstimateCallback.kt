/*
 * Receives the network lifecycle of a fare estimate request and turns each stage into updates on
 * the express call presenter's view. onStart shows the skeleton and content, and onComplete hides
 * the skeleton and the loading state. onError shows the server message or posts a failure task.
 * onSuccess passes the code, body and message to handleEstimateResult, which stores the response
 * and fills in missing trip data for code 200, then refreshes the car type list. Every entry point
 * first runs the same GuardState check. The view is read from the presenter each time, so a
 * missing view ends the call quietly.
 */
package app.express.call.callback

import android.text.TextUtils
import app.log.logDefault
import app.net.callback.NetCallback
import app.util.CommonHelper
import com.briletia.passenger.baselib.data.entity.CarTypeListResp
import com.briletia.passenger.module.valuation.R
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter
import guard.GuardState

class EstimateCallback(
    presenter: ExpressCallPresenter,
    serviceType: String,
    productType: String,
    requestCode: Int
) : NetCallback<CarTypeListResp> {

    // 依赖
    private val presenter = presenter
    /**
     * serviceType and productType are used only on success, passed to onEstimateSuccess;
     * requestCode is passed to updateViewState.
     */
    private val serviceType = serviceType
    private val productType = productType
    private val requestCode = requestCode
    override fun onStart(initiatedKey: String) {
        GuardState.callback?.let {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                it.dispatch(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        logDefault(
            ExpressCallPresenter.getLogTag(presenter),
            "预估获取 onStart"
        )
        // With no view, the log line is still written but no UI work follows.
        val view = presenter.view ?: return
        view.showSkeletonScreen()
        view.showContent(true)
    }

    override fun onComplete(initiatedKey: String) {
        GuardState.callback?.let {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                it.dispatch(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        logDefault(
            ExpressCallPresenter.getLogTag(
                presenter
            ), "预估获取 onComplete"
        )
        // This cleanup pairs with onStart, undoing the skeleton that onStart showed.
        val view = presenter.view ?: return
        view.hideSkeleton()
        view.dismissLoading()
    }

    override fun onError(initiatedKey: String, code: Int, message: String) {
        GuardState.callback?.let {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                it.dispatch(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        CommonHelper.logConcat("预估获取 onError code = ", code, ExpressCallPresenter.getLogTag(
            presenter
        ))
        val view = presenter.view ?: return
        // The isAdded check keeps error UI off a fragment that is not attached.
        if (!view.isAdded()) return
        // A non-empty message is shown directly with code 0. An empty one falls back to the
        // failure task, posted onto the empty view's message queue.
        if (!TextUtils.isEmpty(message)) {
            CommonHelper.concatTwoStrings(message, "")
            view.showLoadError(0, "$message")
        } else {
            // EstimateFailureTask shows the estimate's failure and drops the planned route.
            view.emptyView.post(EstimateFailureTask(presenter))
        }
    }

    override fun onSuccess(
        initiatedKey: String,
        code: Int,
        result: CarTypeListResp?,
        message: String
    ) {
        GuardState.callback?.let {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                it.dispatch(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // All result handling lives in handleEstimateResult, so this just forwards the code, body
        // and message.
        handleEstimateResult(code, result as CarTypeListResp?, message)
    }

    /**
     * Branches on the response code. For 200 with a view and a body, it stores the response on the
     * presenter, fills missing trip data, updates the car type list and view state, and tracks the
     * confirm call. For the listed error codes, and for any other code, it shows a load error.
     */
    fun handleEstimateResult(
        code: Int,
        carTypeListResp: CarTypeListResp?,
        message: String) {
        GuardState.callback?.let {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                it.dispatch(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        CommonHelper.logConcat("预估获取 onSuccess code = ", code, ExpressCallPresenter.getLogTag(presenter))
        // Code 200 is success. The six listed codes are shown with their own code. Any other code
        // is shown with code 0, and only while the fragment is attached.
        when (code) {
            200 -> {
                logDefault(ExpressCallPresenter.getLogTag(presenter), "预估获取成功 ")
                // Success work needs both a view and a response body, so a 200 with either one
                // null does nothing further.
                presenter.view.let { view ->
                    if (null != view && null != carTypeListResp) {
                        GuardState.callback?.let {
                            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                                it.dispatch(arrayOf(1))
                            } else {
                                synchronized(GuardState.lock) {
                                    GuardState.callback = null
                                }
                            }
                        }
                        // 获取预估数据成功
                        presenter.carTypeListResp = carTypeListResp
                        // Distance from the estimate fills the order holder only when the holder
                        // has none yet (zero or less). For example, a holder value of 0 and a
                        // response value of 12 gives 12, while a holder value of 5 stays 5.
                        if (ExpressCallPresenter.getOrderHolder(presenter).planTrip <= 0) {
                            // This reads through getCarTypeListResp right after the response was
                            // assigned to the presenter above.
                            val planTrip = ExpressCallPresenter.getCarTypeListResp(presenter).planTrip
                            ExpressCallPresenter.getOrderHolder(presenter).setPlanTrip(planTrip)
                        }
                        // Planned duration follows the same rule: it is copied only when the
                        // holder's value is zero or less.
                        if (ExpressCallPresenter.getOrderHolder(presenter).planDuration <= 0) {
                            val duration = ExpressCallPresenter.getCarTypeListResp(presenter).planDuration
                            ExpressCallPresenter.getOrderHolder(presenter).setPlanDuration(duration)
                        }
                        val list = carTypeListResp.singleDimensionFares
                        GuardState.callback?.let {
                            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                                it.dispatch(arrayOf(1))
                            } else {
                                synchronized(GuardState.lock) {
                                    GuardState.callback = null
                                }
                            }
                        }
                        // The certification check is started with a null argument before the car
                        // types are shown.
                        presenter.userCenterService.checkCertification(null)
                        // The flat fare list, together with the constructor's service and product
                        // types, drives the car type list.
                        view.onEstimateSuccess(list, serviceType, productType)
                        GuardState.callback?.let {
                            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                                it.dispatch(arrayOf(1))
                            } else {
                                synchronized(GuardState.lock) {
                                    GuardState.callback = null
                                }
                            }
                        }
                        // requestCode comes from the constructor and is passed with false and
                        // true.
                        presenter.updateViewState(requestCode, false, true)
                        // The new user award uses the response's expiry end and content document.
                        ExpressCallPresenter.showNewUserAward(
                            presenter,
                            carTypeListResp.expiryDateEnd,
                            carTypeListResp.contentDocument
                        )
                        // Resetting the car type step and tracking the confirm call come last,
                        // after the list, view state and award updates.
                        view.resetCarTypeStep(true)
                        presenter.trackConfirmCall(false)

                    }
                }
            }
            10100,
            10101,
            2002,
            2003,
            2001,
            2000 -> {
                // 明确的错误类型
                presenter.view?.showLoadError(code, message)
            }
            else -> {
                // 其他错误
                presenter.view?.let { view ->
                    if (view.isAdded()) {
                        CommonHelper.concatTwoStrings(message, "")
                        // This message is shown with code 0, not the server code, unlike the
                        // listed codes above.
                        view.showLoadError(0, message)
                    }
                }
            }
        }
    }
}
