/*
 * Handles a presenter's loading, result and cancel events during the call-wait flow. Loading
 * changes are copied into the HomeManager singleton's isShowLoading flag. A result from agent 1 on
 * a CallWaitActivity sends the route id to the map fragment, switches to the express detail
 * fragment and, when a container was given, tracks the route fee under the request id. Every
 * result first runs the PendingRequestHolder check: for modes "0" to "4" it notifies the held
 * callback, and for any other mode it clears the callback under the holder's lock. Cancellation
 * hands this callback back to PresenterDialogHelper.
 */
package app.ui.animation

import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import app.ads.animation.RouteFeeTracker
import app.map.marker.CallWaitMapFragment
import app.map.marker.Tag
import app.pay.presenter.PresenterCallback
import app.pay.presenter.PresenterDialogHelper
import app.home.HomeManager
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.module.valuation.data.PathInfo
import com.briletia.passenger.module.valuation.home.call.CallWaitActivity
import guard.PendingRequestHolder

/**
 * 叫车等待 [PresenterCallback]
 *
 */
class CallWaitCallback(
    val activity: FragmentActivity,
    val info: PathInfo?,
    val presenter: Tag?,
    val orderType: String,
    val container: RelativeLayout?
) : PresenterCallback {

    override fun onLoadingChanged(showLoading: Boolean) {
        HomeManager.getInstance().isShowLoading = showLoading
        return
    }

    override fun onResult(agentId: Int, requestId: String) {
        // 模式为 0-4 时通知回调，否则清空回调
        when (val dval = PendingRequestHolder.callback) {
            is PendingRequestHolder.Callback -> {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> dval.notifyGuard(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.callback = null
                    }
                }
            }
        }
        // Only agentId 1 goes past the holder check. Any other id, or an activity that is not a
        // CallWaitActivity, returns with no navigation and no fee tracking.
        if (agentId == 1) {
            if (activity is CallWaitActivity) {
                // Both info and presenter must be non-null to send the route message, and a
                // non-null presenter must be a CallWaitMapFragment because it is cast without a
                // check.
                if (info != null && presenter != null) {
                    val routeId = info.routeId
                    (presenter as CallWaitMapFragment).sendRouteMessage(routeId)
                }
                activity.jumpToDetailFragment(CarType.EXPRESS, orderType)
                // Repeats the holder check after the fragment switch. With mode "2" the callback
                // is notified twice in one result. With mode "7" the first check already cleared
                // it, so this one finds null and does nothing.
                when (val dval = PendingRequestHolder.callback) {
                    is PendingRequestHolder.Callback -> {
                        when (PendingRequestHolder.mode) {
                            "0", "1", "2", "3", "4" -> dval.notifyGuard(arrayOf(1))
                            else -> synchronized(PendingRequestHolder.lock) {
                                PendingRequestHolder.callback = null
                            }
                        }
                    }
                }
                if (container != null) {
                    // The fee is tracked only when a container exists, and it is keyed by the
                    // request id plus the tag int read from that container.
                    RouteFeeTracker.trackRouteFee(requestId, ExpressCallHelper.getTagInt(container))
                }
            }
        }
        return
    }

    override fun onCancel() {
        PresenterDialogHelper.notifyCallback(this)
        return
    }
}
