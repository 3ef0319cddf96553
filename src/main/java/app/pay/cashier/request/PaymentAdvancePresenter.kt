/*
 * Keeps one shared presenter that holds the advance-payment view and asks the network service for
 * that view's pay channels. getInstance creates the instance lazily under a class lock. The view
 * field must be set before requestPayChannelList reads the order id from it. The reply goes to an
 * AdvanceTypeCallback built with this presenter.
 */
package app.pay.cashier.request

import app.common.AppCommonUtils
import com.briletia.passenger.pay.views.PaymentAdvanceView
import com.t3.network.common.ModelNetMap
import guard.GuardState

class PaymentAdvancePresenter {

    companion object {
        private var instance: PaymentAdvancePresenter? = null

        @JvmStatic
        fun getInstance(): PaymentAdvancePresenter? {
            if (null == instance) {
                synchronized(PaymentAdvancePresenter::class.java) {
                    if (null == instance) {
                        instance = PaymentAdvancePresenter()
                    }
                }
            }
            return instance
        }
    }

    internal var view: PaymentAdvanceView? = null

    /**
     * Before returning the view, reports to GuardState. If a listener is set and the mode is "0"
     * to "4", it gets onEvent with [1]. Any other mode clears the listener under GuardState.lock.
     */
    fun getView(): PaymentAdvanceView? {
        //模式为0-4时通知监听器，否则清空监听器
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener!!.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        return view
    }

    /** Pay channels for the advance payment the view shows; the list goes to AdvanceTypeCallback. */
    fun requestPayChannelList() {
        val map = ModelNetMap("payment/v3/channel/list", null)
        // The order id is read through the view's advanceBean and is null when either one is
        // unset.
        map.put("orderUuid", view?.advanceBean?.orderUuid)
        AppCommonUtils.getNetService().request(map, AdvanceTypeCallback(this))
    }
}
