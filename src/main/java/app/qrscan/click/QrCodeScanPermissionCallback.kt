package app.qrscan.click

import android.graphics.Bitmap
import android.net.Uri
import app.business.qrcode.QrDecodeListener
import app.permission.PermissionCallback
import app.scan.callback.CaptureFragment
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.PreferenceStore
import app.util2.showShortText
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.business.scan.QrCodeScanActivity
import com.briletia.passenger.business.scan.ScanWhiteListConfig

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
                // A code the server's scan whitelist doesn't allow stays unopened, and the rider is told.
                if (allowed(qr)) {
                    activity.handleScanQRCodeSuccess(qr)
                } else {
                    PassengerUtils.showShortText(activity.getString(R.string.scan_code_not_allowed))
                }
            }

            override fun onQrFailed() {
            }
        }
        activity.scanFragment = fragment
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.fl_scan_container, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * The stored "scanWhiteList" (AppBusinessCenter.getScanWhiteList): the code's scheme is listed,
     * its host is one of ours (host_t3, or a host under one) and not black-listed. A list the server
     * left out doesn't restrict; with none stored every code opens.
     */
    private fun allowed(code: String?): Boolean {
        val config = JsonUtils2.fromJson(PreferenceStore().getString("scanWhiteList"), ScanWhiteListConfig::class.java)
            ?: return true
        val uri = Uri.parse(code ?: return false)
        val host = uri.host ?: ""
        return config.scheme_white?.contains(uri.scheme) ?: true
                && !(config.host_black?.contains(host) ?: false)
                && config.host_t3?.any { host == it || host.endsWith(".$it") } ?: true
    }

    override fun onDenied(permissionType: PermissionType?) {
        activity.finish()
    }

    override fun onGranted(permissionType: PermissionType?) {
    }
}
