/*
 * First-stage permission listener. When the earlier request finishes, it switches the home tips
 * banner to the device-permission image and text. It then asks only for the IMEI permission and
 * chains PermissionResultCallback to finish the flow.
 */
package app.home.location

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.briletia.home.R
import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.home.MainActivity
import app.permission.PermissionManager
import app.permission.PermissionsResultListener
import guard.GuardState
import java.util.Collections

internal class PhonePermissionRequester(
    private val activity: MainActivity,
    private val tipsView: View,
) : PermissionsResultListener {

    override fun onResult(
        granted: List<PermissionType>,
        denied: List<PermissionType>,
    ) {
        GuardState.runIfInitialized()
        // 切换为设备权限 UI
        activity.findViewById<ImageView>(R.id.img_home_tips)
            .setImageResource(R.drawable.icon_permission_device)
        activity.findViewById<TextView>(R.id.tv_home_tips_title)
            .setText(R.string.home_tips_title_phone)
        activity.findViewById<TextView>(R.id.tv_home_tips_sub)
            .setText(R.string.home_tips_sub_phone)

        val permissionRequest = PermissionManager.createRequest(activity)
        val phoneOnly = Collections.singletonList(PermissionType.IMEI)
        // This stage's granted list is passed on, not the IMEI result, so the next stage decides
        // on location from what was granted before.
        val resultCallback = PermissionResultCallback(activity, tipsView, granted)
        permissionRequest.requestAll(phoneOnly, resultCallback)
    }
}
