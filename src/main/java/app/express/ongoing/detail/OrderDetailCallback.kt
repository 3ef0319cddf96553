/*
 * Receives the order detail response from the network layer and shows loading when the request
 * starts. A 200 response with data fetches the city list from the address service, then maps it
 * together with the order detail into passing points for an observer. Any other result goes
 * through onError, which shows a toast while a view is attached and dismisses loading. Every
 * callback runs the guard check first, and some run it several times.
 */
package app.express.ongoing.detail

import app.net.callback.NetCallback
import app.util2.IoThrottleTransformer
import app.util2.PassengerUtils
import app.util2.RxTransformers
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.Observable
import io.reactivex.functions.Function
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingPresenter
import com.briletia.passenger.router.IAddressArouterService
import guard.GuardState
import app.util2.showShortText

/**
 * 通过此接口获取订单详情
 */
open class OrderDetailCallback(
    private val presenter: DalraVanGoingPresenter
) : NetCallback<ExpressOrderDetailEntity>{
    /**
     * Only the guard check runs here, so on success this class never dismisses loading.
     */
    override fun onComplete(tag: String) {
        checkGuard()
    }

    override fun onStart(tag: String) {
        checkGuard()
        presenter.view?.showLoading()
    }

    override fun onSuccess(tag: String, code: Int, data: ExpressOrderDetailEntity?, message: String) {
        checkGuard()
        checkGuard()
        // A 200 response with a null body is treated as an error and reported with the server
        // message.
        if (code == 200 && data!= null) {
            checkGuard()
            checkGuard()
            // The service is looked up through ARouter again each time a successful response
            // arrives.
            val tripNavService = ARouter.getInstance().navigation(IAddressArouterService::class.java)
            val passingPoints = tripNavService.cityList
            RxTransformers.observableTransformer<Any>()
            @Suppress("UNCHECKED_CAST")
            (passingPoints as Observable<Any>)
                .compose(IoThrottleTransformer)
                .map(PassingPointsMapper(presenter,data) as Function<Any, MutableList<AddressEntity?>>)
                .subscribe(DestPassPointObserver(presenter,data))
        } else {
            // Routing failures through onError keeps the toast and the loading dismissal in one
            // place.
            onError(tag, code, message)
        }
    }

    override fun onError(tag: String, errorCode: Int, errorMessage: String) {
        checkGuard()
        // The toast appears only while a view is attached, and the safe call below also skips
        // dismissing when there is no view.
        presenter.view?.let {
            checkGuard()
            PassengerUtils.showShortText(errorMessage)
        }
        presenter.view?.dismissLoading()
    }

    // Reports to the guard for known levels, otherwise clears its reporter.
    private fun checkGuard() {
        if (GuardState.reporter != null) {
            when (GuardState.level) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
    }
}
