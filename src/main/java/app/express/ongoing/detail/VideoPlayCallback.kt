/*
 * Network callback for the ongoing-order video check. A 200 response whose map has a true result
 * makes the presenter play the video for its view's order id. Any other status is routed into
 * onError, which only logs. Every callback method runs the probe check. onStart and onComplete do
 * nothing else.
 */
package app.express.ongoing.detail

import app.common.AppCommonUtils
import app.log.logDefault
import app.net.callback.NetCallback
import app.util.CommonHelper
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingPresenter
import probe.Probe

class VideoPlayCallback(private val presenter: DalraVanGoingPresenter) : NetCallback<Map<String, Any?>> {


    override fun onSuccess(tag: String, statusCode: Int, data: Map<String, Any?>?, message: String) {
        // 探针：模式有效时上报，否则清除监听
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
        // The cast only restates the declared type, and map is null whenever data is.
        val map = data as Map<String, Any?>?
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
        // A non-200 status delivered through onSuccess is handled as a failure, passed to onError
        // with the same tag and message.
        if (statusCode == 200) {
            logDefault("acmelog_ongoing_DalraVanGoingPresenter", "showVideo -> success -> showVideoView")
            // The success line is logged before this check. A null view, a null map or a false
            // result entry skips playback silently.
            if (presenter.view != null && map != null && AppCommonUtils.toBoolean(map["result"])) {
                // view is null-checked just above and read again here with !!.
                presenter.playVideo(presenter.view!!.orderId)
            }
        } else {
            onError(tag, statusCode, message)
        }
    }

    override fun onError(tag: String, errorCode: Int, errorMsg: String) {
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
        // Only the error code is logged, and errorMsg is dropped.
        CommonHelper.logConcat("showVideo -> fail, [errorCode] : ", errorCode, "acmelog_ongoing_DalraVanGoingPresenter")
    }

    /**
     * Apart from the probe check, the complete notification has no effect.
     */
    override fun onComplete(tag: String) {
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
    }

    /**
     * Apart from the probe check, the start notification has no effect.
     */
    override fun onStart(tag: String) {
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
    }


}
