/*
 * Runs as an RxJava Action on each advance payment polling round, counting rounds in the
 * presenter's retryCount and logging the new count; after the shared guard step it only mutates
 * the presenter.
 */
package app.pay.enterprise.listener

import guard.PendingRequestHolder
import app.util.CommonHelper
import com.briletia.passenger.pay.payment.enterprise.prepay.EnterpriseAdvancePayPresenter
import io.reactivex.functions.Action

/**
 * 更新轮询请求计数，达到 15 次后关闭 loading。
 */
class AdvancePayCheckAction(private val presenter: EnterpriseAdvancePayPresenter) : Action {

    override fun run() {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }

        val loaded = presenter
        // The counter lives on the presenter, so it carries across rounds and is never reset here.
        loaded.retryCount++
        CommonHelper.appendAndLog(
            StringBuilder("企业用车预付款轮询--advancePayCheck--payCheckRequestCount="),
            loaded.retryCount.toString(),
            "EnterpriseAdvancePayPresenter"
        )
        // At 15 and every later round, for example counts 15, 16 and 17, dismissLoading is called
        // again while a view exists; with no view the count still grows.
        if (loaded.retryCount >= 15 && loaded.view != null) {
            loaded.view!!.dismissLoading()
        }
    }
}
