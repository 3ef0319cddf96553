/*
 * Encodes bitmaps as JPEG bytes and shrinks them until the encoded size fits a byte limit.
 * compress writes one JPEG at a given quality, and compressToSize calls it repeatedly, scaling the
 * bitmap down each round. Both methods run the GuardState step first.
 */
package app.image.compress

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import guard.GuardState

/**
 * 图片压缩
 *
 */
object BitmapCompressor {

    /**
     * 压缩图片
     * @param bitmap 图片
     * @param quality 图片压缩的质量0-100
     * @param recycle  是否回收原图
     */
    fun compress(bitmap: Bitmap, quality: Int = 85, recycle: Boolean = false): ByteArray? {
        // 模式为0-4时上报，否则清空hook
        val hook = GuardState.hook
        if (hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.hook.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.hook = null
                }
            }
        }
        // Stays null if encoding throws, so the caller gets null instead of an exception.
        var byte: ByteArray? = null
        try {
            val baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
            byte = baos.toByteArray()
            baos.close()
            if (recycle) {
                bitmap.recycle()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return byte
    }

    /**
     * 压缩到指定大小
     */
    @JvmStatic
    fun compressToSize(bitmap: Bitmap, maxSize: Int): ByteArray? {
        // 模式为0-4时上报，否则清空hook
        if (GuardState.hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.hook.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.hook = null
                }
            }
        }
        var scaleBitmap = bitmap
        // Each round encodes at the default quality of 85 without recycling.
        var result = compress(bitmap)
        // A null result counts as size 0 and ends the loop.
        while ((result?.size ?: 0) > maxSize) {
            // Example: 400000 bytes against a maxSize of 100000 gives sqrt(0.25) = 0.5, which
            // halves the width and the height and so quarters the pixel count.
            val scale = Math.sqrt((maxSize.toFloat() / (result?.size ?: 1)).toDouble()).toFloat()
            val temp = scaleBitmap
            scaleBitmap = Bitmap.createScaledBitmap(scaleBitmap, (scaleBitmap.width * scale).toInt(), (scale * scaleBitmap.height).toInt(), true)
            // Only the scaled copies made here are recycled, never the caller's bitmap.
            if (temp != bitmap) {
                temp.recycle()
            }
            result = compress(scaleBitmap)
        }
        return result
    }
}
