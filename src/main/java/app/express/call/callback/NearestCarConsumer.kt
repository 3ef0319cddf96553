/*
 * Receives each Long emission from a stream and uses it to ask the presenter for nearby cars,
 * using the fragment's selected ids and position values. It skips the request while the sheet is
 * expanded.
 */
package app.express.call.callback

import app.log.LogUtils as KLog
import io.reactivex.functions.Consumer
import guard.GuardState

class NearestCarConsumer(
    val fragment: ExpressCallConfirmFragment,
) : Consumer<Long> {
    override fun accept(result: Long?) {
        GuardState.callback?.let { guard ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> guard.onGuard(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                    Unit
                }
            }
        }
        val name = this.fragment.javaClass.name
        // The value logged as lng is getEstimatedPrice, the same value passed as the second
        // argument to requestNearestCar.
        KLog.logDefault(name, "getNearestCar result : " + result + ", lat : " + this.fragment.getLatitude() + ", lng : " + this.fragment.getEstimatedPrice())
        val basePresenter = this.fragment.getSupportAccountCross()
        // No request is made when there is no presenter or while the fragment reports itself
        // expanded. The emission is still logged.
        if (basePresenter != null && !this.fragment.isExpanded()) {
            basePresenter.requestNearestCar(this.fragment.getSelectedIds(), this.fragment.getEstimatedPrice(), this.fragment.getLatitude())
        }
    }
}
