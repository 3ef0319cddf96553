/*
 * Handles a tap on a push tip banner. Unless the swipe helper is mid-dismiss, it removes every
 * decor-view child tagged "tips_push_view" from the top activity, hands the push content to
 * PushJumpManager, and records a C_PushClick event carrying the title and subtitle.
 * PushTipRunnable builds this listener with the same content, title and subtitle it shows in the
 * banner it tags. Both the early-return path and the full path end in trackViewOnClick.
 */
package app.push.jump

import android.view.View
import android.view.ViewGroup
import app.common.ActivityStack
import app.common.AppCommonUtils
import app.util2.StringUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.message.entity.PushContentInfo
import org.json.JSONException
import org.json.JSONObject
import probe.ProbeRegistry

class PushTipClickListener(
    @JvmField val manager: ViewSwipeHelper,
    @JvmField val mPushContentInfo: PushContentInfo?,
    @JvmField val mTitle: String?,
    @JvmField val mSubTitle: String?
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // report to the registered probe, or drop the probe when the mode is unknown
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe!!.hit(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
            }
        }
        // While the banner is being swiped away, a tap is only auto-tracked: nothing is removed,
        // no jump is handled and no custom event is sent.
        if (manager.dismissing) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe!!.hit(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
            }
        }
        val ctx = ActivityStack.getTopActivity()
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe!!.hit(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
            }
        }
        // The top activity must exist, must not be finishing and must have a window before its
        // decor view is searched; otherwise the removal step is skipped.
        if (ctx != null && !ctx.isFinishing && ctx.window != null && !AppCommonUtils.isEmptyString(
                "tips_push_view"
            )
        ) {
            // The ?.let skips the scan entirely when castTo yields null.
            AppCommonUtils.castTo(ctx.window.decorView, ViewGroup::class.java)?.let { decorView ->
                for (i in decorView.childCount - 1 downTo 0) {
                    decorView.getChildAt(i)?.let {
                        if ("tips_push_view" == it.tag) {
                            // Walking from the last child down means a removal never shifts
                            // a child that is still to be checked.
                            decorView.removeView(it)
                        }
                    }
                }
            }
        }
        // This runs whether or not a banner was found and removed above, so the push is handled
        // even with no live activity.
        PushJumpManager.getInstance().handleCancelPush(mPushContentInfo)
        val properties = JSONObject()
        // A JSONException is only printed, and the event below is still sent with whatever
        // properties were put before the failure.
        try {
            properties.put("push_title", StringUtils.nullToEmpty(mTitle))
            properties.put("push_sub_title", StringUtils.nullToEmpty(mSubTitle))
        }catch (e: JSONException){
            e.printStackTrace()
        }
        SensorAnalyticsAPI.getInstance().trackWithLocation("C_PushClick",properties,true)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
