/*
 * Permission callback for the phone book picker in PassActivity: granted and denied results go to
 * PermissionNotifier, and onComplete runs the CallbackRegistry gate and then opens the contact
 * picker from the activity.
 */
package app.passenger.contact

import app.common.AppCommonUtils
import app.permission.PermissionCallback
import app.permission.PermissionNotifier
import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.business.passenger.PassActivity
import monitor.CallbackRegistry

/**
 * 描　述：选择电话本权限申请回调
 */
internal class PassActivityPermissionCallback(private val activity: PassActivity) :
    PermissionCallback {

    /**
     * The granted result is forwarded through notifyGranted, and the denied result through
     * notifyDenied.
     */
    override fun onGranted(permissionType: PermissionType) {
        PermissionNotifier.notifyGranted(this, permissionType)
    }

    override fun onDenied(permissionType: PermissionType) {
        PermissionNotifier.notifyDenied(this, permissionType)
    }

    /**
     * onComplete always opens the picker after the gate, whatever the mode.
     */
    override fun onComplete() {
        // 模式有效时上报，否则清除回调
        if (CallbackRegistry.callback != null) {
            // Modes "0" to "4" report arrayOf(1); any other value clears the callback under
            // CallbackRegistry.lock.
            when (CallbackRegistry.mode) {
                "0", "1", "2", "3", "4" -> CallbackRegistry.callback?.report(arrayOf(1))
                else -> synchronized(CallbackRegistry.lock) {
                    CallbackRegistry.callback = null
                }
            }
        }
        // 选择电话联系人
        AppCommonUtils.pickContact(activity)
    }

}
