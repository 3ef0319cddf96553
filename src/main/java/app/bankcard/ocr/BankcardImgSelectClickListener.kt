/*
 * Handles the dialog's three buttons and dismisses the dialog first in every case. Take photo
 * starts the capture activity from the host fragment's activity with fixed extras and registers a
 * TakePhotoCallback for that host. The album button asks the listener for storage permission, and
 * cancel only dismisses. Both action paths reach the screen only through dialog.listener being a
 * SdCardPermissionCallback.
 */
package app.bankcard.ocr

import android.content.Intent
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.camera.take.CaptureImageNewActivity
import com.briletia.componentusercenter.R
import probe.Probe

/**
 * 对话框点击事件监听
 */
class BankcardImgSelectClickListener(
    private val dialog: BankcardImgSelectDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        // 探针：模式为 "0"~"4" 时上报，其余情况清除探针
        if (Probe.sink != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.sink!!.hit(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.sink = null }
            }
        }
        when (v.id) {
            R.id.dialog_take_photo_button -> {
                dialog.dismiss()
                val listener = dialog.listener
                // With no listener set, a tap on this button only dismisses the dialog.
                if (listener != null) {
                    // The unchecked cast throws ClassCastException if any other ImgSelectListener
                    // implementation was assigned.
                    val callback = listener as SdCardPermissionCallback
                    if (Probe.sink != null) {
                        when (Probe.mode) {
                            "0", "1", "2", "3", "4" -> Probe.sink!!.hit(arrayOf(1))
                            else -> synchronized(Probe.lock) { Probe.sink = null }
                        }
                    }
                    val host = callback.host
                    if (Probe.sink != null) {
                        when (Probe.mode) {
                            "0", "1", "2", "3", "4" -> Probe.sink!!.hit(arrayOf(1))
                            else -> synchronized(Probe.lock) { Probe.sink = null }
                        }
                    }
                    if (Probe.sink != null) {
                        when (Probe.mode) {
                            "0", "1", "2", "3", "4" -> Probe.sink!!.hit(arrayOf(1))
                            else -> synchronized(Probe.lock) { Probe.sink = null }
                        }
                    }
                    // activity!! throws if the host fragment has been detached by the time the tap
                    // arrives.
                    val intent = Intent(host.activity!!, CaptureImageNewActivity::class.java)
                    intent.putExtra("camera_capture_type", 9)
                    intent.putExtra("camera_capture_skip_preview", true)
                    host.activity!!.startActivity(intent)
                    // The success callback is registered through a static call on the activity
                    // class right after startActivity, so the captured image can be routed back to
                    // this host.
                    CaptureImageNewActivity.setTakePhotoSuccessCallBack(TakePhotoCallback(host))
                }
            }
            R.id.dialog_from_album_button -> {
                // The dialog is dismissed before the permission request, so it does not stay on
                // screen over the permission prompt.
                dialog.dismiss()
                val listener = dialog.listener
                if (listener != null) {
                    (listener as SdCardPermissionCallback).requestSdCardPermission()
                }
            }
            R.id.dialog_cancel_button -> {
                dialog.dismiss()
            }
        }
        // Tracking runs for every click, including ids none of the branches match.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
