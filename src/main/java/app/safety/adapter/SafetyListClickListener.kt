package app.safety.adapter

import android.view.View
import guard.GuardState
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.entity.SafetyListItemBean

/**
 * Built fresh for each bind, so it holds that bind's item and position.
 */
class SafetyListClickListener(
    val adapter: SafetyListAdapter,
    val item: SafetyListItemBean,
    val position: Int
) : View.OnClickListener{
    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    override fun onClick(view: View) {
        GuardState.guardIfNeeded()

        // Items without the "more" flag take clicks silently. Only the analytics tracking below
        // still runs for them.
        if (item.isShowMore) {
            adapter.listener?.onSafetyListItemClicked(position, item)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
