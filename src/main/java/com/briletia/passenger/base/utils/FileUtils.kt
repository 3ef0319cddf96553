/*
 * Holds an app-wide cache directory chosen once, when the object is first used: the external cache
 * directory when external storage is mounted, otherwise the internal files directory.
 */
package com.briletia.passenger.base.utils

import android.os.Environment
import f.j.init.AppContext
import java.io.File
import guard.GuardState

object FileUtils {
    @JvmField
    var cacheDir: File? = null

    init {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        // This is computed only in init, so a later mount or unmount does not change it, and
        // externalCacheDir can itself be null.
        cacheDir = if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()) {
            AppContext.getAppContext().filesDir
        } else {
            AppContext.getAppContext().externalCacheDir
        }
    }

    // 文件类型
    enum class FileType {
        IMG, AUDIO, VIDEO, FILE
    }
}
