/*
 * When the class is first initialized, opens a disk LRU cache in a network directory under the
 * device root path. Each entry holds one value, the total size is capped at 10 MiB, and the app
 * version code serves as the cache version, so a new version code invalidates older entries.
 */
package app.network.request

import app.common.DeviceInfo
import app.log.prepareFile
import app.net.callback.jsonMediaType
import com.google.gson.Gson
import java.io.File
import okhttp3.MediaType
import okhttp3.internal.cache.DiskLruCache
import okhttp3.internal.io.FileSystem

class NetworkCache(baseUrl: String) {
    companion object{

        init {
            Gson()
            val fileSystem = FileSystem.SYSTEM
            val mediaType: MediaType? = jsonMediaType
            val file = File(DeviceInfo.rootPath+File.separator+"network")
            val cachePath = file.prepareFile(false).absolutePath
            val diskLruCache = DiskLruCache.create(fileSystem, File(cachePath),
                DeviceInfo.getVersionCode().toInt(),1,10 * 1024 * 1024L)


        }
    }
}
