/*
 * Loads and stores cached map data for orders through a Room database that is built on first use.
 * getCache builds the shared MapDatabase once and wraps its DAOs in a SpotCacheRepository kept in
 * cache. loadCustomSpots queries that repository on the io scheduler and delivers the result on
 * the main thread. cacheImage and cacheBitmap hand their work to ThreadPools' cached executor;
 * cacheBitmap first has Glide decode the icon URL into a Bitmap. Rx subscriptions collect in
 * disposables until clearDisposables cancels them, and each public method first calls
 * checkMonitor.
 */
package app.order.cache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import io.reactivex.Single
import f.j.init.AppContext
import app.log.logDefault
import app.threading.ThreadPools
import app.util2.Action1
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.briletia.passenger.map.database.MapDatabase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import monitor.Monitor

// Reports to the monitor callback for the known states "0".."4", otherwise detaches the callback.
internal fun checkMonitor() {
    if (Monitor.callback != null) {
        when (Monitor.state) {
            "0", "1", "2", "3", "4" -> {
                Monitor.callback!!.onEvent(arrayOf(1))
                return
            }
        }
        synchronized(Monitor.lock) {
            Monitor.callback = null
        }
    }
}

object MapCacheManager {
    /**
     * Null until the first getCache call, which fills it; every later call reuses the same
     * repository.
     */
    @JvmField
    var cache: MapCacheDataSource? = null

    /**
     * Holds the subscriptions made by loadCustomSpots so clearDisposables can cancel queries that
     * are still pending.
     */
    @JvmField
    var disposables = CompositeDisposable()

    @JvmStatic
    fun loadCustomSpots(context: Context, cityCode: String, callback: Action1<String?>) {
        checkMonitor()
        val repository = getCache(context) as SpotCacheRepository
        checkMonitor()
        val spotDao = repository.insertion as MapSpotDaoImpl
        checkMonitor()
        // A pooled Room query with one argument slot; LIMIT 1 means the callable returns at most
        // one row.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM MapCustomSpotEntity WHERE cityCode == ? LIMIT 1",
            1
        )
        if (cityCode == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, cityCode)
        }
        // If no row matches, it[0] throws, so the Single errors and callback gets null, just as it
        // does for any other failure.
        disposables.add(
            Single.fromCallable(MapSpotListQuery(spotDao, query))
                .map { it[0].data }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { callback.call(it) },
                    { callback.call(null) })
        )
    }

    @JvmStatic
    fun cacheImage(context: Context, orderUuid: String, carType: String, serviceType: String) {
        checkMonitor()
        // An empty orderUuid is ignored and no task is scheduled.
        if (TextUtils.isEmpty(orderUuid)) {
            return
        }
        ThreadPools.getInstance()
            .getCachedExecutor()
            .execute(InsertCarIconTask(context, orderUuid, carType, serviceType))
    }

    @JvmStatic
    fun cacheBitmap(
        context: Context,
        orderUuid: String?,
        carIcon: String?,
        startTime: Long
    ) {
        checkMonitor()
        // Both an order id and an icon URL are needed; if either is empty, no download starts.
        if (TextUtils.isEmpty(orderUuid) || TextUtils.isEmpty(carIcon)) {
            return
        }
        // Glide is bound to the application context, so the load is tied to no screen's lifecycle.
        val carIconRequest: RequestBuilder<Bitmap> =
            Glide.with(AppContext.get()).asBitmap().load(carIcon)

        carIconRequest.into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                checkMonitor()
                checkMonitor()
                // Saving runs on the executor, not the Glide callback; if submitting the task
                // throws, the error is logged and the bitmap is not saved.
                try {
                    ThreadPools.getInstance()
                        .getCachedExecutor()
                        .execute(SaveCarIconTask(orderUuid, startTime, resource, context))
                } catch (e: Exception) {
                    logDefault("MapDataBaseInjection", e.toString())
                }
            }

            // No reference to the bitmap is kept, so nothing has to be released here.
            override fun onLoadCleared(placeholder: Drawable?) {
                checkMonitor()
            }
        })
    }

    @JvmStatic
    fun getCache(context: Context): MapCacheDataSource {
        checkMonitor()
        // Double-checked locking on MapDatabase's class builds the database at most once, even
        // when several threads pass the outer check together.
        if (cache == null) {
            if (MapDatabase.instance == null) {
                synchronized(MapDatabase::class.java) {
                    if (MapDatabase.instance == null) {
                        // fallbackToDestructiveMigration makes Room drop and recreate the tables
                        // when the schema version changes without a migration, so the cached rows
                        // are lost.
                        MapDatabase.instance = Room.databaseBuilder(
                            context.applicationContext,
                            MapDatabase::class.java, "MapDatabase.db"
                        ).fallbackToDestructiveMigration().build()
                    }
                }
            }
            val database = MapDatabase.instance
            // loadCustomSpots and deleteExpired later cast these two DAOs to their Impl classes.
            cache = SpotCacheRepository(database!!.areaDao, database.blockDao)
        }
        return cache!!
    }

    @JvmStatic
    fun clearDisposables() {
        checkMonitor()
        // clear disposes every held subscription but leaves the container usable for later adds.
        disposables.clear()
    }
}
