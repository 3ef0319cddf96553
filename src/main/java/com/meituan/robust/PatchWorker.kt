/*
 * Loads hot-fix patch jars and installs them by pointing static redirect fields of app classes at
 * patch objects. work runs on an IO coroutine. It first applies the newest matching jar already in
 * the cache robust folder. It then asks the server for a newer patch, downloads it, copies it into
 * that folder and applies it too. Results of applyPatch go back to the server through reportFix,
 * tagged with the client id and patch build.
 */
package com.meituan.robust

import android.content.Context
import f.j.init.AppContext
import app.common.DeviceInfo
import app.common.AppCommonUtils
import app.net.callback.DownloadProtocol
import app.net.callback.DownloadStatus
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.log.collectFilesBySuffix
import app.log.formatNow
import app.log.prepareFile
import com.t3.network.common.ModelNetMap
import com.t3.upgrade.T3UpgradeManager
import dalvik.system.DexClassLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

object PatchWorker {

    /**
     * One call can send several reports, one for each failing class pair. The single success
     * report is sent only when no pair failed.
     */
    internal fun applyPatch(patch: Patch, clientId: String?) {
        if (!patch.patchFile.exists()) {
            reportFix(clientId, patch.patchBuild, false, "patch failed:applyPatch ${patch.patchFile.name} not exist")
            return
        }
        val context = AppContext.getContext()
        val dexPath = StringBuilder("patch_cache").append(patch.name).toString()
        val buffer = ByteArray(8192)
        val digest = MessageDigest.getInstance("Md5")
        // Hashes the jar in 8 KB chunks; the loop stops when read returns -1 at end of stream, and
        // also on a zero-length read.
        FileInputStream(patch.patchFile).use {
            while (true) {
                val len = it.read(buffer)
                if (len > 0) {
                    digest.update(buffer, 0, len)
                } else {
                    break
                }
            }
        }
        val md5 = digest.digest()
        // The optimized dex directory is keyed by the patch name and the MD5 of the patch file
        val optimizedDirectory = context.getDir(dexPath + AppCommonUtils.bytesToHex(md5), Context.MODE_PRIVATE)
        optimizedDirectory.prepareFile(false)
        // Declared outside runCatching because the loop below must load the patch classes from the
        // same loader that produced the info class.
        var classLoader: ClassLoader? = null
        kotlin.runCatching {
            // The parent is this class's own loader, so classes in the jar resolve app classes and
            // the shared ChangeQuickRedirect and PatchesInfo types through it.
            classLoader = DexClassLoader(
                patch.patchFile.absolutePath, optimizedDirectory.absolutePath,
                null, PatchWorker::class.java.classLoader
            )
            // A missing class, a failed constructor or a failed cast lands in onFailure below,
            // which reports the exception message.
            val cls = classLoader!!.loadClass(patch.patchInfoClassFullName)
            return@runCatching cls.newInstance() as PatchesInfo
        }.onSuccess { patchesInfo ->
            val patchedClassesInfo = patchesInfo.patchedClassesInfo
            // A null list and an empty list are both reported as a failure.
            if (patchedClassesInfo.isNullOrEmpty()) {
                reportFix(clientId, patch.patchBuild, false, "patch failed:patch load success,but class info is empty")
                return
            }
            var failed = false
            patchedClassesInfo.forEach {
                val patchClassName = it.patchClassName
                val patchedClassName = it.patchedClassName
                // Entries missing either name are skipped without any report, so a list made only
                // of such entries still ends in a success report.
                if (patchClassName.isNullOrEmpty() || patchedClassName.isNullOrEmpty()) {
                    return@forEach
                }
                try {
                    classLoader!!
                    val patchedClass = classLoader!!.loadClass(patchedClassName.trim())
                    val patchClass = classLoader!!.loadClass(patchClassName.trim())
                    val patchObject = patchClass.newInstance()
                    val changeQuickRedirectName = ChangeQuickRedirect::class.java.canonicalName
                    // The field is chosen by type, not by name: the first declared field whose
                    // type is ChangeQuickRedirect.
                    val field =
                        patchedClass.declaredFields.firstOrNull { f -> f.type.canonicalName == changeQuickRedirectName }
                    if (field != null) {
                        field.isAccessible = true
                        // The null receiver means the field must be static; setting an instance
                        // field throws and is reported by the catch below.
                        field.set(null, patchObject)
                    } else {
                        failed = true
                        reportFix(
                            clientId,
                            patch.patchBuild,
                            false,
                            "patch failed:changeQuickRedirectField is null by $patchClassName"
                        )
                    }
                } catch (e: Throwable) {
                    failed = true
                    reportFix(
                        clientId,
                        patch.patchBuild, false,
                        "patch failed:$patchClassName,error:${e.localizedMessage}"
                    )
                }
            }
            if (!failed) {
                reportFix(clientId, patch.patchBuild, true, "")
            }
        }.onFailure {
            reportFix(clientId, patch.patchBuild, false, "patch failed:,error:${it.localizedMessage}")
        }
    }

    /**
     * Only the most recently modified jar is considered; if it fails the checks, older jars are
     * not tried. Its base name must be version then build separated by a dot, so 120.3.jar gives
     * version 120 and build 3, and any further dotted parts are ignored.
     */
    internal fun fetchLocalPatch(): Patch? {
        val file = File("${AppContext.getContext().cacheDir}${File.separator}robust")
        val patchFiles = mutableListOf<File>()
        file.collectFilesBySuffix(patchFiles, ".jar")
        patchFiles.maxByOrNull { it.lastModified() }?.run {
            val splits = this.nameWithoutExtension.split(".")
            if (splits.size > 1) {
                try {
                    val patchVersion = splits[0].toInt()
                    val patchBuild = splits[1].toInt()
                    // Parsed and then turned back into text, so a name starting 0120 still matches
                    // version code 120; a mismatch returns null and keeps the file.
                    if (patchVersion.toString() != DeviceInfo.getVersionCode().toString()) {
                        return null
                    }
                    return Patch(this.nameWithoutExtension, patchVersion, patchBuild, this)
                } catch (e: Exception) {
                    // A name that does not parse as numbers deletes the file, so the next scan
                    // does not pick it again; the call still returns null.
                    if (this.exists()) {
                        this.delete()
                    }
                }
            }
        }
        return null
    }

    /**
     * Suspends until the version check and any download finish. The local patch's build, or 0 when
     * there is none, is sent so the server can compare. A request error, missing data, no update
     * or an empty url all resume with an exception.
     */
    internal suspend fun fetchRemotePatch(localPatch: Patch?, clientId: String?): Patch {
        return suspendCoroutine { sc ->
            val netMap = ModelNetMap("/orion-app-api/api/h5/app/patch/version/checkPatchVersion")
                .putParam("appType", 1)
                .putParam("build", DeviceInfo.getVersionCode())
                .putParam("clientId", clientId)
                .putParam("patchVersion", localPatch?.patchBuild ?: 0)
            T3UpgradeManager.getInstance().netProvider.request(
                netMap,
                object : NetCallback<PatchInfo> {

                    override fun onError(requestId: String, code: Int, message: String) {
                        sc.resumeWithException(Exception(""))
                    }

                    override fun onSuccess(requestId: String, code: Int, data: PatchInfo?, message: String) {
                        data ?: run {
                            sc.resumeWithException(Exception(""))
                            return
                        }
                        // A download starts only when isNeedUpdate is 1 and a url is given.
                        if (data!!.isNeedUpdate == 1 && data!!.patchUrl.isNotEmpty()) {
                            val provider = NetRequestHandler.getProvider(null)
                            provider.download(
                                DownloadProtocol(data!!.patchUrl, null, null, data!!.patchName, DeviceInfo.getDownloadDir()),
                                object : NetCallback<DownloadStatus> {

                                    // Set once a patch has been handed to the continuation, so
                                    // onComplete does not also resume it with an error.
                                    var finished = false

                                    // If the download ends without a successful hand-off, the
                                    // waiting caller gets an exception.
                                    override fun onComplete(requestId: String) {
                                        super.onComplete(requestId)
                                        if (!finished) {
                                            sc.resumeWithException(Exception(""))
                                        }
                                    }

                                    // Nothing is resumed here; the caller is resumed only from
                                    // onSuccess or onComplete.
                                    override fun onError(requestId: String, code: Int, message: String) {
                                    }

                                    // Progress updates arrive here, and only a complete one acts:
                                    // 512 of 2048 bytes does nothing, while 2048 of 2048 copies
                                    // the file.
                                    override fun onSuccess(requestId: String, code: Int, status: DownloadStatus?, message: String) {
                                        status?.run {
                                            if (downloadSize == totalSize) {
                                                File(DeviceInfo.getDownloadDir(), data!!.patchName).run {
                                                    if (this.exists()) {
                                                        // Copied under the patch name plus .jar into the
                                                        // folder fetchLocalPatch scans, replacing any older
                                                        // copy of the same name.
                                                        val to = File("${AppContext.getContext().cacheDir}${File.separator}robust", "${data!!.patchName}.jar")
                                                        this.copyTo(to, true)
                                                    }
                                                }
                                                // The cache is read again instead of building a
                                                // Patch from the download, so the result passes the
                                                // same name and version check; a null result leaves
                                                // finished false.
                                                fetchLocalPatch()?.run {
                                                    finished = true
                                                    sc.resume(this)
                                                }
                                            }
                                        }
                                    }
                                })
                        } else {
                            sc.resumeWithException(Exception(""))
                        }
                    }
                })
        }
    }

    /**
     * Sends a report and returns at once; both callbacks are empty, so a failed report is not
     * retried or surfaced.
     */
    private fun reportFix(clientId: String?, patchBuild: Int, success: Boolean, error: String) {
        val netMap = ModelNetMap("/orion-app-api/api/v1/orion/patch/report")
            .putParam("appType", "1")
            .putParam("build", DeviceInfo.getVersionCode())
            .putParam("clientId", clientId)
            .putParam("patchVersion", patchBuild)
            .putParam("isSuccess", success.toString())
            .putParam("remark", error)
            .putParam("reportTime", formatNow())
        T3UpgradeManager.getInstance().netProvider.request(
            netMap,
            object : NetCallback<Any> {

                override fun onError(requestId: String, code: Int, message: String) {
                }

                override fun onSuccess(requestId: String, code: Int, data: Any?, message: String) {
                }
            })
    }

    /**
     * Runs on GlobalScope, so the work is not tied to the caller's lifecycle.
     */
    fun work(clientId: String?) {
        GlobalScope.launch(Dispatchers.IO) {
            val localPatch = PatchWorker.fetchLocalPatch()
            localPatch?.apply {
                PatchWorker.applyPatch(this, clientId)
            }

            // Any exception from the version check or the download is caught here, leaving only
            // the local patch applied.
            kotlin.runCatching {
                fetchRemotePatch(localPatch, clientId)
            }.onSuccess {
                it.patchFile.run {
                    val to = File("${AppContext.getContext().cacheDir}${File.separator}robust", it.name)
                    copyTo(to, true)
                }
                // Applied after the local patch, so for a class that both patches list, the
                // redirect field ends up holding the remote patch object.
                PatchWorker.applyPatch(it, clientId)
            }
        }
    }
}
