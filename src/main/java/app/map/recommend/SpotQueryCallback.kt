/*
 * Receives a GetOnSpotManager's custom spot data as a raw string. On code 200 it hands the string
 * to the owner's parseCityCustomSpotData. Errors are only logged.
 */
package app.map.recommend

import app.point.request.PointListener
import app.util.CommonHelper

/**
 * 自定义点数据请求回调
 */
class SpotQueryCallback(
    private val owner: GetOnSpotManager
) : PointListener<String?>() {
    override fun onError(serviceType: String, code: Int, message: String?) {
        super.onError(serviceType!!, code, message)
        CommonHelper.logConcatFour(
            "requestCustomSpotData onError: ",
            code,
            ", ",
            message ?: "",
            "T3GetOnSpotManager"
        )
    }

    override fun onSuccess(
        serviceType: String,
        code: Int,
        data: String?,
        extra: String
    ) {
        val spotData = data as String?
        super.onSuccess(serviceType!!, code, spotData, extra!!)
        CommonHelper.logConcatFour(
            "requestCustomSpotData onSuccess: ",
            code,
            ", ",
            extra!!,
            "T3GetOnSpotManager"
        )
        // Unlike PersonalPointCallback, a non-200 success is only logged and is not routed to
        // onError.
        if (code == 200) {
            // Null data becomes an empty string, so the parser never receives null.
            owner.parseCityCustomSpotData(spotData ?: "")
        }
    }
}
