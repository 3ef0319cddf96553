/*
 * Collects device and app facts, such as identifiers, MAC address, version, process name, carrier,
 * ABIs and storage folders, and also offers soft keyboard and click-throttling helpers. Each
 * identifier getter first checks hasPrivacyGrant and gives "" without it. If a value is already
 * stored through a Preference delegate it returns that value; otherwise it queries the system and
 * stores only a non-empty result. getDeviceId chains getImei, getDeviceMacAddress, the Bluetooth
 * address and a digit string built from Build fields, then hashes the result with a random UUID.
 * The three click guards share an 800 ms window but keep their timestamps in different places.
 */
package app.common

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat

import com.t3.common.R
import com.t3.common.delegate.Preference
import com.t3.common.model.EnvironmentType
import com.t3.common.utils.SecretUtil
import app.common.AppPreferences.appEnvironment
import app.common.AppPreferences.getPreferences

import app.callback.ResultCallback
import f.j.init.AppContext.getContextGlobal
import app.log.logErrorStack
import app.log.logWithDefaultType
import app.log.prepareFile

import java.io.File
import java.net.NetworkInterface
import java.util.Collections
import java.util.UUID

import kotlin.jvm.JvmOverloads

object DeviceInfo {
/**
 * Declared before privacyHasGrant and hasPrivacyGrant because object fields initialize top to
 * bottom, and hasPrivacyGrant reads through this delegate while the object is being built.
 */
private val privacyPreference = Preference("app.privacy.grant", false, "preference.system")
var privacyHasGrant by privacyPreference

// 启动时读取的隐私授权状态，获取设备标识前都要检查
var hasPrivacyGrant = privacyHasGrant

/**
 * Starts true whatever the stored grant is, and is separate from hasPrivacyGrant, which is the
 * only flag the identifier getters check; change it through setPrivacyGranted so listeners hear
 * about it.
 */
@JvmField
var privacyGranted = true
/**
 * A set, so adding the same callback twice keeps one entry; the order in which callbacks are
 * notified is not defined.
 */
val privacyListeners = HashSet<ResultCallback<Boolean>>()
/**
 * Notifies only on a real change, so setting true when already true calls nothing; each callback
 * runs synchronously on the caller's thread.
 */
fun setPrivacyGranted(set: Boolean) {
    if (privacyGranted != set) {
        privacyGranted = set
        privacyListeners.forEach {
            it.call(set)
        }
    }
}

/**
 * valueOf needs an exact, case-sensitive match with an enum constant name, so any other stored
 * text, including an empty string, falls back to PRODUCT.
 */
fun getEnvironmentType() = try {
    EnvironmentType.valueOf(appEnvironment)
} catch (e: Exception) {
    EnvironmentType.PRODUCT
}

fun isMainThread(): Boolean {
    return Thread.currentThread() == Looper.getMainLooper().thread
}

/**
 * ==  偏好存储的键定义 == begin
 */
var deviceMeId: String by Preference("device.me.id", "", "preference.system")
var deviceMeIdAssistant: String by Preference("device.me.assistant", "", "preference.system")
var deviceIdentification: String by Preference("device.id", "", "preference.system")
var phoneImei: String by Preference("device.imei", "", "preference.system")
var phoneImeiAssistant: String by Preference("device.imei.assistant", "", "preference.system")
/**
 * Holds the MAC address in the form produced by SecretUtil.encode, not the plain address; read it
 * through getDeviceMacAddress.
 */
var deviceMac: String by Preference("device.mac", "02:00:00:00:00:00", "preference.system")

/**
 * Returns the in-memory cache and queries only when the cache is empty or holds the placeholder.
 * It tries WifiInfo first and then the wlan0 interface. Only a usable address is written to both
 * the cache and the encoded preference, so a failed lookup is tried again on the next call.
 */
@SuppressLint("HardwareIds")
fun getDeviceMacAddress(): String {
    if (!hasPrivacyGrant) {
        logWithDefaultType("zdd", "privacy has not grant")
        return ""
    }
    if (("02:00:00:00:00:00" == cachedMacAddress) || cachedMacAddress.isEmpty()) {
        val wifiManager = getContextGlobal().applicationContext
            .getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return cachedMacAddress
        val wifiInfo = wifiManager.connectionInfo ?: return cachedMacAddress
        var macAddress: String? = wifiInfo.macAddress
        if (macAddress.isNullOrEmpty() || "02:00:00:00:00:00" == macAddress) {
            try {
                // Only the interface named wlan0 (any case) is read, and the loop stops after it.
                for (networkInterface in Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (!networkInterface.name.equals("wlan0", ignoreCase = true)) {
                        continue
                    }
                    val name = StringBuilder()
                    // With no hardware address it returns the current cache straight away,
                    // skipping the storing step below.
                    val bA = networkInterface.hardwareAddress ?: return cachedMacAddress
                    for (b in bA) {
                        // Formatter prints a Byte as two unsigned hex digits, so bytes 0x1A and
                        // 0xFF build "1A:FF:", and the trailing colon is then removed to give
                        // "1A:FF".
                        name.append(String.format("%02X:", b))
                    }
                    if (name.isNotEmpty()) {
                        name.deleteCharAt(name.length - 1)
                    }
                    if (name.isNotEmpty()) {
                        macAddress = name.toString()
                    }
                    break
                }
            } catch (exception: Exception) {
                // Setting the placeholder here makes the check below skip storing anything.
                macAddress = "02:00:00:00:00:00"
            }
        }
        if (!macAddress.isNullOrEmpty() && "02:00:00:00:00:00" != macAddress) {
            deviceMac = SecretUtil.encode(macAddress)
            cachedMacAddress = macAddress
        }
    }
    return cachedMacAddress
}

/**
 * Must stay after deviceMac: it decodes the stored value once, when the object initializes, and
 * that delegate has to exist by then.
 */
private var cachedMacAddress: String = SecretUtil.decode(deviceMac)
/**
 * ==  偏好存储的键定义 == end
 */

var userAgent: String by Preference("user.agent", "", "preference.system")

var deviceAndroidId: String by Preference("device.android", "", "preference.system")

var deviceOaId: String by Preference("device.oa.id", "", "preference.system")

/**
 * Computed once at object initialization, using the internal files folder when getExternalFilesDir
 * returns null.
 */
val rootPath: String =
    getContextGlobal().getExternalFilesDir("")?.absolutePath
        ?: getContextGlobal().filesDir.absolutePath

private var logRootPath = ""

/**
 * Reads android_id from Settings.System, and any exception or null gives "". The filtered value is
 * never stored, so the query runs again on every call until a usable ID appears.
 */
fun getAndroidId(): String {
    if (!hasPrivacyGrant) {
        logWithDefaultType("zdd", "privacy has not grant")
        return ""
    }
    if (deviceAndroidId.isEmpty()) {
        val androidId = try {
            Settings.System.getString(getContextGlobal().contentResolver, "android_id") ?: ""
        } catch (e: Exception) {
            ""
        }
        // 过滤部分设备上固定返回的无效 Android ID
        val id = if ("9774d56d682e549c" != androidId) androidId else ""
        if (id.isNotEmpty()) {
            deviceAndroidId = id
        }
    }
    return deviceAndroidId
}

/**
 * Reads the primaryCpuAbi field by reflection. On any failure abi is null, and toString then
 * returns the text "null".
 */
fun getPrimaryCpuAbi(): String {
    val abi = try {
        Class.forName(getContextGlobal().applicationInfo::class.java.name)
            .getField("primaryCpuAbi").get(getContextGlobal().applicationInfo)
    } catch (e: Exception) {
        logErrorStack("zdd", e)
        null
    }
    return abi.toString()
}

@SuppressLint("PrivateApi")
fun getChannel(): String {
    val channelClass = "com.android.channel.ChannelUtil"
    val method = "getChannel"
    // Any result that is not a String, including null, makes getChannel return "".
    val ctrlValue = invokeStaticMethodByName(
            channelClass,
            method,
            arrayOf(Context::class.java),
            arrayOf(getContextGlobal())
    )
    return if (ctrlValue is String) ctrlValue else ""
}

@JvmStatic
fun getVersionCode(): Long {
    // API 28 and later read longVersionCode; older versions widen the int versionCode.
    return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1)
        getContextGlobal().packageManager.getPackageInfo(getContextGlobal().packageName, 0).longVersionCode
    else
        getContextGlobal().packageManager.getPackageInfo(getContextGlobal().packageName, 0).versionCode.toLong()
}

@JvmStatic
fun getVersionName(): String {
    return getContextGlobal().packageManager.getPackageInfo(getContextGlobal().packageName, 0).versionName ?: ""
}

@JvmStatic
@SuppressLint("PrivateApi")
fun getProcessName(): String {
    // API 28 and later use the public Application.getProcessName; older versions call
    // ActivityThread by reflection. A null or empty name falls through to the pid scan below.
    var process = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
        Application.getProcessName()
    } else {
        val activityThreadClass = "android.app.ActivityThread"
        val method = "currentProcessName"
        invokeStaticMethodByName(activityThreadClass, method, null, null) as? String
    }
    if (!process.isNullOrEmpty()) {
        return process
    }

    try {
        val manager = getContextGlobal().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null process list or any other failure is caught and logged, and the method then
        // returns "".
        for (processInfo in manager.runningAppProcesses) {
            if (processInfo.pid == Process.myPid()) return processInfo.processName
        }
    } catch (e: Exception) {
        logErrorStack("getCurProcessName", e)
    }

    return ""
}

/*
    依次尝试 IMEI、MAC 地址、蓝牙地址作为设备标识，
    都取不到时用设备参数拼接，再加随机 UUID 取 md5 后存储，下次直接读取。
*/
@Suppress("SpellCheckingInspection")
@SuppressLint("HardwareIds")
fun getDeviceId(): String {
    // Once deviceIdentification is stored it is returned as is, so the value generated the first
    // time stays the same on later calls.
    if (!hasPrivacyGrant) {
        logWithDefaultType("zdd", "privacy has not grant")
        return ""
    }
    if (deviceIdentification.isEmpty()) {
        // getImei and getDeviceMacAddress may store their own values as a side effect of this
        // call.
        var id = getImei()
        try {
            if (id.isEmpty()) id = getDeviceMacAddress()
            // A placeholder MAC address also falls through to the Bluetooth address.
            if (id.isEmpty() || "02:00:00:00:00:00" == id) {
                val bluetoothManager = getContextGlobal().getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
                id = bluetoothManager?.adapter?.address ?: ""
            }
            if (id.isEmpty()) {
                // Builds "35" followed by the last digit of the length of each of 13 Build fields,
                // giving 15 characters; for example, a BOARD of length 7 adds "7".
                id = "35" + Build.BOARD.length % 10 + Build.BRAND.length % 10 +
                        Build.CPU_ABI.length % 10 + Build.DEVICE.length % 10 +
                        Build.DISPLAY.length % 10 + Build.HOST.length % 10 +
                        Build.ID.length % 10 + Build.MANUFACTURER.length % 10 +
                        Build.MODEL.length % 10 + Build.PRODUCT.length % 10 +
                        Build.TAGS.length % 10 + Build.TYPE.length % 10 +
                        Build.USER.length % 10
            }
            //random uuid
            val nonce = UUID.randomUUID()
            // The random UUID means the same hardware ID gives a different hash on empty storage,
            // so only the stored value keeps the ID stable. Any exception leaves
            // deviceIdentification empty, so the next call tries again.
            val uniqueId = "$id:$nonce"
            deviceIdentification = AppCommonUtils.md5(uniqueId)
        } catch (e: Exception) {
            logErrorStack("zdd", e)
        }
    }
    return deviceIdentification
}

/**
 * 可用的下载目录
 */
fun getDownloadDir(): String {
    val f = File(rootPath + File.separator + "download")
    f.prepareFile(false)
    return f.absolutePath
}

@JvmStatic
@Suppress("HasPlatformType")
@SuppressLint("HardwareIds", "MissingPermission")
fun getImei(): String {
    if (!hasPrivacyGrant) {
        logWithDefaultType("zdd", "privacy has not grant")
        return ""
    }
    // A stored IMEI is returned on any SDK, and the early returns below skip storing anything.
    if (phoneImei.isEmpty()) {
        val tm = getContextGlobal().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // Above P (API 29 and up) it returns "" without querying; on older versions
        // READ_PHONE_STATE must be granted.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return ""
        } else {
            if (ContextCompat.checkSelfPermission(getContextGlobal(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return ""
            }
        }
        if (tm != null) {
            // Tries getImei by reflection, then getDeviceId by reflection, then the deviceId
            // property; the first non-null String wins.
            val id = invokeMethod(tm, "getImei") as? String ?: invokeMethod(tm, "getDeviceId") as? String ?: tm.deviceId ?: ""
            if (id.isNotEmpty()) {
                phoneImei = id
            }
        }
    }
    return phoneImei
}

@JvmStatic
@JvmOverloads
fun getLogDir(logRoot: String = ""): String {
    // The first call that passes a non-empty root fixes logRootPath, and later roots are ignored;
    // for example "/sdcard/app/" becomes "/sdcard/app".
    if (logRootPath.isEmpty()) {
        logRootPath = logRoot.removeSuffix(File.separator)
    }
    // Permission is checked on every call, so without WRITE_EXTERNAL_STORAGE logs go to
    // rootPath/full_log even after a custom root is set.
    val logDir = if (logRootPath.isNotEmpty() &&
        ContextCompat.checkSelfPermission(getContextGlobal(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    ) {
        //精确定位到存储权限是同意的
        File(logRootPath + File.separator + "full_log")
    } else {
        File(rootPath + File.separator + "full_log")
    }
    logDir.prepareFile(false)
    return logDir.absolutePath
}

fun getMeid(): String {
    if (!hasPrivacyGrant) {
        logWithDefaultType("zdd", "privacy has not grant")
        return ""
    }
    // Unlike getImei there is no SDK check, only READ_PHONE_STATE. A denied permission is logged
    // and leaves the stored value empty.
    if (deviceMeId.isEmpty()) {
        val tm = getContextGlobal().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            ?: return ""
        val meid = if (ContextCompat.checkSelfPermission(
                    getContextGlobal(),
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            )
                invokeMethod(tm, "getMeid") as? String
            else {
                logWithDefaultType("zdd", "permission denied")
                null
            }
        if (!meid.isNullOrEmpty()) {
            deviceMeId = meid
        }
    }
    return deviceMeId
}

//获取匿名设备标识符
fun getOaId(): String {
    if (!hasPrivacyGrant) {
        logWithDefaultType("zdd", "privacy has not grant")
        return ""
    }
    if (deviceOaId.isEmpty()) {
        // Fills the value from the "preference.system" store under "device.oa.id", the same names
        // the deviceOaId delegate uses, and stays "" if nothing is stored there.
        deviceOaId = getPreferences("preference.system").
        getString("device.oa.id", "") ?: ""
    }
    return deviceOaId
}

fun getCarrierName(): String {
    val manager = getContextGlobal().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    // A known SIM operator code returns its carrier name at once; otherwise the name is
    // simOperatorName, and the default text is used only when simOperator is null.
    var carrierName = manager?.simOperator?.let {
        val operatorCarrier = getCarrierByOperator(it)
        if (operatorCarrier.isNotEmpty()) {
            return operatorCarrier
        }
        manager.simOperatorName
    } ?: "未知运行商"


    // The network operator is checked second: a known code returns at once, and otherwise a
    // non-null networkOperator replaces the SIM-based name with networkOperatorName.
    carrierName = manager?.networkOperator?.let {
        val operatorCarrier = getCarrierByOperator(it)
        if (operatorCarrier.isNotEmpty()) {
            return operatorCarrier
        }
        manager.networkOperatorName
    } ?: carrierName
    return carrierName
}

/**
 * 获取支持的 abis 相关
 */
fun getSupportedAbis(): String {
    val supportedAbis = Build.SUPPORTED_ABIS
    return supportedAbis.joinToString(",")
}

/**
 * Only these operator codes map to names; any other code gives "", so callers fall back to the
 * names reported by TelephonyManager.
 */
private fun getCarrierByOperator(operator: String): String = when (operator) {
    "46001", "46006", "46009" -> "中国联通"
    "46003", "46005", "46011" -> "中国电信"
    "46000", "46002", "46004", "46007" -> "中国移动"
    else -> ""
}

/**
 * 隐藏当前焦点 View 的软键盘
 */
fun Activity.hideCurrentFocusKeyboard(): Boolean {
    // With no focused view it returns false without touching the input method.
    val focusView = currentFocus ?: return false
    return focusView.hideKeyboard()
}

fun View.hideKeyboard(): Boolean {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    return imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * One timestamp shared by every isFastClick caller in the process.
 */
private var lastClickTime: Long = 0

/**
 * 防快速点击框架
 */
@JvmStatic
fun isFastClick(): Boolean {
    // lastClickTime is updated only on accepted clicks: with a last click at 1000 and now 1500 the
    // interval is 500, so it returns true and the stored time stays 1000. A zero or negative
    // interval counts as not fast and resets the time.
    val currentTime = System.currentTimeMillis()
    val timeInterval = currentTime - lastClickTime
    // 两次点击间隔小于 800 毫秒视为快速点击
    return if (0 < timeInterval && timeInterval < 800) {
        true
    } else {
        lastClickTime = currentTime
        false
    }
}

/**
 * 防快速点击框架
 */
fun isViewFastClick(view: View): Boolean {
    try {
        val currentClickTime = System.currentTimeMillis()
        // The timestamp is kept per view under this tag key. The first click finds no Long, so it
        // is accepted and stored; rejected clicks do not refresh the stored time.
        val lastClickViewTime = view.getTag(R.id.tag_view_onclick_timestamp)
        if (lastClickViewTime is Long && (currentClickTime - lastClickViewTime) < 800)
            return true
        view.setTag(R.id.tag_view_onclick_timestamp, currentClickTime)
    } catch (e: Exception) {
        logErrorStack("zdd", e)
    }
    return false
}

/**
 * 以对象的 hashCode 记录上次时间，间隔小于 800 毫秒视为重复点击
 */
fun isRepeatedClick(any: Any): Boolean {
    try {
        val currentOpenActivityTime = System.currentTimeMillis()
        // The key is hashCode, so equal strings share one entry, and different objects with the
        // same hash also share one.
        val currentActivityHash = any.hashCode()
        // The times map belongs to ActivityStack.lifecycleTracker, so entries written here sit
        // beside that tracker's own data.
        ActivityStack.lifecycleTracker.activityTimes[currentActivityHash]?.let {
            if ((currentOpenActivityTime - it) < 800)
                return true
        }
        ActivityStack.lifecycleTracker.activityTimes[currentActivityHash] = currentOpenActivityTime
    } catch (e: Exception) {
        logErrorStack("zdd", e)
    }
    return false
}

fun View.showKeyboard(): Boolean {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Uses SHOW_FORCED and returns what the input method manager reports.
    return imm.showSoftInput(this, InputMethodManager.SHOW_FORCED)
}

// Other names callers use: the soft keyboard of a view, and of an activity's focused view
@JvmStatic fun hideSoftInput(view: View) = view.hideKeyboard()
@JvmStatic fun showSoftInput2(view: View) = view.showKeyboard()
/**
 * A null activity, or one with no focused view, gives false.
 */
fun hideKeyboard(activity: Activity?) = activity?.hideCurrentFocusKeyboard() ?: false
/**
 * The tag is keyed by its hashCode, so calls with equal text share a single 800 ms window.
 */
fun isFastDoubleClick(tag: String) = isRepeatedClick(tag)
}
