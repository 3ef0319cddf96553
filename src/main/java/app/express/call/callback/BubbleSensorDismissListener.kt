/*
 * Handles the dismiss of the confirm dialog by storing the result code as the presenter's
 * requestId, asking the view to submit the call order, closing the dialog and sending one
 * analytics event with the user's phone and the bubble id. When the presenter has no view, nothing
 * is submitted or tracked. The CallGuard check runs once before the submit step and once after it.
 */
package app.express.call.callback

import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter
import guard.CallGuard
import org.json.JSONException
import org.json.JSONObject

/**
 * 确认按钮回调：提交呼叫订单并上报 sensor 埋点
 */
class BubbleSensorDismissListener(presenter: ExpressCallPresenter, resultCode: Int) : ExSweetAlertDialog.DismissListener {

    /**
     * The presenter must still be reachable when the dialog is dismissed, and resultCode is copied
     * into its requestId at that point.
     */
    private val presenter : ExpressCallPresenter
    private val resultCode : Int

    init{
        this.presenter = presenter
        this.resultCode = resultCode
    }

    override fun onDismiss(dialog: ExSweetAlertDialog?) {
        // 已知模式时上报待处理项，否则在锁内清空
        if (CallGuard.pending != null) {
            when (CallGuard.mode) {
                "0", "1", "2", "3", "4" -> CallGuard.pending.report(arrayOf(1))
                else -> synchronized(CallGuard.lock) {
                    CallGuard.pending = null
                }
            }
        }
        if (presenter.view == null) {
            return
        }
        presenter.requestId = resultCode
        presenter.view!!.submitCallOrder()
        // Phone stays an empty string when the user center service or its user info is missing,
        // and the event is still sent with that value.
        var phone = ""
        if (presenter.userCenterService != null && presenter.userCenterService.userInfo != null) {
            phone = presenter.userCenterService.userInfo.mobile
        }
        dialog?.dismiss()
        val bubbleId = presenter.carTypeListResp.bubblingId
        if (CallGuard.pending != null) {
            when (CallGuard.mode) {
                "0", "1", "2", "3", "4" -> CallGuard.pending.report(arrayOf(1))
                else -> synchronized(CallGuard.lock) {
                    CallGuard.pending = null
                }
            }
        }
        val properties = JSONObject()
        try {
            properties.put("phone", phone)
            properties.put("bubble_id", bubbleId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        SensorAnalyticsAPI.getInstance()
        SensorAnalyticsAPI.SingletonHolder.instance.trackEvent("C_019900600000123", properties, false, true)
    }
}
