/*
 * Applies the fragment's current sub-status to the map and order screen when a bubble spot is
 * delivered. It always runs MapStatusBaseRunnable, then picks one status-specific task, manages
 * the presenter's driver-location poll timer, and finally schedules RefreshCallback. The
 * bubbleSpot argument is not read.
 */
package app.express.ongoing.detail

import app.common.AppCommonUtils
import app.util2.Action1
import app.util2.TimerObserver
import app.util.CommonHelper
import com.briletia.passenger.map.entity.CustomSpot
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import guard.PendingRequestHolder
import java.util.concurrent.TimeUnit

class MapStatusRefreshAction(private val fragment: DalraVanGoingFragment) : Action1<CustomSpot> {

    override fun call(bubbleSpot: CustomSpot?) {
        // Known modes notify the pending callback, any other mode drops it
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.currentMode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.onGuardChanged(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.currentMode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.onGuardChanged(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }

        CommonHelper.appendIntAndLog(
            StringBuilder("refreshMapStatus, [mOrderStatus] : "),
            fragment.subStatus,
            "t3log_ongoing_DalraVanGoingFragment"
        )
        // Centering happens only on the first creation, so later refreshes do not re-center the
        // map.
        if (fragment.isFirstCreate) {
            fragment.scrollMapToCenterArea()
        }
        fragment.runIfOrderStatusChanged(MapStatusBaseRunnable(fragment))
        // Statuses other than 200, 210, 220, 300, 310, 320 and 400 run only the base runnable; for
        // example 230 changes nothing further.
        when (fragment.subStatus) {
            200 -> {
                fragment.runIfOrderStatusChanged(DriverComingRunnable(fragment))
                val presenter = fragment.presenter
                // The cancel comes before the new assignment, so the earlier pollTimer is dealt
                // with before its reference is replaced by the one-minute periodic timer.
                presenter.cancelPollTimer()
                presenter.pollTimer = TimerObserver.periodicNow(1L, TimeUnit.MINUTES, DriverLocationListener(presenter))
            }
            210 -> {
                fragment.runIfOrderStatusChanged(PickupStatusTask(fragment))
                val points = AppCommonUtils.buildRouteLocations(fragment.orderDetail)
                // The first and last route locations become the ends of the trace; an empty route
                // gives null for both through firstOrNull and lastOrNull, and nothing is drawn
                // when sctxMapProvider is null.
                fragment.sctxMapProvider?.drawTraceLine(points.firstOrNull(), points.lastOrNull(), fragment.orderDetail?.bubblePromptTitle)
            }
            220 -> fragment.runIfOrderStatusChanged(DriverArrivedRunnable(fragment))
            300, 310, 320 -> {
                fragment.runIfOrderStatusChanged(OnboardRunnable(fragment))
                // For 300, 310 and 320 the poll started under status 200 is cancelled and not
                // restarted.
                fragment.presenter.cancelPollTimer()
            }
            400 -> fragment.runIfOrderStatusChanged(BoardingStateTask(fragment))
        }
        // The refresh waits 400 ms on first creation and is scheduled with zero delay otherwise.
        TimerObserver.delayed(
            if (fragment.isFirstCreate) 400L else 0L,
            TimeUnit.MILLISECONDS,
            RefreshCallback(fragment)
        )
    }
}
