/*
 * Launches face detection for the account-cancel flow. A click builds a RequestHeaderEntity from
 * the stored location, app id, login info and device data, then starts FaceDetectActivity for a
 * result with request code 200. The user's name and ID card number come from CancelCaptchaFragment
 * and travel as intent extras with the API host and a params map. Pending guard requests are
 * settled first and the click is tracked last.
 */
package app.usercenter.cancel.callback

import android.content.Intent
import android.view.View
import app.callback2.LocationStore
import app.callback2.ServiceRouter
import app.common.DeviceInfo
import app.util2.ViewUtils2
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.t3.facedetect.FaceDetectActivity
import com.t3.facedetect.entity.RequestHeaderEntity
import app.config.ApiConfig

class FaceVerifyClickListener(private val fragment: CancelCaptchaFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        settlePendingGuard()
        // 调用人脸识别
        val userName = fragment.userName
        val idCard = fragment.idCard
        settlePendingGuard()
        // With no attached activity the launch is skipped, but the click is still tracked.
        fragment.activity?.apply {
            val header = RequestHeaderEntity()
            val intent = Intent(this, FaceDetectActivity::class.java)
            val loc = LocationStore.getUserCurrentLocation()
            // Latitude, longitude and city code stay unset when no current location is stored.
            if (loc != null) {
                header.lat = loc.lat.toString()
                header.lng = loc.lng.toString()
                header.cityCode = loc.cityCode
            }
            header.accept = "application/json"
            header.appid = ViewUtils2.getAppId()
            header.token = ServiceRouter.getLoginInfo()
            header.sign = "YOUR_REQUEST_SIGN"
            header.idfa = "YOUR_IDFA"
            header.deviceToken = DeviceInfo.getDeviceId()
            // The nonce is the current time in milliseconds.
            header.noncestr = "" + System.currentTimeMillis()
            header.contentType = "application/json"
            header.grayVersion = "P_a_" + DeviceInfo.getVersionName()
            intent.putExtra("host", ApiConfig.current.host)
            val map: MutableMap<String, Any> = HashMap()
            map["userType"] = 1
            // The cast lets putExtra pick the Serializable overload; userType 1 is the only entry.
            intent.putExtra("describeVerify_other_params_map_datas", map as HashMap<*, *>)
            intent.putExtra("user_realname", userName)
            intent.putExtra("user_id_card_number", idCard)
            intent.putExtra("header_map_datas", header)
            // The result returns to the activity's onActivityResult with request code 200, not to
            // this listener.
            startActivityForResult(intent, 200)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // Settles the pending guard request; the click is handled either way.
    private fun settlePendingGuard() {
        val pending = PendingRequestHolder.pending ?: return
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> pending.emit(1)
            else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
        }
    }
}
