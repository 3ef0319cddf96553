/*
 * Payment-success callback for the order detail. When detail data arrives while the view is alive,
 * it either asks the change-trip fragment's advance-pay dialog to check its result or hands the
 * data to the presenter as an order update. Errors go to the presenter's error handler.
 */
package app.express.detail

import app.dalravan.callback.DalraVanChangeTripFragment
import app.log.logDefault
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import com.briletia.passenger.module.brivitia.detail.DalraVanPresenter
import guard.GuardState

/**
 * 支付成功回调
 * 改程页面时检查预付结果，否则交给详单页处理支付成功
 */
class ExpressPaySuccessCallback(private val presenter: DalraVanPresenter) : DalraVanPresenter.OrderDetailCallback {

    override fun onSuccess(data: Any?) {
        checkGuardState()
        if (data is ExpressOrderDetailEntity) {
            // The callback is ignored if the view is already gone when it arrives.
            val presenterView = presenter.view ?: return
            checkGuardState()
            val fragment = presenterView.currentFragment
            // On the change-trip page the new detail data is not applied; only the dialog is
            // checked, and a null dialog means nothing happens.
            if (fragment is DalraVanChangeTripFragment) {
                checkGuardState()
                logDefault("t3log_ongoing_DalraVanChangeTripFragment", "checkAdvancePayResult...")
                fragment.advancePayDialog?.checkAdvancePayResult()
            } else {
                logDefault("DalraVanFragment", "handlePaySuccess begin ...")
                // This uses the presenter held by the view, not the one passed to this callback.
                presenterView.presenter.handleOrderUpdate(data)
            }
        }
    }

    override fun onError2(throwable: Throwable) {
        checkGuardState()
        presenter.onDetailError(throwable)
    }
}

/**
 * 处理器存在时：模式为 "0"~"4" 则上报，否则加锁清除处理器
 */
private fun checkGuardState() {
    if (GuardState.handler != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.handler!!.report(arrayOf(1))
            else -> synchronized(GuardState.lock) { GuardState.handler = null }
        }
    }
}
