/*
 * Retry handler for the ongoing-order error view. On click it reaches the DalraVanGoingFragment
 * through the view's error listener and switches the fragment to its loading state. It then asks
 * the helper's presenter to reload the order detail and reports the click for auto-tracking.
 */
package app.ongoing.express.video

import android.view.View
import app.express.ongoing.detail.DalraVanHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import com.briletia.passenger.module.brivitia.detail.ongoing.view.OnGoingErrorView
import guard.GuardState

class ErrorViewClickListener(@JvmField val errorView: OnGoingErrorView) :
    View.OnClickListener {

    override fun onClick(v: View) {
        checkGuard()
        // Without a listener the click only gets tracked; with one, the listener must be an
        // DalraVanHolder or the cast throws.
        if (errorView.loadDataErrorListener != null) {
            val fragment: DalraVanGoingFragment =
                (errorView.loadDataErrorListener as DalraVanHolder).fragment
            checkGuard()
            // The loading state is set before the reload request and stays set even when
            // fragmentHelper is null and no reload is made.
            fragment.showLoadingState(1)
            if (fragment.fragmentHelper != null) {
                fragment.fragmentHelper!!.presenter.loadOrderDetail()
            }
        }
        // Runs whether or not a listener was set, so every click is tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

// 守护状态检查: 模式为 "0"~"4" 时通知回调, 否则清空回调
private fun checkGuard() {
    val callback = GuardState.callback ?: return
    when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> callback.onCheck(arrayOf(1))
        else -> synchronized(GuardState.lock) {
            GuardState.callback = null
        }
    }
}
