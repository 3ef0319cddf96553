/*
 * Click handler for a push tip managed by PushTipsAnimator. When the host is already marked
 * handled, the click is only tracked. Otherwise, it removes every decor-view child tagged
 * "tips_push_view" from the top Activity, so repeated tips all disappear together. When pushType
 * is 0, it then builds and logs a prepayment URL from the order id and type module and opens the
 * wallet. Every path ends with Sensors Data click tracking.
 */
package app.ui.decoration

import android.app.Activity
import android.view.View
import app.business.passenger.common.tips.PushTipsAnimator
import android.view.ViewGroup
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.message.entity.PushContentInfo
import guard.GuardState
import app.config.ApiConfig
import app.util.CommonHelper
import app.log.logDefault
import app.common.ActivityStack
import app.common.AppCommonUtils

class PushTipsClickListener(
    val host: PushTipsAnimator,
    val pushInfo: PushContentInfo,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // CHECKPOINT
        GuardState.callback?.let {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                it.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // A handled host skips the removal and wallet steps entirely; only the click is recorded.
        if (this.host.handled) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        } else {
            // CHECKPOINT
            GuardState.callback?.let {
                if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                    it.report(arrayOf(1))
                } else {
                    synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            val topActivity: Activity? = ActivityStack.getTopActivity()
            // With no top Activity, or one that is finishing, the tip views are left alone, but
            // the pushType check below still runs.
            if (topActivity != null && !topActivity.isFinishing()) {
                val viewGroup: ViewGroup =
                    topActivity.getWindow().getDecorView() as ViewGroup
                var i: Int = 0
                // After a removal the next child shifts into index i, so i only advances when
                // nothing was removed.
                while (i < viewGroup.getChildCount()) {
                    val childAt = viewGroup.getChildAt(i)
                    // The string is compared with equals, so children with a null tag or a
                    // non-String tag simply don't match.
                    if ("tips_push_view" == childAt.getTag()) {
                        viewGroup.removeView(childAt)
                    } else {
                        i++
                    }
                }
            }
            // CHECKPOINT
            GuardState.callback?.let {
                if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                    it.report(arrayOf(1))
                } else {
                    synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            // Other push types only close the tips and track the click.
            if (this.host.pushType == 0) {
                // CHECKPOINT
                GuardState.callback?.let {
                    if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                        it.report(arrayOf(1))
                    } else {
                        synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                val pushInfo = this.pushInfo
                val carType: CarType = CarType.getCarType(pushInfo.getTypeModule())
                var url: String = CommonHelper.newStringBuilder("advance_payment").toString()
                // Only the CarType whose ordinal is 5 switches to ApiConfig.server plus the
                // charter page path and "advance_payment". Reordering the CarType enum changes
                // which type gets this URL.
                if (carType.ordinal == 5) {
                    url = ApiConfig.server + "example-firm/charter.html#/"
                    url = url + "advance_payment"
                }
                // The log line joins the URL, "?orderUuid=" with the order id, and ";typeModule="
                // with the module. The URL is only logged here and isn't passed to openWallet.
                logDefault(
                    "SocketPushTipsView",
                    CommonHelper.buildTriple(
                        "handlePrePayCancel--url = ",
                        CommonHelper.buildPair(url, "?orderUuid=").append(this.pushInfo.getOrderId()).toString(),
                        ";typeModule="
                    ).append(this.pushInfo.getTypeModule()).toString()
                )
                AppCommonUtils.openWallet(-1.0)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}
