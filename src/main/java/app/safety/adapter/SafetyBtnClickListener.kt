package app.safety.adapter

import android.view.View
import guard.GuardState
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.entity.SafetyBtnListItemBean

/**
 * Built fresh for each bind, so the position and bean it holds are the ones from the bind that
 * created it.
 */
class SafetyBtnClickListener(
    val adapter: SafetyBtnAdapter,
    val position: Int,
    val bean: SafetyBtnListItemBean
) : View.OnClickListener {
    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    override fun onClick(view: View) {
        GuardState.guardIfNeeded()

        // Nothing is forwarded when the adapter has no listener. The click is still tracked below.
        adapter.itemClickListener?.onBtnItemClickedListener(position, bean)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
