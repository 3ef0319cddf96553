/*
 * Handles the result of the custom spot data request by logging it and passing the data string to
 * the manager's parseCityCustomSpot when the code is 200; errors are only logged after
 * super.onError.
 */
package app.map.recommend

import app.log.logDefault
import app.point.request.PointListener

/**
 * requestCustomSpotData 请求结果回调
 */
class SpotDataCallback(val presenter: PersonalSpotManager) :
    PointListener<String?>() {
    override fun onError(method: String, code: Int, msg: String?) {
        checkGuardState()
        super.onError(method, code, msg)
        logDefault("T3GetOFFSpotManager", "requestCustomSpotData onError: $code, $msg")
    }

    override fun onSuccess(method: String, code: Int, data: String?, msg: String) {
        checkGuardState()
        val result = data as String?
        checkGuardState()
        super.onSuccess(method, code, result, msg)
        logDefault("T3GetOFFSpotManager", "requestCustomSpotData onSuccess: $code, $msg")
        // Other codes are logged but not parsed; a null string is passed to parseCityCustomSpot
        // unchanged.
        if (code == 200) {
            checkGuardState()
            presenter.parseCityCustomSpot(result)
        }
    }
}
