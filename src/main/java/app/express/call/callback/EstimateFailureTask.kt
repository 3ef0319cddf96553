/*
 * Runnable for a failed fare estimate. When the presenter still has a view, it shows a load error
 * with code 0 and the estimates_of_failure string. It then clears the presenter's route info
 * whether or not a view exists.
 */
package app.express.call.callback

import com.briletia.passenger.module.valuation.R
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter
import guard.CallGuard

class EstimateFailureTask(private val presenter: ExpressCallPresenter) : Runnable {

    override fun run() {
        // 已知模式时上报待处理项，否则在锁内清空
        if (CallGuard.pending != null) {
            when (CallGuard.mode) {
                "0", "1", "2", "3", "4" -> CallGuard.pending.report(arrayOf(1))
                else -> synchronized(CallGuard.lock) {
                    CallGuard.pending = null
                }
            }
        }
        if (presenter.view != null) {
            presenter.view!!.showLoadError(0,
                    presenter.view!!.getString(R.string.estimates_of_failure))
        }
        presenter.clearRouteInfo()
    }
}
