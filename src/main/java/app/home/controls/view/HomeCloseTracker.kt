/*
 * A close callback for GoingOrderFragment: after the pending-request step, it clears the
 * presenter's pendingOrderRedirect flag and sends one tracking event.
 */
package app.home.controls.view

import app.order.going.GoingOrderFragment
import com.android.track.sdk.TrackDataAPI
import guard.PendingRequestHolder

/**
 * 关闭回调：重置 presenter 标记并上报埋点
 */
class HomeCloseTracker(
    private val host: HomeControlsFragment
) : GoingOrderFragment.DismissListener {

    override fun closeAndTrack() {
        // 按状态分发或清空挂起请求
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // Set to false on every close, whatever its value was before.
        host.presenter.pendingOrderRedirect = false
        TrackDataAPI.instance().track(
            "02",
            "0199.004.009.004"
        )
    }
}
