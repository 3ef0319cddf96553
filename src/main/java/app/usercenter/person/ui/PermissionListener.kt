/*
 * Serves as the permission callback for the person info detail activity. Completion runs the
 * GuardState report-or-clear step and then continues through
 * ActivityNavigator.afterStoragePermission. Grant and deny results are forwarded as they are,
 * including a null type, to PermissionNotifier with this listener as the source.
 */
package app.usercenter.person.ui

import app.order.util.ActivityNavigator
import app.permission.PermissionCallback
import app.permission.PermissionNotifier
import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.usercenter.person.PersonInfoDetailActivity
import guard.GuardState

/**
 * 权限监听器
 * 处理权限请求事件
 */
class PermissionListener(private val activity: PersonInfoDetailActivity) : PermissionCallback {
    override fun onComplete() {
        // 模式为 "0".."4" 时上报，否则清除上报对象
        GuardState.tracker?.let { tracker ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // 权限请求完成后继续跳转
        ActivityNavigator.afterStoragePermission(activity)
    }

    override fun onGranted(type: PermissionType?) {
        PermissionNotifier.notifyGranted(this, type);
    }

    override fun onDenied(type: PermissionType?) {
        PermissionNotifier.notifyDenied(this, type);
    }
}
