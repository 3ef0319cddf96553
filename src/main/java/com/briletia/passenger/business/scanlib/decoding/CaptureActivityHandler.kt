/*
 * Drives a scan loop between the camera and a decode thread, handling messages on the looper of
 * the thread that creates it. The constructor starts the DecodeThread and the camera preview.
 * restartPreviewAndDecode then sends one preview frame to the decode thread and one autofocus
 * request, and decode outcomes come back here as messages. state keeps the loop in step: PREVIEW
 * while frames are being requested, SUCCESS once a decode succeeds. On success the handler gives
 * beep, vibration and result-frame feedback and stops the preview; on failure it asks for the next
 * frame. Two further messages either finish the activity with a result or open a url.
 */
package com.briletia.passenger.business.scanlib.decoding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.os.Vibrator
import android.text.TextUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.scanlib.view.QRScanViewV2
import app.business.qrcode.zxing.CameraManager2
import app.scan.click.PossibleResultPointCallback
import app.trip.module.qrcode.scanlib.decode.DecodeThread
import app.scan.callback.CaptureFragment
import guard.GuardState
import java.util.Vector

class CaptureActivityHandler(
    @JvmField val scanFragment: CaptureFragment,
    decodeFormats: Vector<BarcodeFormat?>?,
    characterSet: String?,
    scanView: QRScanViewV2
) :
    Handler() {
    /**
     * Its handler is the target of every requestPreviewFrame call, so decode work happens off this
     * handler's thread.
     */
    @JvmField
    val decodeThread: DecodeThread
    @JvmField
    var state: State

    enum class State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    init {
        decodeThread = DecodeThread(scanFragment, null, null, PossibleResultPointCallback(scanView))
        decodeThread.start()
        // state starts as SUCCESS so that the restartPreviewAndDecode call below passes its
        // SUCCESS check and issues the first frame and focus requests. Starting from PREVIEW would
        // leave the loop idle.
        state = State.SUCCESS

        // Start ourselves capturing previews and decoding.
        CameraManager2.instance.startPreview()
        restartPreviewAndDecode()
    }

    override fun handleMessage(message: Message) {
        // Notify the guard callback while a known mode is set, otherwise release it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        if (message.what === R.id.auto_focus) {
            // When one auto focus pass finishes, start another.
            if (state === State.PREVIEW) {
                CameraManager2.instance.requestAutoFocus(this, R.id.auto_focus)
            }
        } else if (message.what === R.id.restart_preview) {
            restartPreviewAndDecode()
        } else if (message.what === R.id.decode_succeeded) {
            // SUCCESS stops the autofocus repeat and lets a later restart_preview start a new
            // frame and focus pass.
            state = State.SUCCESS
            val bundle = message.data
            // A missing bundle or key gives a null bitmap, which is handed on to onQrDecoded as
            // is.
            val barcode = bundle?.getParcelable<Bitmap?>("barcode_bitmap")
            val result = message.obj as Result?
            val fragment = scanFragment
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            // The fragment must have an inactivityTimer here; the !! throws NullPointerException
            // otherwise.
            fragment.inactivityTimer!!.onActivity()
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }

            if (fragment.playBeep) {
                fragment.beepPlayer?.start()
            }

            // Vibration, 200 ms, happens only while the fragment is resumed, and its activity must
            // be attached for the !! to pass.
            if (fragment.resumed) {
                val vibrator =
                    fragment.activity!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                vibrator.vibrate(200L)
            }

            // A result counts only when it exists and its text is non-empty. Otherwise the ambient
            // light manager gets onQrFailed and no result frame is drawn.
            if (null != result && !TextUtils.isEmpty(result.text)) {
                fragment.ambientLightManager?.onQrDecoded(
                    barcode,
                    result.text
                )
                val viewfinderView: QRScanViewV2 = fragment.viewfinder
                val resultPoints = result.resultPoints
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                viewfinderView.resultPointVisible = true
                // The result frame is only drawn when all four corner points are known
                if (resultPoints != null && resultPoints.size == 4 && resultPoints.all { it != null }) {
                    try {
                        // If calculateFourthCorner throws, the trace is printed and resultPoint is
                        // left as it was, while resultPointVisible stays true.
                        viewfinderView.resultPoint = viewfinderView.calculateFourthCorner(resultPoints)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Invalidate makes the viewfinder redraw with the new point state.
                viewfinderView.invalidate()
            } else {
                fragment.ambientLightManager?.onQrFailed()
            }
            // The preview stops whether or not the text was usable. Scanning resumes only through
            // a restart_preview message or a direct restartPreviewAndDecode call.
            CameraManager2.instance.stopPreview()
        } else if (message.what === R.id.decode_failed) {
            // When one decode fails, start another.
            state = State.PREVIEW
            // Only a new frame is requested; with state back at PREVIEW the autofocus loop keeps
            // itself going.
            CameraManager2.instance.requestPreviewFrame(decodeThread.getHandler(), R.id.decode)
        } else if (message.what === R.id.return_scan_result) {
            // The Intent carried in obj, null included, becomes the result data before the
            // activity finishes.
            scanFragment.activity!!.setResult(Activity.RESULT_OK, message.obj as Intent?)
            scanFragment.activity!!.finish()
        } else if (message.what === R.id.launch_product_query) {
            // obj must be a non-null String here, or the cast throws.
            val url = message.obj as String
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
            scanFragment.activity!!.startActivity(intent)
        }
    }

    fun restartPreviewAndDecode() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Calls made while already in PREVIEW do nothing, so repeated restarts do not pile up
        // frame or focus requests.
        if (state === State.SUCCESS) {
            state = State.PREVIEW
            CameraManager2.instance.requestPreviewFrame(decodeThread.getHandler(), R.id.decode)
            CameraManager2.instance.requestAutoFocus(this, R.id.auto_focus)
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            val viewfinderView: QRScanViewV2 = scanFragment.viewfinder
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            // Clearing and hiding the result point removes the previous scan's frame before the
            // next frame is decoded.
            viewfinderView.resultPoint = null
            viewfinderView.resultPointVisible = false
            viewfinderView.invalidate()
        }
    }

    companion object {
        @JvmField
        val TAG: String = CaptureActivityHandler::class.java.simpleName
    }
}
