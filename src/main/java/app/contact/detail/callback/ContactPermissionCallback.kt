/*
 * Handles the contacts permission request. On completion it opens the contact picker on the detail
 * activity, while granted and denied results are forwarded to PermissionNotifier together with
 * this callback.
 */
package app.contact.detail.callback

import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.usercenter.setting.contact.detail.T3ContactDetailActivity
import app.common.AppCommonUtils
import app.permission.PermissionCallback
import app.permission.PermissionNotifier
import hook.MethodHook

/**
 * 申请通信录权限回调
 */
class ContactPermissionCallback(private val activity: T3ContactDetailActivity) :
    PermissionCallback {
    override fun onComplete() {
        // 入口钩子：模式为 "0"~"4" 时通知监听，否则清除监听
        if (MethodHook.listener != null) {
            when (MethodHook.mode) {
                "0", "1", "2", "3", "4" -> MethodHook.listener.onInvoke(arrayOf(1))
                else -> synchronized(MethodHook.lock) { MethodHook.listener = null }
            }
        }
        // Runs on completion whether onGranted or onDenied was called, because this class keeps no
        // record of the result.
        AppCommonUtils.pickContact(activity)
    }
    override fun onGranted(permissionType: PermissionType?) {
        PermissionNotifier.notifyGranted(this, permissionType)
    }
    override fun onDenied(permissionType: PermissionType?) {
        PermissionNotifier.notifyDenied(this, permissionType)
    }
}
