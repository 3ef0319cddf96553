package app.qrscan.click

import android.graphics.Bitmap
import app.business.qrcode.QrDecodeListener
import app.permission.PermissionCallback
import app.scan.callback.CaptureFragment
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.business.scan.QrCodeScanActivity

/**
 * Camera permission for scanning: once granted the scan fragment is shown and a decoded code is
 * handed to the activity; without it the screen closes.
 */
class QrCodeScanPermissionCallback(private val activity: QrCodeScanActivity) : PermissionCallback {

    // The chain reports "all granted" with onComplete (see PermissionCheckCallback).
    override fun onComplete() {
        if (activity.isFinishing || activity.scanFragment != null) {
            return
        }
        val fragment = CaptureFragment()
        fragment.ambientLightManager = object : QrDecodeListener {
            override fun onQrDecoded(bitmap: Bitmap?, qr: String?) {
                activity.handleScanQRCodeSuccess(qr)
            }

            override fun onQrFailed() {
            }
        }
        activity.scanFragment = fragment
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.fl_scan_container, fragment)
            .commitAllowingStateLoss()
    }

    override fun onDenied(permissionType: PermissionType?) {
        activity.finish()
    }

    override fun onGranted(permissionType: PermissionType?) {
    }
}
