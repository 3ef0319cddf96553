package f.k.d.q.g.realname

import android.view.View
import app.permission.PermissionManager
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.permission.PermissionType
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Submit of the real-name form: keeps the typed name and number on the host, then asks for the
 * camera and starts face detection.
 */
class VerifyGuideClickListener(val fragment: VerifyInfoFragment) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        notifyProbe()
        fragment.saveTmpInfo()
        val activity = fragment.activity
        if (activity != null) {
            PermissionManager.createRequest(activity)
                .setTips(PermissionType.CAMERA, fragment.getString(R.string.permission_camera_face), fragment.getString(R.string.permission_camera_face_guide))
                .request(PermissionType.CAMERA, FaceDetectStarter(fragment))
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
