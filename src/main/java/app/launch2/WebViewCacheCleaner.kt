/*
 * Clears WebView data kept on disk, acting only on API levels 26 and 27. After settling any
 * pending request, it empties the WebViewChromiumPrefs preferences and recursively deletes the
 * GPUCache folder under app_webview. Failures are logged and do not propagate to the caller.
 */
package app.launch2

import android.content.Context
import android.os.Build
import f.j.init.AppContext
import app.log.logDefault
import app.log.logErrorStack
import app.order.util.ActivityNavigator
import guard.PendingRequestHolder
import java.io.File

/**
 * 在 Android 8.0/8.1 上删除 WebView 磁盘上的 GPU 缓存，并清空 WebViewChromiumPrefs
 */
object WebViewCacheCleaner : Runnable {

    override fun run() {
        // 模式为 0~4 时提交挂起请求，否则清空
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        //android 8.0/8.1的处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Together with the outer check, only O and O_MR1 (API 26 and 27) pass. Every other
            // version returns without changing anything.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1
            ) {
                logDefault("Abi64WebViewCompat", "obliterate start delete app_webview")
                try { // obliterate
                    val context = AppContext.getContext()
                    val sharedPreferences = context.getSharedPreferences(
                        "WebViewChromiumPrefs",
                        Context.MODE_PRIVATE
                    )
                    // apply() updates the in-memory preferences at once and writes them to disk
                    // asynchronously.
                    sharedPreferences.edit().clear().apply()

                    // The path is built from Context.dataDir, giving
                    // <dataDir>/app_webview/GPUCache.
                    val folder = context.dataDir.toString() + File.separator + "app_webview" +
                            File.separator + "GPUCache"

                    ActivityNavigator.deleteRecursive(File(folder))
                    logDefault("Abi64WebViewCompat", "obliterate delete app_webview end")
                } catch (e: Exception) {
                    logErrorStack("Abi64WebViewCompat", e)
                }
            }
        }
    }
}
