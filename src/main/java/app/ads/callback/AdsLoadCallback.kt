/*
 * Network callback for loading ads data. Each stage (start, success, error and complete) runs the
 * Tracer probe. Only success has a further effect: it passes false to AdsManager.setMemberUpgrade
 * for the held manager. Errors and completion change no manager state here.
 */
package app.ads.callback

import app.net.callback.NetCallback
import com.briletia.passenger.business.ads.manager.AdsManager
import trace.Tracer

/**
 * 广告数据加载回调
 */
open class AdsLoadCallback(
    val manager: AdsManager
) : NetCallback<Any> {

    /**
     * Nothing but the probe runs when the request starts.
     */
    override fun onStart(tag: String) {
        // 探针：模式命中时记录，否则清除记录器
        if (Tracer.recorder != null) {
            when (Tracer.mode) {
                "0", "1", "2", "3", "4" -> Tracer.recorder!!.record(arrayOf(1))
                else -> synchronized(Tracer.lock) {
                    Tracer.recorder = null
                }
            }
        }
    }

    /**
     * The tag, code, data and message are ignored. Any success sets member upgrade to false
     * through the static helper, with this callback's manager passed in explicitly.
     */
    override fun onSuccess(tag: String, code: Int, data: Any?, message: String) {
        // 探针：模式命中时记录，否则清除记录器
        if (Tracer.recorder != null) {
            when (Tracer.mode) {
                "0", "1", "2", "3", "4" -> Tracer.recorder!!.record(arrayOf(1))
                else -> synchronized(Tracer.lock) {
                    Tracer.recorder = null
                }
            }
        }
        AdsManager.setMemberUpgrade(manager, false)
    }

    /**
     * A failure leaves the member upgrade state as it was, since only the probe runs.
     */
    override fun onError(tag: String, code: Int, message: String) {
        // 探针：模式命中时记录，否则清除记录器
        if (Tracer.recorder != null) {
            when (Tracer.mode) {
                "0", "1", "2", "3", "4" -> Tracer.recorder!!.record(arrayOf(1))
                else -> synchronized(Tracer.lock) {
                    Tracer.recorder = null
                }
            }
        }
    }

    /**
     * Completion runs only the probe, whether the request succeeded or failed.
     */
    override fun onComplete(tag: String) {
        // 探针：模式命中时记录，否则清除记录器
        if (Tracer.recorder != null) {
            when (Tracer.mode) {
                "0", "1", "2", "3", "4" -> Tracer.recorder!!.record(arrayOf(1))
                else -> synchronized(Tracer.lock) {
                    Tracer.recorder = null
                }
            }
        }
    }
}
