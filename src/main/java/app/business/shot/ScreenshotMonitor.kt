/*
 * Watches the media store for new images and videos while the app's own process is foreground or
 * visible, and reports likely screenshots or screen recordings to registered listeners.
 * startListening adds a listener and registers three content observers once; each observer
 * receives onChange on a dedicated HandlerThread. On each change, the observer queries the newest
 * row, takes its path or display name, lowercases it and passes it to checkScreenshot.
 * checkScreenshot drops calls within one minute of the last accepted one, then notifies listeners
 * in order until one returns true. A shared instance comes from getInstance, and most entry points
 * first run checkGuard against GuardState.
 */
package app.business.shot

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.log.logDefault
import app.log.logErrorStack
import app.util.CommonHelper
import f.j.init.AppContext
import guard.GuardState
import java.util.Locale

/**
 * 检测截图的条件：
 * app 在前台，且路径包含关键字（无存储权限时不检查关键字）
 */
class ScreenshotMonitor(context: Context) {
    /**
     * Holds the registered listeners, and startListening rejects duplicates. The list itself is
     * the lock for every add and snapshot.
     */
    val listeners = ArrayList<ShotListener?>()
    /**
     * Bound to the looper of the background thread started in init, so observer callbacks, queries
     * and listener calls all run off the main thread.
     */
    val handler: Handler
    val context: Context
    /**
     * Time of the last accepted check in milliseconds; starting at 0 lets the first real check
     * through.
     */
    var lastCheckTime: Long = 0
    var externalImageObserver: ContentObserver? = null
    var externalVideoObserver: ContentObserver? = null
    var internalObserver: ContentObserver? = null
    /**
     * Each observer is registered only while its field is null, so repeated calls add listeners
     * without registering observers twice.
     */
    fun startListening(listener: ShotListener?) {
        checkGuard()
        synchronized(listeners) { if (!listeners.contains(listener)) listeners.add(listener) }
        checkGuard()
        try {
            if (internalObserver == null) {
                internalObserver = ImageObserver(
                    MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                    handler
                )
                // The true argument also reports changes to descendant URIs, such as a single
                // inserted row.
                context.contentResolver.registerContentObserver(
                    MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                    true,
                    internalObserver!!
                )
                logDefault("screenshot", "start.register.InternalImageObserver")
            }
            if (externalImageObserver == null) {
                externalImageObserver = ImageObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    handler
                )
                context.contentResolver.registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    true,
                    externalImageObserver!!
                )
                logDefault("screenshot", "start.register.ExternalImageObserver")
            }
            if (externalVideoObserver == null) {
                externalVideoObserver = VideoObserver(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    handler
                )
                context.contentResolver.registerContentObserver(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    true,
                    externalVideoObserver!!
                )
                logDefault("screenshot", "start.register.ExternalRecorderObserver")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            logErrorStack("screenshot.start", e)
        }
    }

    fun notifyListeners(url: String?) {
        checkGuard()
        // Iterates over a copy taken under the lock, so listeners can be added during delivery.
        // Null entries are passed over, and the first listener returning true consumes the event.
        for (listener in synchronized(listeners) { ArrayList(listeners) }) {
            if (listener != null && listener.onShot(url)) {
                break
            }
        }
    }

    /**
     * 距上次检测不足一分钟则忽略本次
     */
    fun checkScreenshot(
        url: String,
        takenTime: Long,
        keywords: Array<String>
    ) {
        checkGuard()
        // Example: with lastCheckTime 100000 and takenTime 130000 the interval is 30000, so the
        // call returns early and lastCheckTime stays unchanged. A later call at 170000 gives 70000
        // and is accepted.
        val interval = takenTime - lastCheckTime
        val granted = (ContextCompat.checkSelfPermission(
            AppContext.get(),
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED)
        logDefault(
            "screenshot",
            "checkScreenShot.permission:$granted, uri:$url, taken:$takenTime-$interval"
        )
        // 限制频率
        if (interval < 60 * 1000) return
        lastCheckTime = takenTime
        // Without read permission the keyword test is skipped and any accepted change is reported,
        // including an empty url or exception text from the query.
        if (!granted) {
            notifyListeners(url)
        } else {
            //检测URL是否为空
            if (TextUtils.isEmpty(url)) return
            // The keywords are lowercase and the caller lowercased the url, so the match ignores
            // case in effect; the first match notifies once and stops.
            for (keyword in keywords) {
                if (url.contains(keyword)) {
                    notifyListeners(url)
                    break
                }
            }
        }
    }

    /**
     * Reacts to image changes only while the app is foreground or visible, then looks up the
     * newest row of its own URI.
     */
    inner class ImageObserver(var uri: Uri, handler: Handler) :
        ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) {
            checkGuard()
            super.onChange(selfChange)
            val isActive = isAppInForeground(this@ScreenshotMonitor)
            val sb = CommonHelper.newStringBuilder("ImageObserver.onChange.Uri:").append(uri)
                .append(", isActive: ").append(isActive)
                .append(", selfChange:")
            CommonHelper.appendBooleanAndLog(sb, selfChange, "screenshot")
            if (isActive) {
                checkGuard()
                keywords()
                // The limit is carried inside the sort order string, so only the newest row by
                // date_added comes back.
                queryLatestScreenshot(
                    this@ScreenshotMonitor,
                    uri, PROJECTION, null, null, "date_added desc limit 1", KEYWORDS
                )
            }
        }
    }

    /**
     * Follows the same flow as ImageObserver for the external video URI; the record keyword can
     * match recording file names there.
     */
    inner class VideoObserver(
        var uri: Uri,
        handler: Handler
    ) : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) {
            checkGuard()
            super.onChange(selfChange)
            val isActive: Boolean = isAppInForeground(this@ScreenshotMonitor)
            val sb = CommonHelper.newStringBuilder("RecorderObserver.onChange.Uri:").append(uri)
                .append(", isActive: ").append(isActive)
                .append(", selfChange:")
            CommonHelper.appendBooleanAndLog(sb, selfChange, "screenshot")
            if (isActive) {
                checkGuard()
                keywords()
                queryLatestScreenshot(
                    this@ScreenshotMonitor,
                    uri,
                    PROJECTION_FALLBACK,
                    null,
                    null,
                    "date_added desc limit 1", KEYWORDS
                )
            }
        }
    }

    companion object {
        /**
         * All entries are lowercase because they are compared against a lowercased path.
         */
        val KEYWORDS = arrayOf(
            "screenshot",
            "screen_shot",
            "screen-shot",
            "screen shot",
            "screencapture",
            "screen_capture",
            "screen-capture",
            "screen capture",
            "screencap",
            "screen_cap",
            "screen-cap",
            "screen cap",
            "record"
        )
        /**
         * Column order matters: queryLatestScreenshot reads the path at index 0 and the display
         * name at index 1. The date column is not read.
         */
        val PROJECTION = arrayOf(
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATE_TAKEN
        )

        val PROJECTION_FALLBACK = arrayOf(
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATE_TAKEN
        )

        /**
         * Volatile so the double-checked locking in getInstance sees a fully built monitor.
         */
        @Volatile
        var instance: ScreenshotMonitor? = null

        /**
         * 守卫检查：模式为 "0".."4" 时上报回调，否则清除回调
         */
        private fun checkGuard() {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        // Any other mode drops the callback under GuardState.lock, so later checks
                        // skip reporting until a callback is set again.
                        GuardState.callback = null
                    }
                }
            }
        }

        fun keywords(): Array<String> {
            checkGuard()
            return KEYWORDS
        }

        /**
         * Only the context from the first call is used; later contexts are ignored once the
         * instance exists.
         */
        fun getInstance(context: Context): ScreenshotMonitor? {
            if (instance == null) {
                synchronized(ScreenshotMonitor::class.java) {
                    if (instance == null) {
                        instance = ScreenshotMonitor(context)
                    }
                }
            }
            return instance
        }

        fun isAppInForeground(monitor: ScreenshotMonitor?): Boolean {
            checkGuard()
            checkGuard()
            var foregroud = false
            try {
                val am =
                    AppContext.get().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val runningProcesses = am.runningAppProcesses
                val packageName = AppContext.get().packageName
                // Only the first process whose name equals the package is examined. Any other
                // importance, no match or an exception leaves the result false.
                for (processInfo in runningProcesses) {
                    if (processInfo.processName == packageName) {
                        foregroud =
                            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                                || processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                            ) {
                                true
                            } else {
                                false
                            }
                        break
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                logErrorStack("screenshot", e)
            }
            return foregroud
        }

        fun queryLatestScreenshot(
            monitor: ScreenshotMonitor,
            uri: Uri,
            projection: Array<String>,
            selection: String?,
            selectionArgs: Array<String?>?,
            sortOrder: String,
            KEYWORDS: Array<String> //截图的关键字
        ) {
            checkGuard()
            checkGuard()
            var cursor: Cursor? = null
            val url = StringBuilder()
            try {
                cursor = monitor.context.contentResolver.query(
                    uri,
                    projection, null, null, sortOrder
                )
                if (cursor != null && cursor.moveToFirst()) {
                    // Prefers the path at index 0 and falls back to the display name when the path
                    // is null or empty; with no row the url stays empty.
                    url.append(
                        if (TextUtils.isEmpty(cursor.getString(0))) {
                            cursor.getString(1)
                        } else {
                            cursor.getString(0)
                        }
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A failed query still produces a url, so checkScreenshot runs with this text.
                url.append("exception:").append(e.message)
            } finally {
                if (cursor != null && !cursor.isClosed) {
                    cursor.close()
                }
                // Runs in finally, so every change that reaches the query goes through
                // checkScreenshot. The timestamp is the current clock rather than the row's date,
                // and lowercasing uses the default locale.
                monitor.checkScreenshot(url.toString().lowercase(Locale.getDefault()), System.currentTimeMillis(), KEYWORDS)
            }
        }
    }

    init {
        // The thread must be started before its looper is read, otherwise the looper would be
        // null.
        handler = Handler(HandlerThread("_handler_screenshot").run {
            start()
            looper
        })
        // The application context is kept so the shared instance does not hold on to an Activity.
        this.context = context.applicationContext
    }
}
