/*
 * Handles each tick of a polling timer for the advance payment result, where time is the tick
 * value. If the presenter already marks the payment successful, polling stops; otherwise ticks up
 * to 10 ask the presenter to check again, and a later tick ends checking and switches the dialog
 * to its pay-state query panel. That panel's repay and already-paid buttons are wired to
 * RepayClickListener and FinishPayClickListener. Each call first handles any pending request in
 * PendingRequestHolder.
 */
package app.pay.express.prepay.callback

import android.view.View
import app.log.logDefault
import guard.PendingRequestHolder
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.pay.payment.express.prepay.fragment.DalraVanAdvancePayPresenter
import com.briletia.passenger.pay.views.PurpleLoadingButton
import io.reactivex.functions.Consumer

/**
 * 预支付超时
 */
class AdvancePayTimeoutConsumer(
    private val presenter: DalraVanAdvancePayPresenter,
    private val orderUuid: String,
    private val payType: Int,
    private val planName: String?
) :
    Consumer<Long> {

    override fun accept(time: Long) {
        // Modes "0" to "4" dispatch the pending request with the single value 1; any other mode
        // clears it under the holder's lock instead.
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        if (presenter.advancePaySuccess) { // 轮询过程中，再秒发现后台已经返回支付成功，立即停止轮询
            presenter.stopLoopCheck()
        } else {
            // Example: time 10 still polls, and time 11 is the first value treated as a timeout.
            if (time > 10) {
                presenter.isPayChecking = false
                presenter.stopLoopCheck()
                // When the view is null, polling just stops and the UI is left unchanged.
                presenter.view?.let {
                    logDefault("pay_pre", "checkAdvancePay 支付超时 orderUuid=$orderUuid;type=$payType")
                    if (PendingRequestHolder.pending != null) {
                        when (PendingRequestHolder.mode) {
                            "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                            else -> synchronized(PendingRequestHolder.lock) {
                                PendingRequestHolder.pending = null
                            }
                        }
                    }
                    it.isRefreshing = true
                    it.payStateQueryView.visibility = View.VISIBLE
                    // contentView and shadowView are force-unwrapped, so the view must have both
                    // set by this point.
                    it.contentView!!.visibility = View.INVISIBLE
                    it.shadowView!!.visibility = View.GONE
                    it.payStateQueryView.showQuerying()
                    it.payButton
                        ?.setBtnState(PurpleLoadingButton.LoadingBtnState.ENABLE)

                    //弹起重新支付弹框
                    TrackDataAPI.instance().track("01", "0199.006.004.005")
                    //弹起我已支付完成弹框
                    TrackDataAPI.instance().track("01", "0199.006.004.004")
                    //重新支付点击
                    it.payStateQueryView.setRepayClickListener(RepayClickListener(it));
                    //我已支付点击
                    it.payStateQueryView.setFinishpayClickListener(FinishPayClickListener(it))
                }
            } else {
                //如果没有支付成功，需要继续轮询
                presenter.loopCheckPayResult(payType, orderUuid, planName, false)
            }

        }
    }
}
