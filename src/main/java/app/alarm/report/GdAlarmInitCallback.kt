/*
 * Receives the SDK init result. On success it marks the shared AlarmSdkManager as initialized
 * before forwarding, and on failure it logs the PaError as JSON and forwards it.
 */
package app.alarm.report

import app.log.logDefault
import com.google.gson.Gson
import com.privinex.dg.gdlibrary.manager.PaCallback
import com.privinex.dg.gdlibrary.manager.PaError

class GdAlarmInitCallback(
    val helper: AlarmSdkManager,
    val callback: PaCallback?
) : PaCallback {
    override fun onInitFailed(e: PaError) {
        checkPendingRequest()
        logDefault("GdAlarmHelper", "initSDK -> onInitFailed: ${Gson().toJson(e)}")
        callback?.onInitFailed(e)
    }

    override fun onInitSucceed() {
        checkPendingRequest()
        logDefault("GdAlarmHelper", "initSDK -> onInitSucceed ")
        checkPendingRequest()
        // The flag is set before forwarding, so the caller's onInitSucceed already sees
        // initialized as true.
        helper.initialized = true
        callback?.onInitSucceed()
    }
}
