/*
 * Deletes `.xlog` files in the log directory that are more than logTime days old. It reads each
 * file's age from a yyyyMMdd date in its name, measured against the current time. Any exception
 * thrown during the scan ends it silently.
 */
package com.t3.common

import app.common.DeviceInfo
import app.log.prepareFile
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 清除以前的日志文件
 */
internal class OldLogCleaner(private val logRoot: String, private val logTime: Int) : () -> Unit {
    override fun invoke() {
        try {
            val format = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            val file = File(DeviceInfo.getLogDir(logRoot))
            file.prepareFile(false)
            val childFiles = file.listFiles()
            childFiles?.forEach {
                if (it.name.endsWith(".xlog")) {
                    // Takes the text from just after the first underscore up to the first dot.
                    // With no underscore, indexOf returns -1, so the text starts at index 0. A dot
                    // before the underscore makes substring throw, which stops the whole scan.
                    val formatDay = it.name.substring(it.name.indexOf("_") + 1, it.name.indexOf("."))
                    // files whose date cannot be parsed are kept
                    val day = format.parse(formatDay)?.time ?: return@forEach
                    val timespan = System.currentTimeMillis() - day
                    // With logTime 7, the cutoff is 7 × 86,400,000 = 604,800,000 ms. The 24L
                    // literal makes the product a Long.
                    if (timespan > logTime * 24L * 60 * 60 * 1000) {
                        it.delete()
                    }
                }
            }

        } catch (e: Exception) {
        }
    }
}
