/*
 * Keeps the city list in a JSON file under the app cache directory, fetches it from the server,
 * and hands the results to waiting callbacks on the main thread. File reads and writes are
 * serialized on LOCK, while dispatchCities changes the callback list and the requesting flag under
 * the instance's own monitor. requestCities only passes the raw result to its callback; writing
 * the cache, saving the time and dispatching are separate calls. Every method here first runs
 * checkPendingRequest.
 */
package city.cache

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import f.j.init.AppContext
import guard.PendingRequestHolder
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.util2.PreferenceStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.entity.ListEntity
import com.briletia.passenger.module.entity.T3CityEntity
import io.reactivex.Observable
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * 全局城市数据缓存（单例）。
 *
 * 负责城市列表的本地文件缓存，以及从服务端请求城市数据。
 */
class CityCache {

    companion object {
        /**
         * The one shared instance is built when the companion initializes. Because CachePath is
         * computed in the constructor, AppContext.get() must already return a usable context at
         * that point.
         */
        @JvmField
        val INSTANCE = CityCache()
    }

    /** 内存中的城市列表缓存 */
    @JvmField
    val cities: MutableList<T3CityEntity> = ArrayList()
    /** 等待当前请求完成的回调列表 */
    @JvmField
    val callbacks: MutableList<CityListCallback> = ArrayList()
    /** 标记当前是否正在发起网络请求 */
    @Volatile @JvmField var requesting: Boolean = false
    /** 文件读写锁对象 */
    @JvmField
    val LOCK = Any()
    /** 城市缓存文件路径 */
    @JvmField
    val CachePath: String =
        AppContext.get().cacheDir.absolutePath + File.separator + "city" + File.separator + "city.json"

    /**
     * 检查挂起的请求：状态为 "0"~"4" 时上报，否则清空。
     */
    private fun checkPendingRequest() {
        // With nothing pending this is a no-op, so it is cheap to call at the start of every
        // method.
        if (PendingRequestHolder.pending == null) return
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> {
                // For modes "0" through "4" the pending object is reported and kept. Any other
                // mode leaves the when block and falls through to clearing it.
                PendingRequestHolder.pending.report(arrayOf(1))
                return
            }
        }
        // Clearing is done under the holder's own lock, not this class's, so it coordinates with
        // other users of that holder.
        synchronized(PendingRequestHolder.lock) {
            PendingRequestHolder.pending = null
        }
    }

    /**
     * 将城市数据在主线程分发给所有等待的回调。
     *
     * @param data      服务端返回的城市列表（可为 null）
     * @param whichCity 当前城市索引/标志
     */
    fun dispatchCities(data: List<T3CityEntity>?, whichCity: Int) {
        checkPendingRequest()
        synchronized(this) {
            // The snapshot is taken and the list emptied inside the same lock. Callbacks
            // registered after this point wait for the next dispatch instead of being lost or
            // notified twice.
            val copy = ArrayList(callbacks)
            callbacks.clear()
            // This is the only place the flag is reset, so each request cycle must end with a
            // dispatch.
            requesting = false
            val mainHandler = Handler(Looper.getMainLooper())
            // A null result becomes an empty list, so the task never receives null data.
            // Notification runs later on the main looper, outside this lock.
            mainHandler.post(ListenerNotifyTask(whichCity, copy, data ?: emptyList()))
        }
    }

    /**
     * 判断城市缓存是否已过期。
     * 超过 24 小时视为过期，需重新请求。
     *
     * @return true 表示已过期
     */
    fun isCacheExpired(): Boolean {
        checkPendingRequest()
        val lastTime = AppContext.get().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
            .getLong("Long-save_cities_time", 0L)
        // The window is 86,400,000 ms. If no time was ever stored, lastTime is 0, so now minus 0
        // exceeds the window and the cache counts as expired.
        return System.currentTimeMillis() - lastTime > 24L * 3600L * 1000L
    }

    /**
     * 将回调式的城市加载包装为 RxJava [Observable]。
     *
     * @return 发出城市列表的 Observable
     */
    fun observeCities(): Observable<List<T3CityEntity>> {
        checkPendingRequest()
        // 核心逻辑：通过 Observable.create 将异步回调转换为响应式流
        return Observable.create(CityObservableSubscriber(this))
    }

    /**
     * 读取本地缓存的城市列表。
     * 缓存文件不存在或读取失败时返回 null；解析失败时清空缓存文件并返回 null。
     *
     * @return 缓存的城市列表，或 null
     */
    fun readCityCache(): List<T3CityEntity>? {
        checkPendingRequest()
        checkPendingRequest()
        var json: String? = null
        // This shares LOCK with writeToFile, so a read never overlaps a write made through this
        // class. JSON parsing happens after the lock is released.
        synchronized(LOCK) {
            val cacheFile = File(CachePath)
            if (cacheFile.exists()) {
                var reader: BufferedReader? = null
                try {
                    val stream = FileReader(cacheFile)
                    reader = BufferedReader(stream)
                    val sb = StringBuilder()
                    while (true) {
                        val line = reader.readLine()
                        if (line == null) break
                        // Lines are joined without separators. This is fine for JSON, whose line
                        // breaks are insignificant.
                        sb.append(line)
                    }
                    json = sb.toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                    json = null
                } finally {
                    try {
                        reader?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        if (json != null) {
            return try {
                val listType = object : TypeToken<List<T3CityEntity>>() {}.type
                val gson = Gson()
                val data = gson.fromJson<List<T3CityEntity>>(json, listType)
                data
            } catch (e: Exception) {
                e.printStackTrace()
                // Unparseable content is truncated, so a corrupt cache is not parsed again on
                // every read.
                writeToFile("")
                null
            }
        } else {
            return null
        }
    }

    /**
     * 从服务端请求城市数据。
     * 结果通过 [callback] 返回，失败时返回 null。
     *
     * @param callback 接收结果的回调
     */
    fun requestCities(callback: CityListCallback) {
        checkPendingRequest()
        val request = ModelNetMap("common/v3/getOpeningCity", null)
        // The request always asks for cityType 1 and uses the default provider.
        request.put("cityType", 1)
        NetRequestHandler.getProvider(null).request(request,
            object : NetCallback<ListEntity<T3CityEntity>?> {
                override fun onError(api: String, status: Int, message: String) {
                    checkPendingRequest()
                    callback.onCitiesLoaded(null)
                }

                override fun onSuccess(
                    api: String,
                    status: Int,
                    result: ListEntity<T3CityEntity>?,
                    message: String
                ) {
                    checkPendingRequest()
                    checkPendingRequest()
                    if (status == 200 && result != null) {
                        callback.onCitiesLoaded(result.list)
                    } else {
                        // A non-200 status or a null body is routed to onError, so the callback
                        // gets null exactly as on a network failure.
                        this.onError(api, status, message)
                    }
                }

                override fun onStart(api: String) {
                    checkPendingRequest()
                }

                override fun onComplete(api: String) {
                    checkPendingRequest()
                }
            })
    }

    /**
     * 将城市列表以 JSON 格式写入本地文件（更新缓存）。
     *
     * @param cities 要缓存的城市列表，可为 null 或空列表
     */
    fun writeCityCache(cities: List<T3CityEntity>?) {
        checkPendingRequest()
        var json = ""
        // A null or empty list writes an empty string, which truncates the cache file instead of
        // storing "[]".
        if (cities != null && cities.isNotEmpty()) {
            val gson = Gson()
            json = gson.toJson(cities)
        }
        if (writeToFile(json)) {
            TextUtils.isEmpty(json)
        }
    }

    /**
     * 记录城市缓存的保存时间到 SharedPreferences。
     */
    fun saveCacheTime() {
        checkPendingRequest()
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        val timeStr = dateFormat.format(Date())
        val prefs = PreferenceStore()
        // Only the epoch-millisecond value is persisted, and the formatted string is not stored.
        prefs.putLong("save_cities_time", System.currentTimeMillis())
    }

    /**
     * 将字符串内容写入城市缓存文件。
     * 自动创建目录和文件（若不存在）。
     *
     * @param content 要写入的内容
     * @return 写入成功返回 true
     */
    fun writeToFile(content: String): Boolean {
        checkPendingRequest()
        synchronized(LOCK) {
            val cacheFile = File(CachePath)
            // A missing file is created along with its parent directories. If createNewFile
            // throws, the second exists check fails and the method returns false.
            if (!cacheFile.exists()) {
                val dir = cacheFile.parentFile
                if (dir != null && !dir.exists()) {
                    dir.mkdirs()
                }
                try {
                    cacheFile.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            if (cacheFile.exists()) {
                var writer: BufferedWriter? = null
                try {
                    // FileWriter opens without append, so each call replaces the whole file
                    // content.
                    val fileWriter = FileWriter(cacheFile)
                    writer = BufferedWriter(fileWriter)
                    writer.write(content)
                    writer.flush()
                    // Returning true only after flush means a write or flush error reaches the
                    // catch and ends in false. The finally block still closes the writer.
                    return true
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    try {
                        writer?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }
        return false
    }
}
