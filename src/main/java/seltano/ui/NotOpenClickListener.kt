/*
 * Handles clicks for the locate button, the safety-center entry and the back layout of a
 * SeltaNoFragment, with one instance shared by all three. Each click runs the guard probe check,
 * acts according to the view id, and is then passed to SensorsData click tracking.
 */
package seltano.ui

import android.view.View
import app.map.marker.CallWaitMapFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.entity.SafetyListBean
import guard.GuardState

class NotOpenClickListener(val fragment: SeltaNoFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Report to the guard probe for known modes, otherwise clear it
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        // A null view makes the non-null assertion throw; an id outside the three cases does
        // nothing but is still tracked.
        when (v!!.id) {
            R.id.iv_home_locate -> {
                if (GuardState.probe != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.probe = null }
                    }
                }
                // Skipped when the presenter has no map fragment; a map fragment of any other type
                // than CallWaitMapFragment makes the cast throw.
                fragment.presenter.mapFragment?.let { (it as CallWaitMapFragment).zoomToFit( 120, 330) }
            }
            // Opens the safety screen sliding in from the bottom, passing theme 1 and the default
            // SafetyListBean.
            R.id.iv_home_safeCentry -> {
                // 安全中心
                ARouter.getInstance().build("/safety/t3")
                        .withTransition(R.anim.slide_in_bottom, R.anim.anim_no)
                        .withInt("ACTIVITY_THEME", 1)
                        .withParcelable("SAFE_DATA", SafetyListBean.getDefault())
                        .navigation()
            }
            // Requires the fragment to be attached, since activity!! throws otherwise.
            R.id.top_back_layout -> fragment.activity!!.onBackPressed()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
