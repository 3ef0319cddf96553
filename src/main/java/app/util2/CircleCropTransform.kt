/*
 * A Glide BitmapTransformation that cuts the largest centred square out of an image and paints it
 * as an anti-aliased circle on an ARGB_8888 bitmap. The transform takes that bitmap from the pool,
 * or creates one when the pool returns none. The disk cache key is a fixed UTF-8 id, so cached
 * output from this transform is kept apart from that of other transforms. Each method first runs
 * the shared GuardState callback check.
 */
package app.util2

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import guard.GuardState
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.charset.Charset
import java.security.MessageDigest

class CircleCropTransform : BitmapTransformation() {
    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap? {
        // GuardState check: while a callback is set, modes "0" to "4" dispatch [1] to it, and
        // other modes clear it under the lock.
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        toTransform?.let {
            // The side is the shorter edge, and the offsets centre the square. Example: for
            // 200x100, size = 100, x = 50 and y = 0.
            val size = Math.min(toTransform.width, toTransform.height)
            val x = (toTransform.width - size) / 2
            val y = (toTransform.height - size) / 2
            val square = Bitmap.createBitmap(toTransform, x, y, size, size)
            val result = pool.get(size, size, Bitmap.Config.ARGB_8888)
            // A pooled bitmap is used when there is one; otherwise a new size x size bitmap is
            // created.
            val temp = result ?: Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(temp)
            val paint = Paint()
            // CLAMP tiling is fine here because the circle never reaches past the square's edges.
            paint.shader = BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            paint.isAntiAlias = true
            // Radius and centre are both half the side, so the circle touches all four edges of
            // the output.
            val r = size / 2f
            canvas.drawCircle(r, r, r, paint)
            return temp
        }
        return null
    }

    /**
     * Both branches feed the same ID_KEY_BYTES, so the key stays the same whatever the guard mode.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.dispatch(arrayOf(1))
                    return messageDigest.update(ID_KEY_BYTES)
                }
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return messageDigest.update(ID_KEY_BYTES)
    }

    /**
     * The id string is used only as the cache-key identity; its bytes are computed once, when the
     * class loads.
     */
    companion object {
        /**
         * 磁盘缓存键的唯一标识
         */
        const val ID_KEY = "com.briletia.passenger.base.utils.GlideCircleTransfromUtil"

        /**
         * 磁盘缓存键的唯一标识（UTF-8 字节）
         */
        val ID_KEY_BYTES = ID_KEY.toByteArray(Charset.forName("UTF-8"))
    }
}
