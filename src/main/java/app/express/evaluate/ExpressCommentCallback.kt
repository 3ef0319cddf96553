/*
 * Handles express equity and priority order results for the evaluation screen. When the presenter
 * still has a view, the equity result fills the message banner's default compensation and records
 * a C_OrderFinishComment analytics event carrying the payment value. The share button is then
 * repositioned and the screen scrolled to the bottom. Priority order results are forwarded
 * unchanged to PriorityOrderDispatcher, together with this listener.
 */
package app.express.evaluate

import app.ongoing.express.callback.PriorityOrderDispatcher
import app.ongoing.express.callback.PriorityOrderListener
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.module.brivitia.data.ExpressEquityEntity
import com.briletia.passenger.module.brivitia.data.PriorityOrderEntity
import com.briletia.passenger.module.brivitia.detail.evaluate.ExpressEvaluatePresenter
import org.json.JSONException
import org.json.JSONObject

class ExpressCommentCallback(
    private val presenter: ExpressEvaluatePresenter
) : PriorityOrderListener {

    override fun onExpressEquity(
        tag: String,
        orderId: String,
        payment: String,
        equity: ExpressEquityEntity?,
        flag: Boolean
    ) {
        hideHolder()
        // The view may already be gone by the time the result arrives, so nothing on screen is
        // touched in that case.
        if (presenter.view == null) {
            return
        }
        val view = presenter.view!!

        hideHolder()
        // The banner view is force-unwrapped, so a null banner throws here before any tracking
        // happens.
        view.getMsgBannerView()!!.showDefaultCompensation(orderId, payment, equity)

        hideHolder()
        val dataObject = JSONObject()
        // A JSONException is only printed, and the event is still sent with whatever the object
        // holds.
        try {
            dataObject.put("payment", payment)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        SensorAnalyticsAPI.getInstance()
        SensorAnalyticsAPI.SingletonHolder.instance.trackEvent(
            "C_OrderFinishComment",
            dataObject,
            false,
            true
        )
        // These run after the banner has been filled, so they work on the updated layout.
        view.updateShareButtonPosition()
        view.scrollToBottom()
    }

    override fun onPriorityOrder(entity: PriorityOrderEntity?) {
        PriorityOrderDispatcher.dispatchPriorityOrder(this, entity)
    }
}
