package app.express.ongoing.detail

import app.log.logDefault
import app.net.client.NetRequestHandler
import app.order.util.OrderTypes
import app.util2.ViewUtils2
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import guard.GuardState

private const val TAG = "t3log_ongoing_DalraVanGoingFragment"
private const val PRESENTER_TAG = "t3log_ongoing_DalraVanGoingPresenter"

/**
 * Reports to the active guard handle for known modes, otherwise clears it.
 */
private fun checkGuard() {
    if (GuardState.current != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.current.report(arrayOf(1))
                return
            }
        }
        synchronized(GuardState.lock) {
            GuardState.current = null
        }
    }
}

/**
 * <p>显示行车视频任务</p>
 * @param fragment      {@link DalraVanGoingFragment}
 */
class VideoShowTask(private val fragment: DalraVanGoingFragment) : Runnable {

    /**
     * The video request is sent only when the order type supports video and the view is still
     * hidden. This stops repeated runs from requesting again after the video is shown.
     */
    override fun run() {
        checkGuard()
        val showVideoEnable = OrderTypes.hasVideoView()
        val showVideoVisibility = ViewUtils2.isVisible(fragment.videoView)
        logDefault(TAG, "refreshVideoData\uff0c[showVideoEnable] : $showVideoEnable, [showVideoVisibility] :  : $showVideoVisibility")
        if (!showVideoVisibility && showVideoEnable) {
            // Only sub-statuses from 300 to 399 qualify. For example, 300 passes and 400 does not.
            if (fragment.subStatus in 300 until 400) {
                val presenter = fragment.presenter
                val orderId = fragment.orderId
                checkGuard()
                logDefault(PRESENTER_TAG, "showVideo -> passenger/v1/route/showVideo")
                // The request is tied to the presenter's net group and keyed by the fragment's
                // order id. The reply is handled by VideoPlayCallback.
                val map = ModelNetMap("passenger/v1/route/showVideo", presenter.netGroup)
                map.put("orderUuid", orderId)
                NetRequestHandler.getInstance(null).request(map, VideoPlayCallback(presenter))
            }
        }
    }
}
