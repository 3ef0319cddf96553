/*
 * Handles the personal pickup-point response for a GetOnSpotManager and forwards the result to
 * GetOnSpotManager.updatePersonalPoint. The position passed along is the owner's camera target
 * when cameraStatus is non-null, else the coordinate given at construction. An error, or a success
 * whose code is not 200, forwards null data.
 */
package app.map.recommend

import app.point.request.PointListener
import app.util.CommonHelper
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.base.entity.PersonalPointDataEntity

/**
 * 个人点请求回调
 * 更新个人上车点信息
 */
class PersonalPointCallback(
    private val owner: GetOnSpotManager,
    private val latLng: T3LatLng
) : PointListener<PersonalPointDataEntity>() {
    override fun onError(serviceType: String, code: Int, message: String?) {
        super.onError(serviceType!!, code, message)
        CommonHelper.logConcatFour(
            "requestPersonalPoint onError code = ",
            code,
            ", ",
            message ?: "",
            "T3GetOnSpotManager"
        )
        GetOnSpotManager.updatePersonalPoint(owner, null,
            if (owner.cameraStatus != null) owner.cameraStatus!!.target else latLng)
    }

    override fun onSuccess(
        serviceType: String,
        code: Int,
        data: PersonalPointDataEntity?,
        extra: String
    ) {
        val data1 = data as PersonalPointDataEntity?
        super.onSuccess(serviceType!!, code, data1, extra!!)
        CommonHelper.logConcatFour("requestPersonalPoint onSuccess code = ", code, ", ", extra!!,
            "T3GetOnSpotManager"
        )
        if (code == 200) {
            GetOnSpotManager.updatePersonalPoint(
                owner, data1,
                if (owner.cameraStatus != null) owner.cameraStatus!!.target else latLng
            )
        } else {
            // A non-200 reply is routed through onError, so it is logged as an error and updates
            // with null data. super.onError then runs after super.onSuccess already ran.
            onError(serviceType, code, extra)
        }
    }
}
