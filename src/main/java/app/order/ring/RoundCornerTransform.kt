/*
 * Glide bitmap transformation that draws the source through a shader into a rounded rectangle
 * whose corner radius is given in dp and scaled by the system display density. transform takes an
 * ARGB_8888 bitmap of the source size from Glide's pool, or creates one, and draws into it.
 * updateDiskCacheKey feeds Glide a fixed byte key plus the radius, so cached results differ by
 * radius.
 */
package app.order.ring

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import monitor.CallMonitor
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Glide的图片圆角处理
 */
class RoundCornerTransform(dp: Int) : BitmapTransformation() {
    companion object {
        @JvmField
        var radiusPx = 0f
        @JvmField
        val cacheKeyBytes: ByteArray =
            "com.briletia.passenger.baselib.utils.GlideRoundTransformUtil".toByteArray(charset("UTF-8"))
    }

    /**
     * Radius is kept per instance; the companion value only mirrors the latest one. For
     * example, dp 8 at density 3 gives 24 px.
     */
    //获取不同设备的密度比，实现适配
    private val radius = Resources.getSystem().displayMetrics.density * dp

    init {
        radiusPx = radius
    }

    public override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // 模式为0~4时上报，否则清空上报器
        if (CallMonitor.reporter != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.reporter!!.report(arrayOf(1))
                else -> synchronized(CallMonitor.lock) { CallMonitor.reporter = null }
            }
        }
        if (CallMonitor.reporter != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.reporter!!.report(arrayOf(1))
                else -> synchronized(CallMonitor.lock) { CallMonitor.reporter = null }
            }
        }
        // The output always matches the source size; outWidth and outHeight are ignored here.
        var result: Bitmap? = pool.get(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)
        if (result == null) {
            result = Bitmap.createBitmap(
                toTransform.width,
                toTransform.height, Bitmap.Config.ARGB_8888
            )
        }
        val canvas = Canvas(result!!)
        val paint = Paint()
        //设置画笔
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.isAntiAlias = true
        // Covers the whole bitmap; with a 24 px radius, a 100x100 image loses a 24 px curve at
        // each corner.
        val rectF = RectF(0F, 0F, toTransform.width.toFloat(), toTransform.height.toFloat())
        //画圆角
        canvas.drawRoundRect(rectF, radius, radius, paint)
        return result
    }

    /**
     * The key includes the radius, so transforms with different dp use separate cache entries.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // 模式为0~4时上报，否则清空上报器
        if (CallMonitor.reporter != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.reporter!!.report(arrayOf(1))
                else -> synchronized(CallMonitor.lock) { CallMonitor.reporter = null }
            }
        }
        messageDigest.update(cacheKeyBytes)
        // Adds the radius as 4 big-endian float bytes; for example, 24f becomes 0x41C00000.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array())
    }
}
