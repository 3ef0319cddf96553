/*
 * Shows a compensation banner and logs an analytics event when an express equity result arrives on
 * the cancel detail screen, and hands priority-order results back to the dispatcher. Around each
 * step it runs the same check of the shared PendingRequestHolder. While stateCode is "0" to "4",
 * that check notifies guardState with the single value 1. For any other code it clears guardState
 * under the holder lock, and later checks in the same call then do nothing.
 */
package express.cancel.detail

import app.ongoing.express.callback.PriorityOrderDispatcher
import app.ongoing.express.callback.PriorityOrderListener
import guard.PendingRequestHolder
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.module.brivitia.data.ExpressEquityEntity
import com.briletia.passenger.module.brivitia.data.PriorityOrderEntity
import com.briletia.passenger.module.brivitia.detail.cancel.DalraVanCancelPresenter
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the presenter only to reach its view; no banner is shown and no event is sent when that
 * view is null.
 */
class ExpressCancelCallback(@JvmField val cancelPresenter: DalraVanCancelPresenter) :
    PriorityOrderListener {

    override fun onExpressEquity(
        orderId: String?,
        title: String?,
        payment: String?,
        entity: ExpressEquityEntity?,
        isSuccess: Boolean
    ) {
        // Known state codes are reported to the shared holder; any other code clears it
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.stateCode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.notifyState(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        if (cancelPresenter.view != null) {
            // The view is read once, so the banner step works on the same instance that was
            // checked.
            val view = cancelPresenter.view!!
            if (PendingRequestHolder.guardState != null) {
                when (PendingRequestHolder.stateCode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.notifyState(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.guardState = null
                    }
                }
            }
            // title, payment and entity are passed on unchanged, nulls included; msgBannerView
            // must be non-null here or the !! throws.
            view.msgBannerView!!.showDefaultCompensation(title, payment, entity)
            if (PendingRequestHolder.guardState != null) {
                when (PendingRequestHolder.stateCode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.notifyState(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.guardState = null
                    }
                }
            }
            // The event properties hold only the payment; with org.json a null payment or a failed
            // put leaves the object empty, and the event is still sent.
            val trackPropertyMap = JSONObject().apply {
                try {
                    put("payment", payment)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            // Sent only after the banner has been shown.
            SensorAnalyticsAPI.getInstance().trackEvent("C_Cancelsuccess", trackPropertyMap, false, true)
        }
    }

    override fun onPriorityOrder(entity: PriorityOrderEntity?) {
        // Does no work of its own: the dispatcher gets this listener and the entity, even when the
        // entity is null.
        PriorityOrderDispatcher.dispatchPriorityOrder(this, entity)
    }
}
