/*
 * Starts a vendor-specific request for the device's OAID when the object is first initialized, but
 * only if DeviceInfo holds no OAID yet and the API level is above 28. Manufacturer, brand, display
 * and system-property checks are tried in a fixed order, and only the first matching branch runs.
 * Most branches bind a vendor service with BIND_AUTO_CREATE and hand the connection to a callback
 * object, or just construct an object, so any ID arrives through code outside this object. The
 * Nubia branch instead queries a content provider synchronously and stores the ID in preferences
 * itself.
 */
package com.android.oaid

import android.content.ComponentName
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import app.common.AppCommonUtils
import app.common.AppPreferences
import app.common.DeviceInfo
import base.sdk.oaid.AddressListType
import base.sdk.oaid.AdRedPacketsHolder
import base.sdk.oaid.AuthenticationPickListener
import base.sdk.oaid.BeepCompletionListener
import base.sdk.oaid.BottomSheetResizer
import base.sdk.oaid.CloseClickListener
import base.sdk.oaid.DialogResizer
import app.oaid.OaidServiceConnection
import app.oaid.ReflectOaidReader
import app.util.CommonHelper
import f.j.init.AppContext
import java.util.Locale

/**
 * 获取OAID逻辑
 */
internal object OaIdGenerator {
    /**
     * Runs once, on first access to the object; SDK_INT > 28 means API 29 and later. Nothing here
     * retries, and exceptions from the package, bind, start and provider calls are caught and
     * ignored.
     */
    init {
        if (DeviceInfo.getOaId().isEmpty() && Build.VERSION.SDK_INT > 28) {
            //华为生成OAID
            if (AppCommonUtils.isHuaweiDevice()) {
                // Used only for the bind intent and overwritten by whichever package is found. If
                // none is installed, installed stays false and nothing is bound.
                var pkg = "com.huawei.hwid.tv"
                var installed = false
                try {
                    // Fetched inside the try, so a failure getting the global context or package
                    // manager also just leaves installed false.
                    val packageManager = AppContext.getContextGlobal().packageManager

                    // 未安装时 getPackageInfo 会抛出异常，此处视为 null 以便继续检查下一个包
                    fun packageInfoOrNull(packageName: String) = try {
                        // Flag 0 requests no extra package details; only whether the call succeeds
                        // matters here.
                        packageManager.getPackageInfo(packageName, 0)
                    } catch (e: PackageManager.NameNotFoundException) {
                        null
                    }

                    // Checks com.huawei.hwid, then com.huawei.hwid.tv, then com.huawei.hms, and
                    // keeps the first one installed. For example, a device with only
                    // com.huawei.hms installed binds to that package.
                    var info = packageInfoOrNull("com.huawei.hwid")
                    if (info != null) {
                        installed = true
                        pkg = "com.huawei.hwid"
                    } else {
                        info = packageInfoOrNull("com.huawei.hwid.tv")
                        if (info != null) {
                            installed = true
                            pkg = "com.huawei.hwid.tv"
                        } else {
                            info = packageInfoOrNull("com.huawei.hms")
                            if (info != null) {
                                installed = true
                                pkg = "com.huawei.hms"
                            }
                        }
                    }
                } catch (ignored: Exception) {
                }
                if (installed) {
                    // The intent names only an action and a package, so the system resolves the
                    // service inside the chosen package.
                    val intent =
                        Intent("com.uodis.opendevice.OPENIDS_SERVICE")
                    intent.setPackage(pkg)
                    try {
                        // The BottomSheetResizer instance receives the connection. The boolean
                        // bindService returns is not checked.
                        AppContext.getContextGlobal().bindService(
                            intent,
                            BottomSheetResizer(),
                            Context.BIND_AUTO_CREATE
                        )
                    } catch (ignored: Exception) {
                    }
                }
            } else {
                //小米生成OAID
                if ((Build.MANUFACTURER.equals("XIAOMI", ignoreCase = true)) || (Build.BRAND.equals(
                        "XIAOMI",
                        ignoreCase = true
                    ) ||
                            Build.BRAND.equals("REDMI", ignoreCase = true) || !AppCommonUtils.getSystemProperty(
                        "ro.miui.ui.version.name"
                    )
                        .isEmpty())
                ) {
                    // Reached by manufacturer XIAOMI, brand XIAOMI or REDMI, or a non-empty
                    // ro.miui.ui.version.name property. The instance is not kept, so this branch's
                    // only effect is whatever the constructor does.
                    ReflectOaidReader()
                }
                //OPPO、一加
                else if (AppCommonUtils.isOppoDevice() || Build.MANUFACTURER.equals(
                        "ONEPLUS",
                        ignoreCase = true
                    ) || Build.BRAND.equals("ONEPLUS", ignoreCase = true)
                ) {
                    // Reached through AppCommonUtils.isOppoDevice or a ONEPLUS manufacturer or
                    // brand. As above, only the constructor runs and the instance is dropped.
                    AuthenticationPickListener()
                }
                //VIVO、黑鲨
                else if (Build.MANUFACTURER.equals("VIVO", ignoreCase = true) || Build.BRAND.equals(
                        "VIVO",
                        ignoreCase = true
                    ) ||
                    !AppCommonUtils.getSystemProperty("ro.vivo.os.version").isEmpty() || Build.MANUFACTURER.equals(
                        "BLACKSHARK",
                        ignoreCase = true
                    ) ||
                    Build.BRAND.equals("BLACKSHARK", ignoreCase = true)
                ) {
                    // Reached by a VIVO or BLACKSHARK manufacturer or brand, or a non-empty
                    // ro.vivo.os.version property. The object is created and not kept.
                    AddressListType()
                }
                //Flyme
                else if ((Build.MANUFACTURER.equals(
                        "MEIZU",
                        ignoreCase = true
                    ) || Build.BRAND.equals(
                        "MEIZU",
                        ignoreCase = true
                    )
                            || Build.DISPLAY.uppercase(Locale.getDefault()).contains(
                        "FLYME"
                    ))
                ) {
                    // Reached by a MEIZU manufacturer or brand, or by FLYME anywhere in the
                    // upper-cased display string. For example, a display of "Flyme OS" becomes
                    // "FLYME OS" and matches.
                    AdRedPacketsHolder()
                }
                //华硕
                else if (Build.MANUFACTURER.equals("ASUS", ignoreCase = true) || Build.BRAND.equals(
                        "ASUS",
                        ignoreCase = true
                    )
                ) {
                    val asusIntent = Intent("com.asus.msa.action.ACCESS_DID")
                    // Explicit component: the package com.asus.msa.SupplementaryDID, with a class
                    // name that CommonHelper.concatTwoStrings builds from that package and the
                    // .SupplementaryDIDService suffix.
                    asusIntent.component = ComponentName(
                        "com.asus.msa.SupplementaryDID",
                        CommonHelper.concatTwoStrings(
                            "com.asus.msa.SupplementaryDID",
                            ".SupplementaryDIDService"
                        )
                    )
                    try {
                        // The DialogResizer instance receives the connection; a bind failure is
                        // swallowed and nothing else is tried.
                        AppContext.getContextGlobal()
                            .bindService(
                                asusIntent,
                                DialogResizer(),
                                Context.BIND_AUTO_CREATE
                            )
                    } catch (ignored: Exception) {
                    }
                }

                //联想生成OAID
                else if (Build.MANUFACTURER.equals("LENOVO", ignoreCase = true) || Build.BRAND.equals(
                        "LENOVO",
                        ignoreCase = true
                    ) || Build.BRAND.equals(
                        "ZUK",
                        ignoreCase = true
                    )
                ) {
                    // Targets the service by explicit package and class, so no action string is
                    // set.
                    val intent = Intent()
                    intent.setClassName(
                        "com.zui.deviceidservice",
                        "com.zui.deviceidservice.DeviceidService"
                    )
                    try {
                        AppContext.getContextGlobal().bindService(
                            intent,
                            BeepCompletionListener(), Context.BIND_AUTO_CREATE
                        )
                    } catch (ignored: Exception) {
                    }
                }
                //MOTOROLA
                else if (Build.MANUFACTURER.equals("MOTOLORA", ignoreCase = true) || Build.BRAND.equals(
                        "MOTOLORA",
                        ignoreCase = true
                    )
                ) {
                    // Same service and same connection type as the branch above, chosen when the
                    // manufacturer or brand equals MOTOLORA.
                    val intent = Intent()
                    intent.setClassName(
                        "com.zui.deviceidservice",
                        "com.zui.deviceidservice.DeviceidService"
                    )
                    try {
                        AppContext.getContextGlobal().bindService(
                            intent,
                            BeepCompletionListener(), Context.BIND_AUTO_CREATE
                        )
                    } catch (ignored: Exception) {
                    }
                }
                //三星生成OAID
                else if (Build.MANUFACTURER.equals("SAMSUNG", ignoreCase = true) || Build.BRAND.equals(
                        "SAMSUNG",
                        ignoreCase = true
                    )
                ) {
                    // Binds the service by explicit package and class; the OaidServiceConnection
                    // instance receives the connection.
                    val intent = Intent()
                    intent.setClassName(
                        "com.samsung.android.deviceidservice",
                        "com.samsung.android.deviceidservice.DeviceIdService"
                    )
                    try {
                        AppContext.getContextGlobal().bindService(
                            intent,
                            OaidServiceConnection(), Context.BIND_AUTO_CREATE
                        )
                    } catch (ignored: Exception) {
                    }
                }
                //努比亚生成OAID
                else if (Build.MANUFACTURER.equals("NUBIA", ignoreCase = true) || Build.BRAND.equals(
                        "NUBIA",
                        ignoreCase = true
                    )
                ) {
                    // Unlike the other branches, this one reads the ID on the calling thread and
                    // writes it straight to preferences.
                    var loader: ContentProviderClient? = null
                    try {
                        val uri = Uri.parse("content://cn.nubia.identity/identity")
                        loader = AppContext.getContextGlobal().contentResolver
                            .acquireContentProviderClient(uri)
                        if (loader != null) {
                            // Invokes the provider method getOAID with no argument and no extras,
                            // and gets back a Bundle or null.
                            val data = loader.call("getOAID", null, null)
                            // close() is available from API 24 and release() is used before that.
                            // The client is released before the Bundle is read, since only the
                            // returned object is needed afterwards.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                loader.close()
                            } else {
                                loader.release()
                            }

                            if (data != null) {
                                // Only a code of 0 leads to reading id. A missing code defaults to
                                // -1 and, like any other nonzero code, stores nothing.
                                if (data.getInt("code", -1) == 0) {
                                    val strOaId =
                                        data.getString("id")
                                    if (strOaId != null) {
                                        // Writes the id under device.oa.id in preference.system
                                        // with an asynchronous apply; a null id writes nothing.
                                        AppPreferences.getPreferences(
                                            "preference.system"
                                        ).edit()
                                            .putString("device.oa.id", strOaId)
                                            .apply()
                                    }
                                }
                            }
                        }
                    } catch (ignored: Exception) {

                    }
                }
                //其它手机
                else {
                    try {
                        // Fallback for any other device. It first starts MsaKlService with this
                        // app's package name and the runinset extra set to true, then binds
                        // MsaIdService separately below.
                        val intent = Intent("com.bun.msa.action.start.service")
                        intent.setClassName(
                            "com.mdid.msa",
                            "com.mdid.msa.service.MsaKlService"
                        )
                        intent.putExtra(
                            "com.bun.msa.param.pkgname",
                            AppContext.getContextGlobal().packageName
                        )
                        intent.putExtra("com.bun.msa.param.runinset", true)
                        // startService failures are caught, including the background-start
                        // restriction of newer API levels, and the bind below is still attempted.
                        AppContext.getContextGlobal().startService(intent)
                    } catch (ignored: Exception) {
                    }
                    // The bind intent carries the package-name extra but not the runinset extra.
                    val it = Intent("com.bun.msa.action.bindto.service")
                    it.setClassName(
                        "com.mdid.msa",
                        "com.mdid.msa.service.MsaIdService"
                    )
                    it.putExtra(
                        "com.bun.msa.param.pkgname",
                        AppContext.getContextGlobal().packageName
                    )
                    try {
                        // The CloseClickListener instance receives the connection if the bind
                        // succeeds.
                        AppContext.getContextGlobal().bindService(
                            it,
                            CloseClickListener(), Context.BIND_AUTO_CREATE
                        )
                    } catch (ignored: Exception) {
                    }
                }
            }
        }
    }
}
