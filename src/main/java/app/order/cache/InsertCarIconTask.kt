/*
 * Runnable that builds a MapCustomSpotEntity from an order uuid and two picture URLs. It inserts
 * the entity through the MapSpotDaoImpl behind the SpotCacheRepository, inside one Room
 * transaction.
 */
package app.order.cache

import android.content.Context
import probe.Probe

class InsertCarIconTask(val context: Context, val uuid: String?, val carRealPicUrl: String?, val carPicUrl: String?) : Runnable {
    override fun run() {
        // 上报器存在时按模式上报，模式无效时清除上报器
        if (Probe.reporter != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.reporter!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.reporter = null }
            }
        }
        val settings: MapCacheDataSource = MapCacheManager.getCache(context)
        // uuid and carRealPicUrl must be non-null, or this throws NullPointerException before
        // anything is written; carPicUrl may be null.
        val customMapSpot = MapCustomSpotEntity(uuid!!, carRealPicUrl!!, carPicUrl)
        val spotCacheRepository: SpotCacheRepository = settings as SpotCacheRepository
        if (Probe.reporter != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.reporter!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.reporter = null }
            }
        }
        val db = spotCacheRepository.insertion as MapSpotDaoImpl
        if (Probe.reporter != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.reporter!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.reporter = null }
            }
        }
        db.database.assertNotSuspendingTransaction()
        db.database.beginTransaction()
        try {
            // The generated row id is discarded. If this throws, setTransactionSuccessful is
            // skipped and endTransaction rolls the insert back.
            db.insertionAdapter.insertAndReturnId(customMapSpot)
            db.database.setTransactionSuccessful()
        } finally {
            db.database.endTransaction()
        }
    }
}
