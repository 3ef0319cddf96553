/*
 * Reacts to a click by running the GuardState report-or-clear step, dismissing the activity's
 * bottom sheet dialog, asking the activity to request camera permission, and finally recording the
 * click for Sensors Data.
 */
package app.usercenter.person.ui

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.usercenter.person.PersonInfoDetailActivity
import guard.GuardState

/**
 * 相机权限点击监听器
 * 处理相机权限请求事件
 */
class CameraPermissionClickListener2(private val activity: PersonInfoDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // 模式为 "0".."4" 时上报，否则清除上报对象
        GuardState.tracker?.let { tracker ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // 关闭对话框
        activity.mBottomSheetDialog!!.dismiss()
        // 请求相机权限
        activity.requestCameraPermission()
        // Reached only if mBottomSheetDialog was non-null, since the !! on it throws otherwise and
        // the click is then never tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
