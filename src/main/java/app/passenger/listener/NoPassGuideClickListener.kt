/*
 * Handles clicks on the guide banner. The guide button opens the open_pass_pay home route, passing
 * the banner notice's image and content, and then hides the banner. The close button only hides
 * it. Every click, whatever its view id, is reported to Sensors Analytics at the end.
 */
package app.passenger.listener

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.view.NoPassGuideBanner
import f.j.init.AppContext
import guard.GuardState

class NoPassGuideClickListener(val banner: NoPassGuideBanner) : View.OnClickListener {

    override fun onClick(v: View) {
        val flag = NoPassGuideBanner.DEFAULT_FLAG
        // Known modes notify the guard callback, any other mode clears it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        if (v.id == R.id.btn_nopass_guide) {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            val notice = banner.notice
            // If no notice is loaded, the guide button does nothing and the banner stays visible.
            if(notice != null) {
                ARouter.getInstance().build("/open_pass_pay/home")
                    .withBoolean("nopass_isguide", true)
                    .withString("nopass_guide_image", notice.guidePageImage)
                    .withString("nopass_guide_content", notice.guidePageContent)
                    .navigation(AppContext.getContext())

                // The banner is hidden only after navigation has been requested with the notice's
                // data.
                banner.visibility = View.GONE
            }

        } else if (v.id == R.id.close_nopass_guide) {
            banner.visibility = View.GONE
        }
        // This is reached for every view id, including ids that match neither button, so each
        // click is tracked once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
