/*
 * Runs on each tick of the two-second poll that PayStatusPollStarter starts, where the tick number
 * l counts up from 0. If the presenter's submitting flag is set, it disposes the poll. After ten
 * ticks with no answer, it disposes the poll, logs a timeout and puts the dialog into a
 * network-error state. Otherwise it sends a checkRoutePlan request, and AdvancePayCheckCallback
 * handles the reply. presenter.disposable is the shared handle that both this class and the
 * starter use to stop polling.
 */
package chartered.advancepay.dialog

import android.view.View
import app.common.AppCommonUtils
import app.log.logDefault
import guard.PendingRequestHolder
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.view.T3EmptyView
import com.briletia.passenger.pay.payment.chartered.prepay.CharteredPrePayPresenter
import com.briletia.passenger.pay.views.PurpleLoadingButton
import io.reactivex.functions.Consumer

/**
 * 支付状态轮询回调
 * 已标记停止时释放轮询；超过 10 次轮询视为超时并恢复界面；否则查询路线规划状态。
 */
class PayPollTimeoutConsumer(
    val presenter: CharteredPrePayPresenter,
    val routePlanUuid: String?
) : Consumer<Long> {
    override fun accept(l: Long?) {
        // 存在挂起请求时：状态为 0~4 则派发，否则清空
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // This check runs before the tick count, so a set submitting flag stops polling even on
        // tick 0 and no request is sent.
        if (presenter.submitting) {
            presenter.disposable?.dispose()
        } else if (l!! > 9L) {
            // 0~9 共 10 次轮询后仍无结果，视为超时
            presenter.disposable?.dispose()
            logDefault("chartered_pre_pay", "payCheck >>> 轮询超时")
            if (presenter.view != null) {
                val view = presenter.view!!
                if (PendingRequestHolder.pending != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.pending = null
                        }
                    }
                }
                // Sets the loading button back to ENABLE, then takes its clickable state from
                // agreementChecked, so an unchecked agreement still blocks paying after a timeout.
                val payButton = view.payButton
                if (payButton != null) {
                    payButton.setBtnState(PurpleLoadingButton.LoadingBtnState.ENABLE)
                    if (view.agreementChecked) {
                        view.payButton!!.setEnabled(true)
                    } else {
                        view.payButton!!.setEnabled(false)
                    }
                }
                // Shows the network-error view and hides the top layout; both are non-null
                // asserted, so a dialog lacking either throws here.
                view.emptyView!!.displayComponent(T3EmptyView.EmptyState.NET_ERROR)
                view.topLayout!!.setVisibility(View.GONE)
            }
        } else {
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.pending = null
                    }
                }
            }
            // Ticks 0 through 9 each send one check, so at most ten requests go out, at about 0 s
            // to 18 s after the poll starts; tick 10, at about 20 s, takes the timeout branch
            // instead.
            val map = ModelNetMap("passenger/v1/route/checkRoutePlan", presenter.netGroup)
            map.put("routePlanUuid", routePlanUuid)
            AppCommonUtils.getPassengerApi().request(
                map,
                AdvancePayCheckCallback(presenter, routePlanUuid)
            )
        }
    }
}
