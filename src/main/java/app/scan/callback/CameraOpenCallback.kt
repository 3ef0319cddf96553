package app.scan.callback

/**
 * Told whether opening the camera for scanning worked: null when it did, else the error.
 */
interface CameraOpenCallback {
    fun cameraError(e: Exception?)
}
