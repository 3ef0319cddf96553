package app.bankcard.ocr

import app.order.util.ActivityNavigator
import app.permission.PermissionCallback
import com.briletia.passenger.base.permission.PermissionType
import probe.Probe

/**
 * 实名认证权限监听
 */
class BankcardPermissionListener(private val fragment: VerifyBankCardFragment) :
  PermissionCallback {

  /**
   * Runs when the permission flow completes and sends the user to the app's system settings page.
   */
  override fun onComplete() {
    // 探针：模式为 "0"~"4" 时上报，其余情况清除探针
    if (Probe.sink != null) {
      when (Probe.mode) {
        "0", "1", "2", "3", "4" -> Probe.sink!!.hit(arrayOf(1))
        else -> synchronized(Probe.lock) { Probe.sink = null }
      }
    }
    ActivityNavigator.openAppSettings(fragment.activity)
  }

  // Each permission's own result is not acted on; only the end of the request is.
  override fun onGranted(permissionType: PermissionType) {}

  override fun onDenied(permissionType: PermissionType) {}
}
