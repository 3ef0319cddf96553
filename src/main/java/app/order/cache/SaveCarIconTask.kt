/*
 * Runnable that encodes a car icon bitmap as Base64 PNG text and stores it as an
 * OrderCarIconEntity, together with its order uuid and update time, through the
 * SpotCacheRepository.
 */
package app.order.cache

import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import app.util2.BitmapUtils
import probe.Probe
import java.io.ByteArrayOutputStream

/**
 * 插入一个新的车辆图标
 */
class SaveCarIconTask(val orderUuid: String?, val updateTime: Long, val carIcon: Bitmap,
                      val context: Context) : Runnable {
    override fun run() {
        // 上报器存在时按模式上报，模式无效时清除上报器
        if (Probe.reporter != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.reporter!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.reporter = null }
            }
        }
        //插入新的图标
        val carIconEntity = OrderCarIconEntity()
        // A null orderUuid throws NullPointerException and nothing is stored. In CarIconDaoImpl's
        // binding, updateTime goes to the validTime column that the delete statement compares with
        // its cutoff.
        carIconEntity.carIconKey = orderUuid!!
        carIconEntity.updateTime = updateTime
        val result = BitmapUtils.imageDir
        if (Probe.reporter != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.reporter!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.reporter = null }
            }
        }
        val baos = ByteArrayOutputStream()
        // PNG is lossless, so the quality value of 100 does not change the output.
        carIcon.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val b = baos.toByteArray() //图标的字节转化为字符串保 存在数据库
        // Base64.DEFAULT adds line breaks to the text, so any code that decodes the stored
        // carIconBase64 value must accept them.
        val encodedImage = Base64.encodeToString(b, Base64.DEFAULT)
        carIconEntity.name = encodedImage
        val repository: SpotCacheRepository = MapCacheManager.getCache(context) as SpotCacheRepository
        repository.insert(carIconEntity) //新的图标插入
    }
}
