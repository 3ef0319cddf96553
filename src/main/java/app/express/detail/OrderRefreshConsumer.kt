/*
 * Handles each tick of the presenter's refresh timer. While the user is logged in, the presenter
 * is not stopped and the order is missing or still at subStatus 100, it requests the order status.
 * In every other case it disposes the timer, which ends the polling.
 */
package app.express.detail

import app.callback2.ServiceRouter
import app.common.NetworkUtils
import app.log.logDefault
import com.briletia.passenger.module.brivitia.detail.DalraVanPresenter
import guard.GuardState
import io.reactivex.functions.Consumer

internal class OrderRefreshConsumer(private val presenter: DalraVanPresenter) :
    Consumer<Long?> {
    override fun accept(t: Long?) {
        checkGuard()
        if (ServiceRouter.isLoggedIn() && !presenter.stopped) {
            val order = presenter.orderEntity
            // 订单为空或仍在等待接单（subStatus 100）时继续刷新
            if (order == null || order.subStatus == 100) {
                // An offline tick returns without fetching or disposing, so polling tries again on
                // the next tick.
                if (!NetworkUtils.isConnected()) {
                    return
                }
                logDefault("DalraVanPresenter", "倒计时等待接单刷新订单任务 ...")
                presenter.fetchOrderStatus(DetailCallbackImpl(presenter))
                return
            }
        }
        presenter.timerDisposable!!.dispose()
    }

    private fun checkGuard() {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
    }
}
