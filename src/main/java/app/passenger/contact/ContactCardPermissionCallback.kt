/*
 * Permission callback for the contact picker on the contact card: granted and denied results are
 * passed on to PermissionNotifier, and onComplete runs the CallbackRegistry gate and then opens
 * the phone contact picker from the handler's fragment.
 */
package app.passenger.contact

import app.common.AppCommonUtils
import app.permission.PermissionCallback
import app.permission.PermissionNotifier
import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.business.view.PassengerContactCardView
import monitor.CallbackRegistry

/**
 * 描　述：选择通讯录权限申请回调
 */
internal class ContactCardPermissionCallback(private val listener: PassengerContactFragment.ContactCardHandler) :
    PermissionCallback {

    /**
     * The granted result is forwarded through notifyGranted, and the denied result through
     * notifyDenied, the same as in the activity callback.
     */
    override fun onGranted(permissionType: PermissionType) {
        PermissionNotifier.notifyGranted(this, permissionType)
    }

    override fun onDenied(permissionType: PermissionType) {
        PermissionNotifier.notifyDenied(this, permissionType)
    }

    /**
     * The picker needs the fragment's activity; if the fragment is detached, activity!! throws
     * before the picker opens.
     */
    override fun onComplete() {
        // 模式有效时上报，否则清除回调
        if (CallbackRegistry.callback != null) {
            // Modes "0" to "4" report arrayOf(1); any other value clears the callback under the
            // lock.
            when (CallbackRegistry.mode) {
                "0", "1", "2", "3", "4" -> CallbackRegistry.callback?.report(arrayOf(1))
                else -> synchronized(CallbackRegistry.lock) {
                    CallbackRegistry.callback = null
                }
            }
        }
        // 选择电话联系人
        AppCommonUtils.pickContact(listener.fragment.activity!!)
    }

}
