/*
 * Turns Base64 strings into bitmaps, writes bitmaps as JPEG files under a folder named after the
 * app on external storage, re-encodes image files larger than 1 MiB, and rescales bitmaps with a
 * matrix. compressFile relies on saveBitmapToFile. It decodes the large file in RGB_565 and has it
 * saved as a new JPEG at quality 100 in imageDir, so the result is a different file and the source
 * stays in place. Every method first runs the same GuardState check before its own work.
 */
package app.util2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Environment
import android.util.Base64
import f.j.init.AppContext
import app.util.CommonHelper
import com.briletia.passenger.base.R
import guard.GuardState
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * bitmap tool class
 */
object BitmapUtils {
    /**
     * Computed once, when the object is first used, from the external storage root plus the
     * app_name string. saveBitmapToFile reads it on each call, so assigning a new path changes
     * where later saves go.
     */
    @JvmField
    var imageDir = Environment.getExternalStorageDirectory()
            .absolutePath + File.separator + AppContext.getContext().resources
            .getString(R.string.app_name)

    fun decodeBitmap(imageString: String?): Bitmap? {
        // report to the guard handler, or drop it for an unknown mode
        if (GuardState.handler != null) {
            // Modes "0" through "4" report arrayOf(1) to the handler. Any other mode clears the
            // handler under GuardState.lock, after which the outer null check skips this block on
            // every later call.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // Malformed Base64 makes decode throw. Bytes that are not a decodable image make
        // decodeByteArray return null instead of throwing.
        val bitmapArray: ByteArray = Base64.decode(imageString, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size)
    }

    @Throws(IOException::class)
    fun saveBitmapToFile(bitmap: Bitmap?, quality: Int): File? {
        // report to the guard handler, or drop it for an unknown mode
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        var file: File? = null
        // A null bitmap creates no file, and the method returns null.
        if (bitmap != null) {
            val fileDir = File(imageDir)
            if (!fileDir.exists()) {
                fileDir.mkdir()
            }
            val fileName = CommonHelper.appendTimestamp(StringBuilder(), ".jpg")
            file = File(fileDir, fileName)
            // use closes the stream even if compress throws. An IOException from opening or
            // writing the file reaches the caller, as the @Throws annotation declares.
            BufferedOutputStream(FileOutputStream(file)).use { bos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos)
                bos.flush()
            }
        }
        return file
    }

    fun compressFile(file: File): File? {
        // report to the guard handler, or drop it for an unknown mode
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        var compressFile: File? = file
        try {
            // Only existing regular files above 1024 * 1024 = 1,048,576 bytes are re-encoded.
            // Smaller files, missing paths and directories come back unchanged.
            if (file.exists() && file.isFile
                    && file.length() > 1024 * 1024
            ) {
                val options = BitmapFactory.Options()
                // RGB_565 takes 2 bytes per pixel instead of 4 and has no alpha, which lowers
                // decode memory. The JPEG written afterwards has no alpha either.
                options.inPreferredConfig = Bitmap.Config.RGB_565
                // If decodeFile returns null, saveBitmapToFile returns null and the elvis falls
                // back to the original file. A write failure is caught below and also leaves
                // compressFile as the original.
                compressFile = saveBitmapToFile(
                        BitmapFactory.decodeFile(file.absolutePath, options), 100) ?: file
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return compressFile
    }

    fun scaleBitmap(bitmap: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        // report to the guard handler, or drop it for an unknown mode
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        val width: Int = bitmap.width
        val height: Int = bitmap.height
        // Each factor is target size over source size. For example, 200x100 scaled to 100x50 gives
        // 0.5 on both axes. Converting to Float avoids integer division truncating to 0.
        val scaleWidth = newWidth / width.toFloat()
        val scaleHeight = newHeight / height.toFloat()
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        // The matrix is applied to the whole source rectangle, so the result is about newWidth by
        // newHeight. filter = false means no bilinear filtering while scaling.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false)
    }
}
