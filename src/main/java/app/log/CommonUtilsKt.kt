/*
 * Provides shared helpers for a logging and analytics layer: preference storage, file staging and
 * zipping, HTTP posting, AES encryption keyed on the device id, map geometry and log output.
 * Preferences go through getPrefsName, so getPrefs, getPrefsFile, prefsToMap and clearCachedPrefs
 * all resolve the same per-package file names. For HTTP, postJsonRequest and postBytes open
 * connections through openConnection2, write the body and read the reply through readResponseBody
 * and readStreamToString. encryptWithDeviceKey produces the IV and ciphertext that
 * decryptWithDeviceKey later splits with splitKeyAndData. zipFiles copies its inputs into a
 * staging directory, zips that directory with addFileToZip, then empties it.
 */
@file:JvmName("CommonUtilsKt")

package app.log

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.t3.common.map.entity.T3LatLng
import com.t3.common.utils.LogType
import com.tencent.mars.xlog.Log
import app.store.ChannelStore
import app.codec.EncodingUtils
import app.common.DeviceInfo
import app.config.ConfigManager
import f.j.init.AppContext
import app.device.DeviceIdProvider
import app.event.BaseEvent2
import app.event.EventSource
import app.event.EventWrapper
import app.marker.TaskMarker
import app.net.HttpResult
import app.net.SslFactoryHolder
import app.stat.EventDispatcher
import app.stat.StatEvent
import app.upload.UploadMarker
import io.flutter.embedding.android.FlutterView
import java.io.BufferedOutputStream
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.RandomAccessFile
import java.lang.reflect.InvocationTargetException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.nio.channels.FileChannel
import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import java.util.zip.Deflater
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.net.SocketFactory
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSocketFactory

fun Context.getPrefs(name: String): SharedPreferences {
    // Uses getPrefsName, so the file name carries a fixed prefix and the package name as well as
    // name.
    return getSharedPreferences(getPrefsName(this, name), Context.MODE_PRIVATE)
}

/**
 * Returns "" for a null context or an unknown package; the versionName read from PackageInfo can
 * itself be null.
 */
fun getAppVersionName(context: Context?): String? {
    if (context == null) {
        return ""
    }
    return try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}

/**
 * The server URL from ChannelStore wins when non-empty. Otherwise the channel is cached in
 * ConfigManager flags, so the manifest is read only while that cached value is empty.
 */
fun getChannelName(context: Context, appId: String?, tag: String?): String? {
    val config = ChannelStore.getChannelConfig(appId, tag)
    if (!TextUtils.isEmpty(if (config == null) "" else config.serverUrl)) {
        val config2 = ChannelStore.getChannelConfig(appId, tag)
        return if (config2 == null) "" else config2.serverUrl
    }
    val flags = ConfigManager.getInstance().flags
    if (TextUtils.isEmpty(flags.channel)) {
        var channel: String
        try {
            val applicationInfo = context.packageManager.getApplicationInfo(context.packageName, 128)
            val value = applicationInfo?.metaData?.get("CHANNEL")
            // A missing entry, a value over 256 characters or a failed package lookup all become
            // "Unknown". An entry whose text is empty becomes "", so the lookup runs again on the
            // next call.
            channel = value?.toString() ?: "Unknown"
            if (channel.length > 256) {
                channel = "Unknown"
            }
        } catch (e: PackageManager.NameNotFoundException) {
            channel = "Unknown"
        }
        flags.channel = if (isLengthWithin("channel", channel, 256)) channel else ""
    }
    return flags.channel
}

@Throws(IOException::class)
fun HttpURLConnection.readResponseBody(): String {
    // Closing the stream in finally also covers the case where reading it throws partway through.
    var stream: InputStream? = null
    return try {
        stream = inputStream
        // readStreamToString starts with a 2048-byte buffer and grows it as needed, so bodies
        // longer than 2048 bytes are still read in full.
        readStreamToString(stream, 2048)
    } catch (e: IOException) {
        responseCode
        ""
    } finally {
        if (stream != null) {
            try {
                stream.close()
            } catch (closeError: IOException) {
            }
        }
    }
}

fun SharedPreferences.prefsToMap(): Map<String, String> {
    val keys = all.keys
    val hashMap = HashMap<String, String>(keys.size)
    for (key: String in keys) {
        // getPrefValue with a String default calls getString. For a non-String entry that call
        // throws ClassCastException, which getPrefValue turns into "", so an Int stored under "n"
        // maps to "n" -> "".
        hashMap[key] = getPrefValue(this, key, "") as String
    }
    return hashMap
}

fun generateRandomToken(): String {
    val secureRandom = SecureRandom()
    val bytes = ByteArray(128)
    secureRandom.nextBytes(bytes)
    // The 128 random bytes are turned into text by EncodingUtils.encode.
    return EncodingUtils.encode(bytes)
}

/**
 * Nested Bundles are converted recursively into nested maps. Keys with null values are left out,
 * and a null or empty receiver gives an empty map.
 */
fun Bundle?.bundleToMap(): Map<Any?, Any> {
    val hashMap = HashMap<Any?, Any>()
    if (this != null && this.keySet().isNotEmpty()) {
        for (key in keySet()) {
            var value = get(key)
            if (value is Bundle) {
                hashMap[key] = getBundle(key).bundleToMap()
            } else if (value != null) {
                hashMap[key] = value
            }
        }
    }
    return hashMap
}

fun calculateDistance(from: T3LatLng?, to: T3LatLng?): Float {
    // isValidLatLng rejects null and any lat or lng at or below zero, so such points give -1.0f
    // instead of a distance.
    return if (from.isValidLatLng() && to.isValidLatLng()) {
        AMapUtils.calculateLineDistance(from!!.toAmapLatLng(), to!!.toAmapLatLng())
    } else -1.0f
}

@Throws(IOException::class)
fun addFileToZip(zipOutStream: ZipOutputStream, sourceFile: File, dir: String) {
    if (sourceFile.exists()) {
        val entryName = dir + sourceFile.name
        if (!sourceFile.isDirectory) {
            zipOutStream.putNextEntry(ZipEntry(entryName))
            // Copies in 2048-byte chunks. The return at end of stream exits the whole function
            // once the entry is closed, so a file never falls through to the directory branch
            // below.
            sourceFile.inputStream().use { fileInputStream ->
                fileInputStream.buffered().use { bufferedInputStream ->
                    val buffer = ByteArray(2048)
                    while (true) {
                        val read = bufferedInputStream.read(buffer)
                        if (read != -1) {
                            zipOutStream.write(buffer, 0, read)
                        } else {
                            zipOutStream.closeEntry()
                            return
                        }
                    }
                }
            }
        }
        val sb = StringBuilder()
        sb.append(entryName)
        sb.append(File.separator)
        val childDir = sb.toString()
        val listFiles = sourceFile.listFiles()
        // An unreadable directory (null list) or an empty one adds nothing.
        if (listFiles == null || listFiles.isEmpty()) {
            return
        }
        for (child in listFiles) {
            addFileToZip(zipOutStream, child, childDir)
        }
    }
}

@Throws(IOException::class)
fun File.copyFileContents(target: File) {
    // A missing or zero-length source leaves the target untouched and doesn't even create it.
    if (!exists() || length() == 0L) {
        return
    }
    if (!target.exists()) {
        target.prepareFile(false)
    }
    RandomAccessFile(this, "r").channel.use { sourceChannel ->
        val buffer = sourceChannel.map(FileChannel.MapMode.READ_ONLY, 0, sourceChannel.size())
        RandomAccessFile(target, "rw").channel.use { targetChannel -> targetChannel.write(buffer) }
    }
}

/**
 * Recreating deletes the path and calls again with recreate false to build it fresh. A name
 * containing '.' is treated as a file and anything else as a directory, so "a.log" is created
 * empty while "logs" becomes a folder. Returns this so calls can be chained.
 */
fun File.prepareFile(recreate: Boolean): File {
    if (exists()) {
        if (recreate) {
            if (isDirectory) {
                deleteRecursively()
            } else {
                delete()
            }
            prepareFile(false)
        }
    } else if (name.indexOf('.') != -1) {
        val parentFile = parentFile
        if (parentFile != null) {
            // A regular file sitting where the parent directory should be is deleted so mkdirs can
            // create the directory.
            if (parentFile.isFile) {
                parentFile.delete()
            }
            if (!parentFile.exists()) {
                parentFile.mkdirs()
            }
        }
        try {
            createNewFile()
        } catch (e: Exception) {
            // A failed createNewFile is only logged, so callers must not assume the file exists
            // afterwards.
            logErrorStack("", e)
        }
    } else {
        mkdirs()
    }
    return this
}

/**
 * Appends matches into fileArray, walking directories depth-first, and returns that same list. An
 * empty suffix matches every file. The suffix may be given with or without the dot, so both "log"
 * and ".log" match "a.log".
 */
fun File.collectFilesBySuffix(fileArray: MutableList<File>, suffix: String): List<File> {
    if (isDirectory) {
        val listFiles = listFiles()
        if (listFiles != null) {
            for (file in listFiles) {
                file.collectFilesBySuffix(fileArray, suffix)
            }
        }
    } else if (isFile) {
        if (suffix.isEmpty()) {
            fileArray.add(this)
        } else if (suffix.startsWith(".")) {
            if ("." + extension == suffix) {
                fileArray.add(this)
            }
        } else if (extension == suffix) {
            fileArray.add(this)
        }
    }
    return fileArray
}

/**
 * Deletes only the direct children of a directory, or the file itself. The directory is kept, and
 * deleting a subdirectory fails unless that subdirectory is already empty.
 */
fun File.clearFile() {
    if (!exists()) {
        return
    }
    var index = 0
    if (isDirectory) {
        val listFiles = listFiles()
        if (listFiles != null) {
            val size = listFiles.size
            while (index < size) {
                listFiles[index].delete()
                index++
            }
        }
    } else {
        delete()
    }
}

/**
 * Depth-first, pre-order search that returns the first FlutterView found in child-index order, or
 * null when none exists or the receiver is null.
 */
fun View?.findFlutterView(): FlutterView? {
    if (this is FlutterView) {
        return this
    }
    if (this is ViewGroup) {
        var index = 0
        while (index < childCount) {
            val found = getChildAt(index).findFlutterView()
            if (found != null) {
                return found
            }
            index++
        }
        return null
    }
    return null
}

fun formatNow(): String {
    // A new SimpleDateFormat is built on every call, so no formatter instance is shared between
    // threads.
    return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date())
}

fun T3LatLng?.isValidLatLng(): Boolean {
    return this != null && lat > 0.0 && lng > 0.0
}

// Ray casting: a point on a vertex or an edge counts as inside.
fun List<T3LatLng>.isPointInPolygon(point: T3LatLng?): Boolean {
    // An empty polygon or a null point is never inside.
    if (isEmpty() || point == null) {
        return false
    }
    // An exact vertex match counts as inside before any crossing is counted.
    for (index in indices) {
        if (point.lng == get(index).lng && point.lat == get(index).lat) {
            return true
        }
    }
    val size = size
    var crossings = 0
    for (index in 0 until size) {
        val start = get(index)
        val end = get((index + 1) % size)
        // Horizontal edges are skipped. The half-open range [min, max) counts a vertex shared by
        // two edges only once. Example: square (1,1),(1,3),(3,3),(3,1) as (lat,lng) and point
        // (2,2) give crossLng 3 on one edge (not counted) and 1 on the other (counted), so one
        // crossing means inside.
        if (start.lat != end.lat &&
            point.lat >= Math.min(start.lat, end.lat) &&
            point.lat < Math.max(start.lat, end.lat)
        ) {
            // Linear interpolation of the edge's lng at the point's lat. A result equal to
            // point.lng means the point lies on the edge.
            val crossLng = (end.lng - start.lng) * (point.lat - start.lat) / (end.lat - start.lat) + start.lng
            if (crossLng == point.lng) {
                return true
            }
            if (crossLng < point.lng) {
                crossings++
            }
        }
    }
    return crossings % 2 == 1
}

@JvmOverloads
fun logWithStackInfo(tag: String, message: String?, type: LogType = LogType.LEVEL_DEBUG) {
    // Does nothing unless AppContext.debug is set.
    if (!AppContext.debug) {
        return
    }
    val stackTrace = Thread.currentThread().stackTrace
    // Takes the frame at depth 5 of the current stack, or depth 6 when that frame's method is
    // named "log".
    var element = stackTrace[5]
    if (element.methodName == "log") {
        element = stackTrace[6]
    }
    var suffix = ""
    if (element.fileName != null) {
        val fileName = element.fileName
        if (!fileName.endsWith("")) {
            suffix = ""
        }
    } else {
        suffix = ""
    }
    // Reduces the class name to its simple form and drops any nested-class part, so "a.b.Foo$Bar"
    // becomes "Foo" and the line starts "[(Foo:42)#run]:".
    var className: String = element.className
    val parts = Regex("\\.").split(className, 0)
    if (parts.isNotEmpty()) {
        className = parts[parts.size - 1] + suffix
    }
    if (className.contains("$")) {
        className = Regex("\\$").split(className, 0)[0] + suffix
    }
    val fullMessage =
        "[(" + className + ":" + element.lineNumber + ")#" + element.methodName + "]:" + message
    // Long messages are written in chunks of 1500 characters.
    val chunkCount = fullMessage.length / 1500
    // Example: 3200 characters gives chunkCount 2, so [0,1500) and [1500,3000) are written in the
    // loop and the last 200 characters after it. An exact multiple such as 3000 ends with an empty
    // final write.
    if (chunkCount > 0) {
        var start = 0
        var written = 0
        while (true) {
            written++
            val end = start + 1500
            printLogByLevel(tag, fullMessage.substring(start, end), type)
            if (written >= chunkCount) {
                start = end
                break
            }
            start = end
        }
        printLogByLevel(tag, fullMessage.substring(start), type)
    } else {
        printLogByLevel(tag, fullMessage, type)
    }
}

/**
 * Result codes: -100 for an empty url, -101 when no connection or SSL factory is available, -102
 * for an IOException before the status is read. Otherwise the HTTP status comes back with the
 * body.
 */
fun postJsonRequest(
    url: String?,
    body: String, method: String?, headers: Map<String?, String?>?
): HttpResult {
    if (TextUtils.isEmpty(url)) {
        return HttpResult(-100, "")
    }
    var statusCode = -102
    var bufferedWriter: BufferedWriter? = null
    var outputStream: OutputStream? = null
    var httpURLConnection: HttpURLConnection? = null
    try {
        httpURLConnection = try {
            openConnection2(url, body.toByteArray(Charsets.UTF_8).size, method, headers)
        } catch (e: com.huawei.hianalytics.h.d.a) {
            return HttpResult(-101, "")
        }
        if (httpURLConnection == null) {
            return HttpResult(-101, "")
        }
        outputStream = httpURLConnection.outputStream
        bufferedWriter = BufferedWriter(OutputStreamWriter(outputStream, "UTF-8"))
        bufferedWriter.append(body)
        bufferedWriter.flush()
        statusCode = httpURLConnection.responseCode
        return HttpResult(statusCode, httpURLConnection.readResponseBody())
    } catch (e: IOException) {
        // An IOException after responseCode was read keeps that status, with an empty body.
        return HttpResult(statusCode, "")
    } finally {
        // Each close is guarded separately, so one failure still lets the other streams close and
        // the connection disconnect.
        try {
            bufferedWriter?.close()
        } catch (e: IOException) {
        }

        try {
            outputStream?.close()
        } catch (e: IOException) {
        }

        if (httpURLConnection != null) {
            try {
                // Getting inputStream here can itself throw, for example when it was never opened;
                // that is swallowed before disconnect.
                httpURLConnection.inputStream?.close()
            } catch (e: IOException) {
            }
            httpURLConnection.disconnect()
        }
    }
}

// The app's everyday log line: debug level, straight to logcat.
fun logDefault(tag: String?, msg: String?) {
    // msg.toString() turns a null message into the text "null".
    android.util.Log.d(tag, msg.toString())
}

@JvmName("logDefaultOf")
fun String?.logDefault(msg: String?) = logDefault(this, msg)

/** Logs at the default (debug) level, or at the given android.util.Log priority, with tr's stack. */
@JvmOverloads
fun logWithDefaultType(tag: String?, msg: String?, tr: Throwable? = null, priority: Int = android.util.Log.DEBUG) {
    // With a throwable, the message and its stack trace are joined by a newline into one log
    // entry.
    android.util.Log.println(priority, tag, if (tr == null) msg.toString() else msg + "\n" + android.util.Log.getStackTraceString(tr))
}

@JvmName("logWithDefaultTypeOf")
fun String?.logWithDefaultType(msg: String?) = logWithDefaultType(this, msg)

/**
 * Picks the xlog level by LogType ordinal (1 to 4 as debug, info, warn, error; anything else
 * verbose), so reordering LogType's constants changes the levels used.
 */
fun printLogByLevel(tag: String?, message: String?, logType: LogType) {
    when (logType.ordinal) {
        1 -> Log.d(tag, message)
        2 -> Log.i(tag, message)
        3 -> Log.w(tag, message)
        4 -> Log.e(tag, message)
        else -> Log.v(tag, message)
    }
}

/**
 * Uses the same result codes and cleanup as postJsonRequest. The body is raw bytes, but
 * openConnection2 still sets a JSON Content-Type unless headers override it.
 */
fun postBytes(
    url: String?,
    body: ByteArray,
    reqMethod: String?,
    headers: Map<String?, String?>?
): HttpResult {
    if (TextUtils.isEmpty(url)) {
        return HttpResult(-100, "")
    }
    var statusCode = -102
    var bufferedOutputStream: BufferedOutputStream? = null
    var outputStream: OutputStream? = null
    var connection: HttpURLConnection? = null
    try {
        connection = try {
            openConnection2(url, body.size, reqMethod, headers)
        } catch (e: com.huawei.hianalytics.h.d.a) {
            return HttpResult(-101, "")
        }
        if (connection == null) {
            return HttpResult(-101, "")
        }
        outputStream = connection.outputStream
        bufferedOutputStream = BufferedOutputStream(outputStream)
        bufferedOutputStream.write(body)
        bufferedOutputStream.flush()
        statusCode = connection.responseCode
        return HttpResult(statusCode, connection.readResponseBody())
    } catch (e: IOException) {
        return if (e is SSLPeerUnverifiedException ||
            e is SSLHandshakeException ||
            e is ConnectException ||
            e is UnknownHostException
        ) {
            HttpResult(statusCode, "")
        } else {
            HttpResult(statusCode, "")
        }
    } finally {
        try {
            bufferedOutputStream?.close()
        } catch (e: IOException) {
        }

        try {
            outputStream?.close()
        } catch (e: IOException) {
        }

        if (connection != null) {
            try {
                connection.inputStream?.close()
            } catch (e: IOException) {
            }
            connection.disconnect()
        }
    }
}

fun logErrorStack(tag: String, ex: Throwable) {
    // Passes an empty format string, so only the tag and the throwable's stack are logged.
    Log.printErrStackTrace(tag, ex, "")
}

@JvmName("logErrorStackOf")
fun String.logErrorStack(ex: Throwable) = logErrorStack(this, ex)

fun Throwable.logErrorStack(tag: String) = logErrorStack(tag, this)

/**
 * A null list gives an empty list. Null elements are skipped, so output indices can shift against
 * the input.
 */
fun List<T3LatLng?>?.toAmapLatLngs(): List<LatLng?> {
    val arrayList: MutableList<LatLng?> = ArrayList()
    if (this != null) {
        for (t3LatLng in this) {
            if (t3LatLng != null) {
                arrayList.add(t3LatLng.toAmapLatLng())
            }
        }
    }
    return arrayList
}

/**
 * Example: 125000 ms gives minutes 2 and seconds 5, formatted "02:05". Minutes have no upper
 * limit, so 6000000 ms gives "100:00".
 */
fun Long.formatMinutesSeconds(): String {
    val minutes = this / 60000
    val seconds = this % 60000 / 1000
    val sb = StringBuilder()
    if (minutes < 10) {
        sb.append("0")
    }
    sb.append(minutes)
    sb.append(":")
    if (seconds < 10) {
        sb.append("0")
    }
    sb.append(seconds)
    return sb.toString()
}

@Throws(IOException::class)
fun readStreamToString(inputStream: InputStream, bufferSize: Int): String {
    var data = ByteArray(bufferSize)
    val chunk = ByteArray(bufferSize)
    var read: Int
    var total = 0
    while (inputStream.read(chunk).also { read = it } != -1) {
        if (read > 0) {
            if (data.size - total >= read) {
                System.arraycopy(chunk, 0, data, total, read)
            } else {
                // Because shl binds looser than +, the new size is (data.size + read) * 2.
                // Example: size 2048, total 2048, read 2048 gives 8192.
                val grown = ByteArray(data.size + read shl 1)
                System.arraycopy(data, 0, grown, 0, total)
                System.arraycopy(chunk, 0, grown, total, read)
                data = grown
            }
            total += read
        }
    }
    if (total == 0) {
        return ""
    }
    val result = ByteArray(if (total <= 0) 0 else total)
    if (total > 0) {
        System.arraycopy(data, 0, result, 0, total)
    }
    return String(result, Charsets.UTF_8)
}

fun zipFiles(sourceFiles: List<File>, zipFile: File) {
    try {
        // A staging directory named "zip" under DeviceInfo.rootPath is wiped and rebuilt first, so
        // files left by an earlier run are not zipped again.
        val zipDir = File(DeviceInfo.rootPath + File.separator + "zip")
        zipDir.prepareFile(true)
        ZipOutputStream(FileOutputStream(zipFile)).use { zipOutStream ->
            for (sourceFile in sourceFiles) {
                // Copies are keyed by file name, so two sources with the same name overwrite each
                // other in staging.
                val copy = File(zipDir, sourceFile.name)
                copy.prepareFile(true)
                sourceFile.copyFileContents(copy)
            }
            addFileToZip(
                zipOutStream,
                zipDir,
                ""
            )
            zipOutStream.finish()
        }
        // Runs only after the archive has been finished and closed. Any exception along the way is
        // logged, and then the staging directory is left in place.
        zipDir.clearFile()
    } catch (e: Exception) {
        logErrorStack("", e)
    }
}

fun isLengthWithin(name: String?, value: String?, maxLength: Int): Boolean {
    // Null or empty is never within the limit; name plays no part in the check.
    if (value.isNullOrEmpty())
        return false
    return value.length <= maxLength
}

/**
 * key is read as hex through hexToBytes, so 32 hex characters give a 16-byte AES key. Null inputs
 * or an empty IV give "". A failed encryption encodes an empty array.
 */
fun encryptWithAes(key: String?, iv: ByteArray, text: String?): String {
    return if (text == null || key == null || iv.isEmpty()) {
        ""
    } else {
        EncodingUtils.encode(
            aesEncryptBytes(
                key,
                iv,
                text.toByteArray(Charsets.UTF_8)
            )
        )
    }
}

fun concatEncodedBytes(bytes: ByteArray, text: String?): String? {
    // Returns the encoded bytes followed by text, with a null text treated as "". Empty bytes
    // return text unchanged, null included.
    if (!bytes.isEmpty()) {
        var suffix = text
        if (suffix == null) {
            suffix = ""
        }
        return "${EncodingUtils.encode(bytes)}$suffix"
    }
    return text
}

@Throws(com.huawei.hianalytics.h.d.a::class, IOException::class)
fun openConnection2(
    urlStr: String?,
    contentLength: Int,
    method: String?,
    map: Map<String?, String?>?
): HttpURLConnection? {
    // A null or empty URL gives null, which callers map to -101.
    if (urlStr.isNullOrEmpty()) {
        return null
    }
    var socketFactory: SocketFactory? = null
    val url = URL(urlStr)
    val httpURLConnection = url.openConnection() as HttpURLConnection
    if (httpURLConnection is HttpsURLConnection) {
        val httpsURLConnection = httpURLConnection
        SslFactoryHolder.protocols
        // The shared SslFactoryHolder is created lazily under a class lock, so concurrent HTTPS
        // calls build at most one. A construction failure is swallowed and leaves it null.
        synchronized(SslFactoryHolder::class.java) {
            try {
                if (SslFactoryHolder.socketFactory == null) {
                    SslFactoryHolder.socketFactory = SslFactoryHolder()
                }
                socketFactory = SslFactoryHolder.socketFactory
            } catch (e: GeneralSecurityException) {
            } catch (e: IOException) {
            }
        }
        // HTTPS without an SSLSocketFactory throws, and callers turn that into -101.
        if (socketFactory == null || socketFactory !is SSLSocketFactory) {
            throw com.huawei.hianalytics.h.d.a("No ssl socket factory set")
        }
        httpsURLConnection.setSSLSocketFactory(socketFactory as SSLSocketFactory)
    }
    httpURLConnection.requestMethod = method
    // Connect timeout is 16000 ms; no read timeout is set here.
    httpURLConnection.connectTimeout = 16000
    httpURLConnection.doOutput = true
    httpURLConnection.setRequestProperty(
        "Content-Type",
        "application/json; charset=UTF-8"
    )
    httpURLConnection.setRequestProperty("Content-Length", contentLength.toString())
    httpURLConnection.setRequestProperty("", "")
    httpURLConnection.setRequestProperty("Connection", "close")

    // Caller headers are applied after the defaults, so a header of the same name replaces the
    // default value. Null or empty keys are skipped.
    if (map != null && map.size >= 1) {
        for ((key, value) in map.entries) {
            if (key != null && !TextUtils.isEmpty(key)) {
                httpURLConnection.setRequestProperty(key, value)
            }
        }
    }

    return httpURLConnection
}

fun Array<BaseEvent2>.wrapAll(): List<EventSource> {
    // Wraps each event in an EventWrapper, keeping array order.
    val arrayList = ArrayList<EventSource>(size)
    for (baseEvent2 in this) {
        arrayList.add(EventWrapper(baseEvent2))
    }
    return arrayList
}

val SharedPreferences.keys: Set<String>
    get() {
        // Keys come from the map returned by getAll, so they reflect the stored entries at the
        // time of the call.
        return all.keys
    }

fun StatEvent.dispatchEvent() {
    // With no dispatcher instance the event is dropped and not queued.
    val instance = EventDispatcher.instance
    if (instance != null) {
        instance.dispatch(this)
    } else {
        javaClass.getSimpleName()
    }
}

@Throws(NoSuchAlgorithmException::class)
fun fillSignature(prefix: String?, content: String?, marker: TaskMarker) {
    val instance = MessageDigest.getInstance("SHA-256")
    val currentTimeMillis = System.currentTimeMillis()
    // Hashes prefix, content and the current time in milliseconds with SHA-256. A null prefix or
    // content is concatenated as "null".
    val digest = instance.digest(
        (prefix + content + currentTimeMillis).toByteArray(
            Charsets.UTF_8
        )
    )
    // marker must be an UploadMarker or this cast throws ClassCastException. The timestamp is
    // stored next to the digest so the same input can be rebuilt.
    val uploadMarker = marker as UploadMarker
    uploadMarker.info.timestamp = currentTimeMillis.toString()
    uploadMarker.info.digest = EncodingUtils.encode(digest)
}

@SuppressLint("ApplySharedPref")
@Synchronized
fun clearCachedPrefs(key: String?, isTruncate: Boolean, context: Context) {
    var sharedPreferences = context.getSharedPreferences(
        getPrefsName(context, "stat_v2_1"),
        Context.MODE_PRIVATE
    )
    if (sharedPreferences != null) {
        val edit = sharedPreferences.edit()
        if (isTruncate) {
            edit.clear()
        } else {
            edit.remove(key)
        }
        // commit writes synchronously, so the change is on disk before the next store is touched.
        edit.commit()
    }
    sharedPreferences = context.getSharedPreferences(
        getPrefsName(context, "cached_v2_1"),
        Context.MODE_PRIVATE
    )
    if (sharedPreferences != null) {
        val edit = sharedPreferences.edit()
        if (isTruncate) {
            edit.clear()
        } else {
            edit.remove(key)
        }
        edit.commit()
    }
}

/**
 * Each pair of characters becomes one byte, and an odd trailing character is ignored. Example:
 * "0aff" is uppercased to "0AFF" and gives [0x0A, 0xFF].
 */
fun String?.hexToBytes(): ByteArray {
    if (isNullOrEmpty())
        return ByteArray(0)
    val upper = this.uppercase(Locale.ENGLISH)
    val bytes = ByteArray(upper.length / 2)
    val charArray = upper.toCharArray()

    for (i in bytes.indices) {
        bytes[i] = ((("0123456789ABCDEF".indexOf(charArray[i * 2]).toByte().toInt() shl 4) or
                "0123456789ABCDEF".indexOf(charArray[i * 2 + 1]).toByte()
                    .toInt()).toByte())
    }
    return bytes
}

fun ByteArray.compressBytes(): ByteArray {
    val byteArrayOutputStream = ByteArrayOutputStream()
    val deflater = Deflater()
    deflater.setInput(this)
    deflater.finish()
    val buffer = ByteArray(1024)
    // Drains the deflater in 1024-byte steps until all input, already marked finished, has been
    // compressed.
    while (!deflater.finished()) {
        byteArrayOutputStream.write(buffer, 0, deflater.deflate(buffer))
    }
    val byteArray = byteArrayOutputStream.toByteArray()
    // end() releases the deflater's native memory, which garbage collection alone doesn't free
    // promptly.
    deflater.end()
    try {
        byteArrayOutputStream.close()
    } catch (e: IOException) {}
    return byteArray
}

/**
 * Reflectively calls the static get(String, String) on className. A missing class, a mismatched
 * signature or a null result returns defaultValue.
 */
fun reflectGetOrDefault(className: String, key: String?, defaultValue: String?): String? {
    val paramTypes = arrayOf<Class<*>>(String::class.java, String::class.java)
    val params = arrayOf<Any?>(key, defaultValue)
    var result: Any? = null
    try {
        result = invokeStaticMethod(Class.forName(className), "get", paramTypes, params)
    } catch (e: ClassNotFoundException) {
    } catch (e: com.huawei.hianalytics.util.e.a) {
    }
    return if (result != null) result as String else defaultValue
}

fun generateRandomKey16(): String {
    // 16 random bytes, encoded by EncodingUtils.encode.
    val secureRandom = SecureRandom()
    val bytes = ByteArray(16)
    secureRandom.nextBytes(bytes)
    return EncodingUtils.encode(bytes)
}

fun Throwable.errorToMap(): Map<String, Any?> {
    val hashMap: HashMap<String, Any?> = HashMap<String, Any?>()
    // message holds toString(), which is the class name plus the message, while code holds only
    // the simple class name.
    hashMap.put("message", toString())
    hashMap.put("code", this::class.java.simpleName)
    hashMap.put("details", null)
    return hashMap
}

fun getPrefsName(context: Context?, name: String): String {
    // A null context throws NullPointerException here.
    return "hianalytics_" + name + "_" + context!!.getPackageName()
}

fun encryptWithDeviceKey(
    text: String,
    context: Context
): String? {
    // The device id is used as the hex AES key, and a fresh random 16-byte IV is drawn on each
    // call. The output is the encoded IV followed by the ciphertext text.
    val deviceId = DeviceIdProvider.getInstance(context).deviceId()
    val iv = generateRandomBytes16()
    return concatEncodedBytes(iv, encryptWithAes(deviceId, iv, text))
}

fun decryptAes(key: String?, iv: ByteArray?, data: String?): String? {
    // Null key, IV or data, or an empty IV, gives "". Both key and data are read as hex.
    if (key != null && iv != null && iv.size != 0 && data != null) {
        return try {
            val instance = Cipher.getInstance("AES/CBC/PKCS5Padding")
            // Mode 2 is decryption. Bad padding, a wrong key or a bad key length all fall into the
            // GeneralSecurityException branch and give "".
            instance.init(
                2,
                SecretKeySpec(key.hexToBytes(), "AES"),
                IvParameterSpec(iv)
            )
            String(
                instance.doFinal(data.hexToBytes()),
                Charsets.UTF_8
            )
        } catch (e: GeneralSecurityException) {
            ""
        }
    }
    return ""
}

fun aesEncryptBytes(key: String?, iv: ByteArray, data: ByteArray): ByteArray {
    return if (key == null || iv.isEmpty()) {
        ByteArray(0)
    } else {
        try {
            val instance = Cipher.getInstance("AES/CBC/PKCS5Padding")
            // Mode 1 is encryption with AES/CBC/PKCS5Padding. A key that doesn't decode to a valid
            // AES length makes init throw, and the result is then an empty array.
            instance.init(
                1,
                SecretKeySpec(key.hexToBytes(), "AES"),
                IvParameterSpec(iv)
            )
            instance.doFinal(data)
        } catch (e: GeneralSecurityException) {
            ByteArray(0)
        }
    }
}

fun getEmuiVersion(): String? {
    // Reads that system property with "" as default, through getSystemProperty.
    return getSystemProperty("ro.build.version.emui", "")
}

fun getSystemProperty(key: String?, defaultValue: String?): String? {
    if (TextUtils.isEmpty(key))
        return defaultValue
    // The second class is tried only when the first lookup returns empty. A non-empty default
    // therefore stops the fallback.
    var value = reflectGetOrDefault("android.os.SystemProperties", key, defaultValue)

    if (TextUtils.isEmpty(value)) {
        value = reflectGetOrDefault("com.huawei.android.os.SystemPropertiesEx", key, defaultValue)
    }

    return value
}

fun getPrefValue(sharedPreferences: SharedPreferences?, key: String?, defaultValue: Any?): Any? {
    // Null prefs or a null or empty key give "" and not defaultValue.
    if (sharedPreferences == null || key == null || key.length == 0) {
        return ""
    }
    return try {
        // The getter is chosen by the runtime type of defaultValue. A null or other type returns
        // it unchanged, and a stored value of another type gives defaultValue through the
        // ClassCastException branch.
        when (defaultValue) {
            is Boolean -> sharedPreferences.getBoolean(key, defaultValue)
            is Float -> sharedPreferences.getFloat(key, defaultValue)
            is Int -> sharedPreferences.getInt(key, defaultValue)
            is Long -> sharedPreferences.getLong(key, defaultValue)
            is String -> sharedPreferences.getString(key, defaultValue)
            else -> defaultValue
        }
    } catch (e: ClassCastException) {
        defaultValue
    }
}

fun String?.splitKeyAndData(): Pair<ByteArray, String?> {
    // Example: a 40-character string splits into 32 hex characters, which make a 16-byte IV, and 8
    // data characters. Null input, or input shorter than 32 characters, keeps the text whole with
    // an empty IV.
    return if (isNullOrEmpty() || length < 32) {
        Pair(ByteArray(0), this)
    } else {
        val ivHex = substring(0, 32)
        val data = substring(32)
        Pair(ivHex.hexToBytes(), data)
    }
}

fun Context.getPrefsFile(name: String): File {
    val prefsName = "hianalytics_" + name + "_" + packageName + ".xml"
    // Points at the XML file behind getPrefs(name), going from filesDir up one level into the
    // app's shared_prefs directory.
    return File(filesDir, "../shared_prefs/$prefsName")
}

@Throws(com.huawei.hianalytics.util.e.a::class)
fun invokeStaticMethod(
    cls: Class<*>?,
    methodName: String?,
    clsArr: Array<Class<*>>?,
    objArr: Array<Any?>?
): Any? {
    // Both arrays must be null, or both non-null and the same length. Otherwise the exception is
    // thrown before any lookup.
    if (clsArr == null) {
        if (objArr != null) {
            throw com.huawei.hianalytics.util.e.a("paramsType is null, but params is not null")
        }
    } else if (objArr == null) {
        throw com.huawei.hianalytics.util.e.a("paramsType or params should be same")
    } else if (clsArr.size != objArr.size) {
        throw com.huawei.hianalytics.util.e.a("paramsType len:" + clsArr.size + " should equal params.len:" + objArr.size)
    }
    return try {
        // The target is invoked with a null receiver, so it must be static. A null cls throws
        // NullPointerException, and reflective failures return null.
        cls!!.getMethod(methodName, *clsArr ?: emptyArray<Class<Any>>())
            .invoke(null, *objArr ?: emptyArray<Any>())
    } catch (e: IllegalAccessException) {
        null
    } catch (e: IllegalArgumentException) {
        null
    } catch (e: InvocationTargetException) {
        null
    } catch (e: NoSuchMethodException) {
        null
    }
}

fun decryptWithDeviceKey(text: String, context: Context): String? {
    val deviceId = DeviceIdProvider.getInstance(context).deviceId()
    // Expects the layout written by encryptWithDeviceKey: a 32-character IV prefix followed by hex
    // ciphertext.
    val splitKeyAndData = text.splitKeyAndData()
    return decryptAes(deviceId, splitKeyAndData.first, splitKeyAndData.second)
}

fun generateRandomBytes16(): ByteArray {
    val secureRandom = SecureRandom()
    val bytes = ByteArray(16)
    secureRandom.nextBytes(bytes)
    return bytes
}

// Deletes all files below this path; directories themselves are kept.
fun File?.deleteFilesRecursively() {
    if (this == null || !exists()) {
        return
    }
    if (isFile) {
        // A file receiver is deleted itself; a directory is only emptied.
        delete()
        return
    }
    val listFiles = listFiles()
    if (listFiles == null) {
        return
    }
    for (file in listFiles) {

        if (file.isDirectory) {
            file.deleteFilesRecursively()
        } else {
            file.delete()
        }

    }
}

fun SharedPreferences?.putPrefValue(key: String?, value: Any?) {
    if (this == null || key == null || key.isEmpty()) {
        return
    }
    val edit: SharedPreferences.Editor = this.edit()
    // The value's runtime type chooses the editor method. Anything else is cast to String?, so
    // null stores a null string while other types such as Double throw ClassCastException.
    when (value) {
        is Boolean -> edit.putBoolean(key, value)
        is Float -> edit.putFloat(key, value)
        is Int -> edit.putInt(key, value)
        is Long -> edit.putLong(key, value)
        else -> edit.putString(key, value as String?)
    }
    // commit writes synchronously before returning.
    edit.commit()
}

fun Context.isFileLargerThan(name: String, size: Int): Boolean {
    // A missing file has length 0, so it never counts as larger.
    return this.getPrefsFile(name).length() > size.toLong()
}

fun String?.matchesRegex(regPattern: String): Boolean {
    // The pattern is compiled on every call and must match the whole string; null or empty input
    // is always false.
    if (isNullOrEmpty() || !Pattern.compile(regPattern).matcher(this!!).matches()) {
        return false
    }
    return true
}
