package app.order.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.base.entity.ResultEntity
import com.briletia.passenger.module.entity.CityInfo
import com.briletia.passenger.service.entity.AddressEntity
import com.t3.common.map.entity.T3LatLng
import java.io.File
import java.io.RandomAccessFile
import app.log.prepareFile
import java.util.Date

/**
 * Small helpers shared by the address, order, payment and enterprise screens.
 */
object ActivityNavigator {

    /** Set while a destination row is being dragged. */
    @JvmField
    var isTouching = false

    /** Set while the destination page is leaving for another screen. */
    @JvmField
    var isNavigating = false

    private var busySince = 0L

    /** Busy for the 240 ms of a row add/remove animation after markBusy. */
    @JvmStatic
    fun isBusy(): Boolean = SystemClock.uptimeMillis() - busySince < 240L

    @JvmStatic
    fun markBusy() {
        busySince = SystemClock.uptimeMillis()
    }

    /** A city is usable once it has a city code. */
    @JvmStatic
    fun isValidCity(city: CityInfo?): Boolean = city != null && !TextUtils.isEmpty(city.cityCode)

    /** The city of an address; null when the address has no city code. */
    @JvmStatic
    fun cityInfoOf(address: AddressEntity?): CityInfo? {
        if (address == null || TextUtils.isEmpty(address.cityCode)) {
            return null
        }
        return CityInfo(address.cityCode, address.adCode, address.city, T3LatLng(address.lat, address.lng))
    }

    /** Two addresses at the same point. */
    @JvmStatic
    fun isSameAddress(first: AddressEntity?, second: AddressEntity?): Boolean =
        first != null && second != null && first.lat == second.lat && first.lng == second.lng

    /** A server result that succeeded (code 200) and carries data. */
    @JvmStatic
    fun isValidResult(result: ResultEntity<*>?): Boolean = result != null && result.code == 200 && result.data != null

    /** Date as stored in the database: milliseconds, or null for no date. */
    @JvmStatic
    fun parseTime(date: Date?): Long? = date?.time

    @JvmStatic
    fun isBlank(text: String?): Boolean = text == null || text.trim().isEmpty()

    @JvmStatic
    fun deleteRecursive(file: File) {
        file.deleteRecursively()
    }

    /**
     * Opens the app's page in an app market; [marketPackage] names the market app, empty for any.
     * Returns whether a market was opened.
     */
    @JvmStatic
    fun launchMarket(context: Context?, marketPackage: String?): Boolean {
        if (context == null) {
            return false
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        if (!TextUtils.isEmpty(marketPackage)) {
            intent.setPackage(marketPackage)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    /** Opens the system settings page of this app. */
    @JvmStatic
    fun openAppSettings(activity: Activity?) {
        if (activity == null) {
            return
        }
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        activity.startActivity(intent)
    }

    /** Opens [url] in the app's web view page; a [requestCode] of 0 or more waits for its result. */
    @JvmStatic
    @JvmOverloads
    fun openWebPage(activity: Activity?, url: String?, requestCode: Int = -1) {
        ARouter.getInstance().build("/t3go_web_view/home").withString("url", url).navigation(activity, requestCode)
    }

    /**
     * Checks this process's WebView data lock file (suffix "_<process>"); when it cannot be locked,
     * it is recreated, as AppContext.install does.
     */
    @JvmStatic
    fun configure(context: Context, suffix: String) {
        val file = File(context.dataDir, "app_webview$suffix/webview_data.lock")
        if (file.exists()) {
            try {
                RandomAccessFile(file, "rw").channel.tryLock().close()
            } catch (e: Exception) {
                file.prepareFile(true)
            }
        }
    }
}
