/*
 * Ends CommonPayActivity with a result for orderUuid, chosen by how the presenter flow finished.
 * onDismiss reports payStatus 1 and backPressed reports payStatus 0. Both use RESULT_OK, so the
 * caller must read payStatus, not the result code, to tell success from closing. Step changes are
 * passed to PresenterHelper.showStep along with this callback.
 */
package app.pay.result

import android.app.Activity
import android.content.Intent
import app.log.logDefault
import app.pay.presenter.PresenterHelper
import app.pay.presenter.PresenterView
import com.briletia.passenger.pay.payment.express.endpay.CommonPayActivity
import guard.GuardState

class PayResultCallback(
    val activity: CommonPayActivity,
    val orderUuid: String
) : PresenterView {

    override fun onDismiss() {
        // Report to the guard session for the known modes; otherwise drop the session.
        if (GuardState.session != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.session!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.session = null
                }
            }
        }
        logDefault("CommonPayActivity", "支付成功")
        Intent().apply {
            putExtra("orderUuid", orderUuid)
            putExtra("payStatus", 1)
            // setResult comes before finish so the result reaches the caller.
            activity.setResult(Activity.RESULT_OK, this)
        }
        activity.finish()
    }

    override fun backPressed() {
        if (GuardState.session != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.session!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.session = null
                }
            }
        }
        logDefault("CommonPayActivity", "支付页面关闭")
        Intent().apply {
            putExtra("orderUuid", orderUuid)
            // 0 marks the page being closed, against 1 set in onDismiss.
            putExtra("payStatus", 0)
            activity.setResult(Activity.RESULT_OK, this)
        }
        activity.finish()
    }

    override fun onStepChanged(int: Int) {
        // The int parameter is passed through unchanged as the step.
        PresenterHelper.showStep(this, int)
    }
}
