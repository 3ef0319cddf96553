/*
 * Runs startup work that depends on the stored user location. After settling any pending request,
 * it reads the current location, fills a missing city or area code from preferences, and queues a
 * device-info report on the main executor. It then asks the home router service, if one is
 * available, to open the service center. Without a stored location the report is skipped, but the
 * service-center call still happens.
 */
package app.launch2

import android.text.TextUtils
import app.callback2.LocationStore
import app.log.logDefault
import guard.PendingRequestHolder
import app.shell.ad.ReportDeviceInfoTask
import app.threading.ThreadPools
import app.util2.PreferenceStore
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.router.IHomeRouterService

object LocationInitTask : Runnable {

    override fun run() {
        // 模式为 0~4 时提交挂起请求，否则清空
        var handled = false
        if (PendingRequestHolder.pendingRequest != null) {
            handled = true
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        // If the first check already submitted or cleared the request, this check is skipped.
        if (!handled && PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        val userCurrentLocation = LocationStore.getUserCurrentLocation()
        logDefault("InitIntentService", "userCurrentLocation=$userCurrentLocation")
        userCurrentLocation?.let {
            var cityCode = it.cityCode
            var adCode = it.adCode
            // The PreferenceStore is created only when a code is missing, and reused for the
            // second lookup. With cityCode "" and a non-empty adCode, only CITY_CODE is read. A
            // code missing from preferences falls back to "".
            var pref: PreferenceStore? = null
            if (TextUtils.isEmpty(cityCode)) {
                pref = PreferenceStore()
                cityCode = pref.getStringOr("CITY_CODE", "")
            }
            if (TextUtils.isEmpty(adCode)) {
                adCode = (pref ?: PreferenceStore()).getStringOr("AD_CODE", "")
            }
            logDefault("InitIntentService", "cityCode=$cityCode;adCode=$adCode")
            // The report receives both codes after the fallback, plus the location object itself.
            ThreadPools.getInstance().getMainExecutor().execute(ReportDeviceInfoTask(cityCode!!, adCode!!, it))
        }
        val iHomeRouterService = ARouter.getInstance().navigation(IHomeRouterService::class.java)
        iHomeRouterService?.let {
            logDefault("InitIntentService", "请求全局global -> sidebars ， businessLine")
            it.openServiceCenter()
        }
    }
}
