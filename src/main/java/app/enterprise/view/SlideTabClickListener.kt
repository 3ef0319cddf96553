package app.enterprise.view

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.enterprise.view.T3SlideTabLayout4Enterprise
import guard.GuardState

class SlideTabClickListener(
        val tabLayout: T3SlideTabLayout4Enterprise
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Report to the guard listener for a known mode, otherwise detach it
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(1)
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
                // The view tag must hold the tab index as an Int, or the cast throws.
                val position = v.tag as Int
        if (tabLayout.currentTabIndex != position) {
            // Clicking a different tab changes the selection; a select listener, when set, then
            // gets onTabSelect, while clicking the current tab calls onTabReselect.
            tabLayout.setCurrentTab(position)
            if (tabLayout.tabSelectListener != null) {
                tabLayout.tabSelectListener?.onTabSelect(position)
            }
        } else {
            tabLayout.tabSelectListener?.onTabReselect(position)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
