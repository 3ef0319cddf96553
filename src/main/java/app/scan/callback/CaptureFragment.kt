/*
 * Hosts a camera preview for QR scanning, with a shared CameraManager2 singleton holding the open
 * camera and preview state. The camera opens either when the surface is first created or directly
 * on resume if the surface survived a pause. The preview then starts from a runnable posted to the
 * preview view. onPause and surfaceDestroyed stop the preview and release the camera in separate
 * steps. A short beep player is prepared on resume only when the ringer is in normal mode. Nearly
 * every lifecycle and surface callback first runs checkPendingRequest against the shared
 * PendingRequestHolder.
 */
package app.scan.callback

import android.content.Context
import android.hardware.Camera
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.business.qrcode.QrDecodeListener
import app.business.qrcode.timer.InactivityTimer
import app.business.qrcode.zxing.AutoFocusManager
import app.business.qrcode.zxing.CameraManager2
import app.business.qrcode.zxing.CameraPreviewCallback
import app.util2.PassengerUtils
import app.util2.setFlashlight
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.scanlib.decoding.CaptureActivityHandler
import com.briletia.passenger.business.scanlib.view.CameraPreview
import com.briletia.passenger.business.scanlib.view.QRScanViewV2
import com.briletia.passenger.business.scanlib.view.ZoomControllerView
import java.io.IOException

/**
 * Fragment that shows the camera preview for QR scanning, drives the camera through
 * [CameraManager2] and plays a beep sound.
 */
class CaptureFragment : Fragment(), SurfaceHolder.Callback {
    interface CaptureCallback {
        fun onError(e: java.lang.Exception)
    }

    /**
     * onPause marks this handler DONE, quits its decode looper and drops it.
     */
    var handler: CaptureActivityHandler? = null
    lateinit var viewfinder: QRScanViewV2
    /**
     * Set true only by surfaceCreated and cleared by onCreate and surfaceDestroyed; onResume uses
     * it to choose between opening the camera at once and waiting for the surface callback.
     */
    var hasSurface: Boolean = false
    var inactivityTimer: InactivityTimer? = null
    var beepPlayer: MediaPlayer? = null
    /**
     * Recomputed on every resume: true only while the ringer mode is normal.
     */
    var playBeep = false
    var resumed = false
    lateinit var cameraPreview: CameraPreview
    var surfaceView: SurfaceView? = null
    var surfaceHolder: SurfaceHolder? = null
    var ambientLightManager: QrDecodeListener? = null
    /**
     * Copied from the manager after openDriver succeeds; surfaceDestroyed only touches the preview
     * while this is non-null.
     */
    var camera: Camera? = null
    lateinit var zoomController: ZoomControllerView
    /**
     * initCamera reports through this only after casting it to CameraOpenCallback.
     */
    var resultCallback: CaptureCallback? = null
    val beepListener: MediaPlayer.OnCompletionListener = BeepCompletionListener

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Runs the pending request when its mode is one of the known ones, otherwise drops it.
     */
    private fun checkPendingRequest() {
        if (PendingRequestHolder.pending != null) {
            // Modes "0" through "4" run the request with a one-element array holding 1; any other
            // mode clears the pending request while holding the holder's lock.
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.execute(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        checkPendingRequest()
        val view: View
        val arguments = arguments
        // A layout_id argument of -1, or no arguments at all, selects the default layout; a custom
        // layout is inflated without a parent, so the container's layout params are not applied to
        // its root.
        if (arguments != null && arguments.getInt("layout_id", -1) != -1) {
            view = inflater.inflate(arguments.getInt("layout_id", -1), null)
        } else {
            view = inflater.inflate(R.layout.fragment_custom_capture, container, false)
        }
        viewfinder = view.findViewById<QRScanViewV2>(R.id.viewfinder_view)
        cameraPreview = view.findViewById<CameraPreview>(R.id.preview_view)
        // The layout must contain the viewfinder, preview and zoom controller ids, because these
        // lateinit fields are read later without checks.
        viewfinder.setCameraPreview(cameraPreview)

        surfaceView = cameraPreview.getSurfaceView()
        // Kept here so onResume can register for surface callbacks; onResume therefore relies on
        // onCreateView having run first.
        surfaceHolder = surfaceView!!.holder

        zoomController = view.findViewById<ZoomControllerView>(R.id.zoom_controller_view)

        zoomController.setOnZoomControllerListener(ZoomChangeListener)

        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        checkPendingRequest()
        super.onCreate(savedInstanceState)
        val context = requireActivity().application
        checkPendingRequest()
        // The camera manager is a process-wide singleton built once from the application context,
        // so it is not tied to this activity.
        if (CameraManager2.instance == null) {
            CameraManager2.instance = CameraManager2(context)
        }
        hasSurface = false
        inactivityTimer = InactivityTimer(requireActivity())
    }

    override fun onDestroy() {
        checkPendingRequest()
        super.onDestroy()
        // onDestroy assumes onCreate created the timer; the non-null assertion throws otherwise.
        val timer = inactivityTimer!!
        checkPendingRequest()
        timer.cancel()
        timer.executor.shutdown()
        // Releasing and nulling the player lets a later initBeepSound build a fresh one.
        beepPlayer?.release()
        beepPlayer = null
    }

    @SensorsDataInstrumented
    override fun onPause() {
        checkPendingRequest()
        super.onPause()
        // The handler is marked DONE and the preview stopped before its decode looper quits;
        // pending decode success and failure messages are then removed so none arrive after the
        // pause.
        handler?.let {
            checkPendingRequest()
            it.state = CaptureActivityHandler.State.DONE
            CameraManager2.instance!!.stopPreview()
            it.decodeThread.getHandler().looper.quit()
            it.removeMessages(R.id.decode_succeeded)
            it.removeMessages(R.id.decode_failed)
            handler = null
        }
        val manager: CameraManager2 = CameraManager2.instance!!
        checkPendingRequest()
        // The flashlight is turned off before the camera is released, and the manager's camera
        // field is nulled to record the release.
        if (manager.camera != null) {
            checkPendingRequest()
            PassengerUtils.setFlashlight(false)
            manager.camera!!.release()
            manager.camera = null
        }
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        checkPendingRequest()
        super.onResume()

        // The activity was paused but not stopped, so the surface still exists. Therefore
        // surfaceCreated() won't be called, so init the camera here.
        if (hasSurface) {
            initCamera(surfaceHolder)
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder!!.addCallback(this)
            surfaceHolder!!.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        }
        playBeep = true
        val audioService: AudioManager = requireActivity().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Silent or vibrate mode disables the beep for this resume.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false
        }
        // Builds the player only when beeping is allowed and none exists yet, so repeated resumes
        // reuse one player.
        initBeepSound()

        resumed = true
        FragmentTrackHelper.trackFragmentResume(this)
    }

    /**
     * A failed openDriver reports the exception and returns without starting the preview; success
     * reports null instead. The preview start runs 50 ms later on the preview view's message
     * queue, after the layout request.
     */
    fun initCamera(surfaceHolder: SurfaceHolder?) {
        checkPendingRequest()
        checkPendingRequest()
        try {
            CameraManager2.instance!!.openDriver()
            camera = CameraManager2.instance!!.camera
            cameraPreview.requestLayout()
        } catch (e: Exception) {
            (resultCallback as CameraOpenCallback?)?.cameraError(e)
            return
        }
        (resultCallback as CameraOpenCallback?)?.cameraError(null)
        cameraPreview.postDelayed(PreviewStartRunnable(this, surfaceHolder!!), 50)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        checkPendingRequest()
        // Ignores a repeated surfaceCreated while a surface is already recorded, so the camera is
        // not opened twice.
        if (!this.hasSurface) {
            this.hasSurface = true
            initCamera(holder)
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        checkPendingRequest()
        this.hasSurface = false
        // Stops the preview only when a camera is held and the manager reports it is previewing.
        // The frame callback is removed first, so no frames arrive during the stop. The preview
        // and autofocus handlers and their message ids are then cleared, and isPreviewing is
        // reset.
        if (this.camera != null) {
            val manager: CameraManager2 = CameraManager2.instance!!
            checkPendingRequest()
            if (manager.isPreviewing) {
                val previewManager: CameraManager2 = CameraManager2.instance!!
                checkPendingRequest()
                if (previewManager.isPreviewCallbackEnabled) {
                    this.camera!!.setPreviewCallback(null)
                }

                this.camera!!.stopPreview()
                val currentManager: CameraManager2 = CameraManager2.instance!!
                val previewCallback: CameraPreviewCallback = currentManager.previewCallback
                previewCallback.previewHandler = null
                previewCallback.previewMessage = 0
                val autoFocusManager: AutoFocusManager = currentManager.autoFocusManager
                autoFocusManager.autoFocusHandler = null
                autoFocusManager.autoFocusMessage = 0
                currentManager.isPreviewing = false
            }
        }
    }

    /**
     * Size and format changes need no action; only the pending-request check runs.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        checkPendingRequest()
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    private fun initBeepSound() {
        checkPendingRequest()
        if (playBeep && beepPlayer == null) {
            // Routes the hardware volume keys to the music stream that the beep plays on.
            requireActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC)
            beepPlayer = MediaPlayer()
            beepPlayer!!.apply {
                setAudioStreamType(AudioManager.STREAM_MUSIC)
                setOnCompletionListener(beepListener)

                // A raw resource sits inside the package file, so it is passed as a descriptor
                // plus start offset and length, and the descriptor is closed once the data source
                // is set.
                val file = resources.openRawResourceFd(R.raw.beep)
                try {
                    setDataSource(file.fileDescriptor, file.startOffset, file.length)
                    file.close()
                    // Both channels play at 0.1, a tenth of full volume; prepare runs
                    // synchronously.
                    setVolume(0.1f, 0.1f)
                    prepare()
                } catch (e: IOException) {
                    // On an IOException the player is released and nulled, so the next resume
                    // tries again.
                    release()
                    beepPlayer = null
                }
            }
        }
    }
}
