/*
 * Relays the SDK's recommend-spot request result to the controller's listener and logs each
 * outcome under one tag.
 */
package app.map.pickupspot

import app.log.logDefault as logMessage
import com.amap.pickupspot.RequestRecommendSpotListener

class RecommendSpotErrorListener(
    owner: RecommendSpotController,
    val callback: RecommendSpotController.RecommendSpotListener?,
) : RequestRecommendSpotListener {

    override fun onError(code: Int, msg: String?) {
        // Code 10000 is treated as success: onSuccess is called and the log line reports code 200;
        // any other code calls onError with the message and logs the real code.
        if (code == 10000) {
            // With a null callback nothing is reported or logged in either branch.
            if (callback != null) {
                callback.onSuccess()
                logMessage(
                    "T3AMapRecommendSpot",
                    "requestRecommendSport onSuccess code : 200 msg : $msg"
                )
            }
        } else {
            if (callback != null) {
                callback.onError(msg)
                logMessage(
                    "T3AMapRecommendSpot",
                    "requestRecommendSport onError code : $code msg : $msg"
                )
            }
        }
    }
}
