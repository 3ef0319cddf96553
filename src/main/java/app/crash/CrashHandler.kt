/*
 * Process-wide uncaught-exception handler. On a crash it finishes tracked activities and builds a
 * text report of device details and the stack trace. It logs the report, submits CrashUploadTask
 * on a new single-thread executor, passes the report to every registered callback, and writes it
 * to a time-named file under crash_log. It then waits two seconds, delegates to defaultHandler
 * only when no activities remain, and kills the process.
 */
package app.crash

import android.os.Build
import android.os.Process
import android.util.Log
import app.callback.ResultCallback
import app.common.ActivityStack
import app.common.DeviceInfo
import app.common.ScreenUtils2
import app.log.formatNow
import app.log.logWithDefaultType
import app.log.prepareFile
import java.io.File
import java.io.FileOutputStream
import java.util.LinkedHashSet
import java.util.concurrent.Executors
import kotlin.system.exitProcess

object CrashHandler : Thread.UncaughtExceptionHandler {
    @JvmField
    var defaultHandler: Thread.UncaughtExceptionHandler? = null
    @JvmField
    var callbacks = LinkedHashSet<ResultCallback<String?>>()

    override fun uncaughtException(t: Thread, ex: Throwable) {
        // Marks privacy as granted before the device-id and carrier lookups below.
        DeviceInfo.setPrivacyGranted(true)
        ActivityStack.finishAll()
        val sb = StringBuilder("-------------Crash Log Begin-------------\n")
        sb.append("Phone Id:" + DeviceInfo.getDeviceId() + "\n")
        sb.append("SimOperator:" + DeviceInfo.getCarrierName() + "\n")
        sb.append("ScreenWidth:" + ScreenUtils2.getScreenWidth() + "\n")
        sb.append("ScreenHeight:" + ScreenUtils2.getScreenHeight() + "\n")
        sb.append("VersionCode:" + DeviceInfo.getVersionCode() + "\n")
        sb.append("VersionName:" + DeviceInfo.getVersionName() + "\n")
        sb.append("Phone Manufacturer:(" + Build.MANUFACTURER + ")\n")
        sb.append("Phone System Version:( " + Build.VERSION.RELEASE + ")\n")
        sb.append("Phone Model:(" + Build.MODEL + ")\n")
        sb.append(Log.getStackTraceString(ex) + "\n")
        sb.append("-------------Crash Log End-------------\n")
        logWithDefaultType(CrashHandler::class.java.simpleName, sb.toString())
        val executorService = Executors.newSingleThreadExecutor()
        executorService.submit(CrashUploadTask.instance)
        // Callbacks run in insertion order on the crashing thread, each receiving the same full
        // report text.
        for (callback in callbacks) {
            callback.call(sb.toString())
        }

        //将 crash 输出到本地文件
        val logFormat = formatNow() + ".log"
        var path = DeviceInfo.rootPath + File.separator + "crash_log"
        val dirFile = File(path)
        dirFile.prepareFile(false)
        path = dirFile.absolutePath
        val file = File(path, logFormat)
        file.prepareFile(false)
        // toByteArray defaults to UTF-8 in Kotlin, and use closes the stream even if the write
        // throws.
        FileOutputStream(file).use { fos ->
            fos.write(sb.toString().toByteArray())
        }

        try {
            // Leaves a two-second window for the submitted upload task to run before the process
            // is killed.
            Thread.sleep(2000)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        // The previous handler sees the crash only if finishAll left zero activities; otherwise
        // the process is killed without it.
        if (ActivityStack.activityCount == 0) {
            if (defaultHandler != null) {
                defaultHandler!!.uncaughtException(t, ex)
            }
        }
        ActivityStack.finishAll()
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }
}
