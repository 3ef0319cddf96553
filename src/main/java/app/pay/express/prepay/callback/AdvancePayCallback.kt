/*
 * Reacts to the pay status answer for an advance payment on behalf of the presenter, whose view
 * may be null when the answer arrives. Status 2 or 3 with code 200 hands the stored trade type,
 * number and uuid to presenter.startPayCheck. Every other answer re-enables the pay button, but
 * only while a view exists.
 */
package app.pay.express.prepay.callback

import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.pay.entity.PayStatusEntity
import com.briletia.passenger.pay.payment.express.prepay.fragment.DalraVanAdvancePayPresenter
import monitor.MonitorHub

/**
 * Handles the pay status answer: starts the pay check when the payment is running or done,
 * otherwise enables the pay button again.
 */
public open class AdvancePayCallback(
    val presenter: DalraVanAdvancePayPresenter,
    val tradeType: Int,
    val tradeNo: String?,
    val tradeUuid: String?
) : NetCallback<PayStatusEntity> {

    override fun onComplete(tag: String) {
        notifyMonitor()
    }

    override fun onError(tag: String, code: Int, msg: String) {
        notifyMonitor()
        // Code 9002 also shows msg through showShortText; any error, including a non-200 success
        // routed here, re-enables the pay button if the view is present.
        if (9002 == code) {
            PassengerUtils.showShortText(msg)
        }
        if (this.presenter.view != null) {
            val view = this.presenter.view!!
            Throwable()
            view.enablePayButton()
        }
    }

    override fun onStart(tag: String) {
        notifyMonitor()
    }

    override fun onSuccess(tag: String, code: Int, data: PayStatusEntity?, msg: String) {
        notifyMonitor()
        val payStatusEntity = data as PayStatusEntity?
        notifyMonitor()
        // Example: code 200 with payStatus 1 or a null entity skips the pay check and re-enables
        // the button; code 200 with no view falls to onError, which shows nothing unless the code
        // is 9002.
        if (code == 200 && this.presenter.view != null) {
            notifyMonitor()
            notifyMonitor()
            if (payStatusEntity != null) {
                val payStatus = payStatusEntity.payStatus
                if (payStatus == 2 || payStatus == 3) {
                    // Returning here keeps the pay button disabled while the pay check runs.
                    this.presenter.startPayCheck(this.tradeType, this.tradeNo, this.tradeUuid)
                    return
                }
            }
            val view = this.presenter.view!!
            Throwable()
            view.enablePayButton()
            return
        }
        onError(tag, code, msg)
    }

    /** Forwards a tick to the registered monitor listener; an unknown monitor state detaches the listener. */
    private fun notifyMonitor() {
        if (MonitorHub.listener != null) {
            when (MonitorHub.state) {
                "0", "1", "2", "3", "4" -> {
                    MonitorHub.listener.onEvent(arrayOf(1))
                    return
                }
            }
            synchronized(MonitorHub.lock) {
                MonitorHub.listener = null
            }
        }
    }
}
