/*
 * Runnable that removes the cached spot entry keyed by an order uuid. It works through the
 * MapSpotDaoImpl behind the SpotCacheRepository, inside one Room transaction.
 */
package app.order.cache

import android.content.Context
import probe.Probe

/**根据ordedr的id删除车图标（本地） */
class DeleteCarIconTask(val context: Context, val orderUuid: String?) : Runnable {
    override fun run() {
        // 上报器存在时按模式上报，模式无效时清除上报器
        if (Probe.reporter != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.reporter!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.reporter = null }
            }
        }
        //删除已有的
        val repository: SpotCacheRepository = MapCacheManager.getCache(context) as SpotCacheRepository
        if (Probe.reporter != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.reporter!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.reporter = null }
            }
        }
        val customMapSpot = MapCustomSpotEntity()
        // A null orderUuid ends the task here, before any database work is done.
        customMapSpot.amapCityCode = orderUuid ?: return
        // This cast and the earlier cast on the repository both throw ClassCastException when the
        // cache is backed by a different implementation.
        val db = repository.insertion as MapSpotDaoImpl
        if (Probe.reporter != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.reporter!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.reporter = null }
            }
        }
        db.database.assertNotSuspendingTransaction()
        // setTransactionSuccessful before endTransaction commits the delete. If handle throws,
        // endTransaction runs without that mark and the transaction is rolled back.
        db.database.beginTransaction()
        try {
            // Deletion goes by the entity's key, so only amapCityCode is set from orderUuid; the
            // other fields of the blank entity are not used for matching.
            db.deletionAdapter.handle(customMapSpot)
            db.database.setTransactionSuccessful()
        } finally {
            db.database.endTransaction()
        }
    }
}
