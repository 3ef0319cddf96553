/*
 * Handles the response to a trip-modification request: a success with code 200 tells the
 * presenter's view the change succeeded, and every other outcome goes through onError, which logs
 * the code and reports a route-plan failure to the view. Each lifecycle method first records a
 * probe hit via the file-local recordProbe.
 */
package app.dalravan.callback

import app.log.logDefault
import app.net.callback.NetCallback
import com.briletia.passenger.base.tempdagger.RequestErrorException
import com.briletia.passenger.module.brivitia.detail.change.DalraVanChangeTripPresenter
import probe.ProbeState

/**
 *说明: 行程修改回调
 */
class ModifyTripCallback(private val presenter: DalraVanChangeTripPresenter) : NetCallback<String> {
    override fun onSuccess(request: String, code: Int, data: String?, msg: String) {
        recordProbe()
        recordProbe()
        // Both conditions are needed for success, so code 200 with a detached view still falls to
        // onError, which logs it as a fail with errorCode 200 and calls nothing on the null view.
        if (code == 200 && presenter.view != null) {
            logDefault("applog_ongoing_DalraVanChangeTripPresenter", "enterpriseModifyTrip -> success -> modifyTravelSuccess")
            presenter.view!!.onModifyTravelSuccess()
        } else {
            onError(request, code, msg)
        }
    }

    override fun onError(request: String, code: Int, msg: String) {
        recordProbe()
        logDefault("applog_ongoing_DalraVanChangeTripPresenter", "enterpriseModifyTrip -> fail -> modifyTravelFail, [errorCode] : $code")
        presenter.view?.onModifyRoutePlanFailed(null, RequestErrorException(code, msg))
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
        // Once recorder is cleared, the outer null check fails, so later calls in this file return
        // at once without taking the lock.
        synchronized(ProbeState.lock) {
            ProbeState.recorder = null
        }
    }
}
