/*
 * Callback for the request that thaws a frozen amount: success and failure are only logged, the
 * failure with its error code, and nothing is reported back to any view. Each lifecycle method
 * first records a probe hit through the file-local recordProbe.
 */
package app.dalravan.callback

import app.log.logDefault
import app.net.callback.NetCallback
import com.briletia.passenger.module.brivitia.detail.change.DalraVanChangeTripPresenter
import probe.ProbeState

/**
 *说明:解冻金额回调
 */

class ThawFreezeCallback(presenter: DalraVanChangeTripPresenter?) : NetCallback<String> {
    override fun onSuccess(request: String, code: Int, data: String?, msg: String) {
        recordProbe()
        val result = data as String?
        recordProbe()
        logDefault("applog_ongoing_DalraVanChangeTripPresenter", "thawFreezeAmount -> success")
    }

    override fun onError(request: String, code: Int, msg: String) {
        recordProbe()
        logDefault("applog_ongoing_DalraVanChangeTripPresenter", "thawFreezeAmount -> fail, [errorCode] : $code")
    }

    override fun onStart(request: String) {
        recordProbe()
    }

    override fun onComplete(request: String) {
        recordProbe()
    }
}

// 记录一次探针命中；mode 不在 "0".."4" 时清空 recorder
private fun recordProbe() {
    if (ProbeState.recorder != null) {
        when (ProbeState.mode) {
            "0", "1", "2", "3", "4" -> {
                ProbeState.recorder.record(arrayOf(1))
                return
            }
        }
        // After this the outer null check fails, so later calls here return without touching the
        // recorder or the lock.
        synchronized(ProbeState.lock) {
            ProbeState.recorder = null
        }
    }
}
