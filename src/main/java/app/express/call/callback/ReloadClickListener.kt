/*
 * Reload click handler for the confirm fragment. After logging, it shows a network error toast
 * when offline. Otherwise it restores the car type screen and starts route calculation again with
 * the presenter's pass-by addresses. The GuardState check runs twice before any of this, and click
 * tracking runs at the end on both paths.
 */
package app.express.call.callback

import app.util2.showShortToast
import android.view.View
import app.common.NetworkUtils
import app.log.logDefault
import app.util2.PassengerUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.valuation.R
import guard.GuardState

class ReloadClickListener(view: ExpressCallConfirmFragment) : View.OnClickListener {
    // 依赖
    private val view: ExpressCallConfirmFragment = view
    override fun onClick(v: View) {
        GuardState.callback?.let {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                it.dispatch(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        GuardState.callback?.let {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                it.dispatch(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        logDefault(
            view.javaClass.name,
            "onViewClick : 重新加载车型列表"
        )
        // When offline, only the toast appears: no view changes and no request starts.
        if (!NetworkUtils.isConnected()) {
            PassengerUtils.showShortToast(R.string.network_error)
        } else {
            // Hides the empty view, shows the list, bottom bar, safe location view, second car
            // type layout and content again, and clears destTipShown.
            view.emptyView.visibility = View.GONE
            view.destTipShown = false
            view.recyclerView.visibility = View.VISIBLE
            view.bottomBarLayout.visibility = View.VISIBLE
            view.safeLocationView.visibility = View.VISIBLE
            view.carTypeLayout2.visibility = View.VISIBLE
            view.contentLayout.visibility = View.VISIBLE
            // The skeleton goes up first, then route calculation uses the presenter's stored
            // pass-by addresses.
            view.showSkeletonScreen()
            view.presenter.calculateRoute(view.presenter.passByAddresses)
        }
        // Tracking runs whether or not the network was connected.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
