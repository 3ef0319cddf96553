/*
 * Scan screen, routed at "/qr_code_scan/home", that wires its back and flashlight buttons to
 * listener objects. It asks for camera permission on resume while no scan fragment exists, and on
 * a decoded url opens it as a deep link and closes itself. The listeners and the permission
 * callback each receive this activity, and its state is exposed as plain JVM fields, so
 * flashEnabled, scanFragment and permissionRequest can be reached from those classes. The shared
 * handler is emptied by clearCallbacks, both in onDestroy and before leaving after a successful
 * scan.
 */
package com.briletia.passenger.business.scan

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.BaseActivity
import com.briletia.passenger.base.permission.PermissionType
import app.common.AppCommonUtils
import app.common.ScreenUtils2
import app.log.logDefault
import app.permission.PermissionManager
import app.permission.PermissionMarker
import app.qrscan.click.QrCodeScanBackClickListener
import app.qrscan.click.QrCodeScanFlashlightClickListener
import app.qrscan.click.QrCodeScanPermissionCallback
import app.scan.callback.CaptureFragment
import guard.GuardState

@Route(path = "/qr_code_scan/home")
class QrCodeScanActivity : BaseActivity() {
    @JvmField
    var textTips: TextView? = null
    @JvmField
    var flashLightImage: ImageView? = null
    /**
     * While this is null, every onResume goes through the camera permission path.
     */
    @JvmField
    var scanFragment: CaptureFragment? = null
    @JvmField
    var flashEnabled = false
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the activity.
     */
    @JvmField
    val handler: Handler = Handler()
    /**
     * Keeps the last camera permission request; onResume reuses it only while it still reports
     * requesting.
     */
    @JvmField
    var permissionRequest: PermissionMarker? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Notify the guard callback while a known mode is set, otherwise release it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qrcode_scan)
        ScreenUtils2.setStatusBar(this, false, true)
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Views are looked up only after setContentView, because findViewById finds nothing before
        // the layout is inflated.
        textTips = findViewById<TextView>(R.id.text_tips)
        flashLightImage = findViewById<ImageView>(R.id.image_flash_light)
        findViewById<View>(R.id.image_back).setOnClickListener(
            QrCodeScanBackClickListener(this)
        )
        findViewById<View>(R.id.view_flash_light).setOnClickListener(
            QrCodeScanFlashlightClickListener(this)
        )
    }

    public override fun onDestroy() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // The base teardown runs first; pending handler work is removed after it.
        super.onDestroy()
        clearCallbacks()
    }

    public override fun onResume() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        super.onResume()

        // The permission flow runs only while no scan fragment is set; once one exists, resuming
        // does nothing more here.
        scanFragment ?: let {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            // takeIf keeps the stored request only while it is still requesting. A null request,
            // or one no longer requesting, falls through to the let below, which creates and
            // starts a fresh request.
            permissionRequest?.takeIf {
                // The stored marker is cast to PermissionManager.PermissionRequest, so a marker of
                // any other type throws ClassCastException here.
                val request = it as PermissionManager.PermissionRequest
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                request.requesting
            } ?: let {
                // The new request is cast the same way. Camera tips are set before request is
                // called, and the outcome goes to QrCodeScanPermissionCallback, which holds this
                // activity.
                permissionRequest = (PermissionManager.createRequest(this) as PermissionManager.PermissionRequest)
                    .apply {
                        setTips(
                            PermissionType.CAMERA,
                            getString(R.string.scan_camera_permission_tips),
                            getString(R.string.scan_camera_permission_tips2)
                        )
                        request(
                            PermissionType.CAMERA,
                            QrCodeScanPermissionCallback(this@QrCodeScanActivity)
                        )
                    }
            }
        }
    }


    /**
     * Takes the decoded text, which may be null, and passes it straight to openDeepLink after
     * logging it. Pending handler work is cleared first, and the activity finishes afterwards.
     */
    fun handleScanQRCodeSuccess(url: String?) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        logDefault(TAG, "handleScanQRCodeSuccess --> url = $url")
        clearCallbacks()
        AppCommonUtils.openDeepLink(this, url)

        //退出
        finish()
        // Zero for both animation resources makes the finish happen with no transition.
        overridePendingTransition(0, 0)
    }

    /**
     * Also called from onDestroy, so a successful scan clears the handler twice, which is harmless
     * since the second call finds nothing pending.
     */
    fun clearCallbacks() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // A null token makes removeCallbacksAndMessages drop every pending Runnable and Message on
        // this handler.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        @JvmField
        val TAG: String = QrCodeScanActivity::class.java.simpleName
    }
}
