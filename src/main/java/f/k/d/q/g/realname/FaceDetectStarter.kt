/*
 * Launches the face-detection screen once a permission request completes. It passes the name and
 * ID number typed into VerifyInfoFragment, plus a request header built from location, login,
 * device and app data. onGranted and onDenied only forward to PermissionNotifier; the launch
 * itself happens in onComplete. The result returns to the fragment's onActivityResult under
 * request code 200. The shared PendingRequestHolder callback is dispatched or cleared twice before
 * the header is built.
 */
package f.k.d.q.g.realname

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.callback2.LocationStore
import app.callback2.ServiceRouter
import app.common.DeviceInfo
import guard.PendingRequestHolder
import app.config.ApiConfig
import app.permission.PermissionCallback
import app.permission.PermissionNotifier
import app.util2.ViewUtils2
import app.util.CommonHelper
import com.t3.facedetect.FaceDetectActivity
import com.t3.facedetect.entity.RequestHeaderEntity
import com.briletia.passenger.base.permission.PermissionType
import java.util.Locale

class FaceDetectStarter(fragment: VerifyInfoFragment) : PermissionCallback {

    val fragment: VerifyInfoFragment = fragment

    override fun onComplete() {
        // notify the pending callback for a known mode, otherwise drop it
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        val userRealName: String = CommonHelper.trimmedTextOf(fragment.realNameEdit)
        // The ID number is trimmed and upper-cased with the default locale, so a trailing "x" is
        // sent as "X". The name comes from CommonHelper.trimmedTextOf and is not upper-cased.
        val userIdCardNumber: String = fragment.idCardEdit.text.toString().trim().uppercase(Locale.getDefault())
        // This is the second pending-callback round. If the first round cleared the callback, this
        // check fails and nothing happens.
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        val context: Context? = fragment.context
        // A null context means the fragment is not attached, and then nothing is launched or
        // shown.
        if (context != null) {
            val entity = RequestHeaderEntity()
            val intent = Intent(context, FaceDetectActivity::class.java)
            val location = LocationStore.getUserCurrentLocation()
            // lat, lng and cityCode stay unset on the header when LocationStore holds no current
            // location.
            if (location != null) {
                entity.lat = location.lat.toString()
                entity.lng = location.lng.toString()
                entity.cityCode = location.cityCode
            }
            entity.accept = "application/json"
            entity.appid = ViewUtils2.getAppId()
            entity.token = ServiceRouter.getLoginInfo()
            entity.sign = "YOUR_SIGN_HERE"
            entity.idfa = "YOUR_IDFA_HERE"
            entity.deviceToken = DeviceInfo.getDeviceId()
            // The nonce is the current time in milliseconds as text, so two launches within the
            // same millisecond carry the same value.
            entity.noncestr = System.currentTimeMillis().toString() + ""
            entity.contentType = "application/json"
            // grayVersion is the text "P_a_" followed by DeviceInfo's version name.
            entity.grayVersion = "P_a_" + DeviceInfo.getVersionName()
            intent.putExtra("host", ApiConfig.current.host)
            val dataMap = HashMap<String, Int>()
            val activity: Activity? = fragment.activity
            // The map goes out empty when the host activity or its intent is missing.
            if (activity != null && activity.intent != null) {
                // user_type defaults to 1; productLine is added only when product_line is above 0.
                val idType = activity.intent.getIntExtra("user_type", 1)

                dataMap["userType"] = idType
                if (activity.intent.getIntExtra("product_line", 0) > 0) {
                    dataMap["productLine"] = activity.intent.getIntExtra("product_line", 0)
                }
            }
            intent.putExtra("describeVerify_other_params_map_datas", dataMap)
            intent.putExtra("user_realname", userRealName)
            intent.putExtra("user_id_card_number", userIdCardNumber)
            intent.putExtra("header_map_datas", entity)
            // The fragment starts the activity, so the result goes to its own onActivityResult,
            // which only handles request code 200.
            fragment.startActivityForResult(intent, 200)
        }
    }

    override fun onGranted(type: PermissionType?) {
        // Both permission outcomes only forward this listener and the type; the screen is launched
        // only from onComplete.
        PermissionNotifier.notifyGranted(this, type)
    }

    override fun onDenied(type: PermissionType?) {
        PermissionNotifier.notifyDenied(this, type)
    }
}
