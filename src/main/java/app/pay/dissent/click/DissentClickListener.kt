/*
 * Handles a tap on the dissent button by formatting the order's trip distance, duration and
 * planned fare into display strings, then opening DissentDialogFragment with them as arguments.
 * The dialog's callback is a DissentCallbackAdapter bound to the same payment fragment, so a later
 * step change reaches that fragment's listener. Every exit path records the click with
 * SensorsDataAutoTrackHelper, including the early return and the rethrow.
 */
package app.pay.dissent.click

import android.os.Bundle
import android.view.View
import guard.GuardState
import app.util.CommonHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

//申请异议
class DissentClickListener(val PaymentFragment: DissentPaymentFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Reports to the guard while a known mode is set, otherwise clears the reporter
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> try {
                    synchronized(GuardState.lock) { GuardState.reporter = null }
                } catch (e: Throwable) {
                    // Records the click before rethrowing, so analytics still see it when clearing
                    // the reporter fails.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    throw e
                }
            }
        }
        // A detached fragment has no activity to supply a fragment manager, so the dialog is not
        // shown.
        if (PaymentFragment.activity == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        val realTrip: String = PaymentFragment.formatAmount(PaymentFragment.order!!.tripDistance, 1) + "公里"
        val realDuration: String = "${PaymentFragment.order!!.tripDuration}分钟"

        val evaluateFee: String = PaymentFragment.formatAmount(PaymentFragment.order!!.planFare, 2) + "元"
        val orderUuid: String? = PaymentFragment.orderUuid

        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }

        val dl = DissentDialogFragment()

        // realAmount is always "0.00"; these keys must match the ones
        // DissentDialogFragment.initView reads back.
        val b: Bundle = CommonHelper.newBundleOfTwo(
            "realAmount", "0.00",
            "realTrip", realTrip
        )
        b.putString("realDuration", realDuration)
        b.putString("evaluateFee", evaluateFee)
        b.putString("orderUuid", orderUuid)
        dl.setArguments(b)
        dl.callback = DissentCallbackAdapter(PaymentFragment)
        dl.show(PaymentFragment.activity!!.getSupportFragmentManager(), "dissentDialogFragment")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
