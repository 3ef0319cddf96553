/*
 * Queues work on a job intent service that reads the user's current location when one is stored.
 * It fills a missing city or area code from the "t3_passanger" shared preferences, then reports
 * the user id, coordinates, codes and a stored token through T3UpgradeManager. Whether or not a
 * location existed, it then asks the home router service to open the service center. Callers use
 * enqueueWork, and the work runs later in onHandleWork.
 */
package com.briletia.passenger.shell

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import androidx.core.app.T3JobIntentService
import com.alibaba.android.arouter.launcher.ARouter
import com.t3.upgrade.T3UpgradeManager
import com.briletia.passenger.router.IHomeRouterService
import app.util2.ViewUtils2
import app.callback2.LocationStore
import app.callback2.ServiceRouter
import f.j.init.AppContext
import guard.GuardState
import kotlin.jvm.JvmStatic

/**
 * Passes the guard value to the callback for known modes; otherwise drops the callback.
 */
private fun checkGuard() {
    if (GuardState.callback != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback.dispatch(arrayOf(1))
                return
            }
        }
        // Reached only when the mode is none of the listed values; the callback is cleared under
        // GuardState.lock.
        synchronized(GuardState.lock) {
            GuardState.callback = null
        }
    }
}

class LaunchService : T3JobIntentService() {
    companion object {
        @JvmStatic
        public fun enqueueWork(context: Context, intent: Intent) {
            checkGuard()
            checkGuard()
            // JobIntentService expects one job id per service class, so 1000 must stay the same
            // for every enqueue of LaunchService.
            JobIntentService.enqueueWork(context, LaunchService::class.java, 1000, intent)
        }
    }

    override fun onHandleWork(intent: Intent) {
        checkGuard()
        val location = LocationStore.getUserCurrentLocation()
        location?.let { 
            var cityCode = location.cityCode
            if (cityCode.isNullOrEmpty()) {
                cityCode = ViewUtils2.encrypt(AppContext.get().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
                        .getString("String-" + "CITY_CODE", ""))
                // Written back so the location object keeps the fallback code; an empty stored
                // value still passes through ViewUtils2.encrypt.
                location.cityCode = cityCode
            }
        
            var adCode = location.adCode
            if (adCode.isNullOrEmpty()) {
                adCode = ViewUtils2.encrypt(AppContext.get().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
                        .getString("String-" + "AD_CODE", ""))
                location.adCode = adCode
            }
        
            val lat = location.lat.toString()
            val lng = location.lng.toString()
            checkGuard()
            val uId = ServiceRouter.getUserId()
            val tokenXg = ViewUtils2.encrypt(AppContext.get().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
                    .getString("String-xg_token", ""))
            T3UpgradeManager.getInstance().reportDeviceInfo(uId, lat, lng, cityCode, adCode, tokenXg, "com.briletia.passenger");
        }
        
    
        // Runs even when no location is stored, in which case the report is skipped.
        ARouter.getInstance().navigation(IHomeRouterService::class.java)?.openServiceCenter()
    }
}
