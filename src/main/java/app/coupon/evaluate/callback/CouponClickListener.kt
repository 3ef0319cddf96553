/*
 * Builds a deep link from the tapped coupon's mini program ID and page path and hands it to
 * AppCommonUtils with the adapter's context. The GuardState check runs twice: once on entry and
 * once after the coupon fields are read.
 */
package app.coupon.evaluate.callback

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.business.entity.AdCouponEntity
import app.common.AppCommonUtils
import guard.GuardState

/**
 * 点击小程序唤起微信小程序
 */
class CouponClickListener(private val host: EvaluateCouponAdapter, private val coupon: AdCouponEntity) : View.OnClickListener {
    override fun onClick(v: View) {
        // Guard: modes "0".."4" dispatch to the handler, any other mode clears it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }

        // host.context may be null; in that case no link is opened, but the click is still
        // tracked.
        val context: Context? = host.context
        val miniProgramID = coupon.miniProgramID
        val miniProgramUrl = coupon.miniProgramUrl
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        if (context != null && !TextUtils.isEmpty(miniProgramID)) {
            // The path is URI-encoded so that its own ? and & cannot split the outer query. An
            // empty or null URL gives an empty path parameter: ID abc with no URL yields
            // unionid=abc&path=.
            AppCommonUtils.openDeepLink(context, "rideapp://common/wx?unionid=$miniProgramID&path=${if (TextUtils.isEmpty(miniProgramUrl)) "" else Uri.encode(miniProgramUrl)}")
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
