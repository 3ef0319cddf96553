/*
 * A Runnable that reports device info for the current user. It turns the stored location into
 * latitude and longitude strings and encrypts a token read from private shared preferences. It
 * then passes these, with the car id and car number, to the upgrade manager's reportDeviceInfo.
 * The guard check runs before and after the coordinates are read.
 */
package app.shell.ad

import android.content.Context
import app.callback2.LocationStore
import app.callback2.ServiceRouter
import f.j.init.AppContext
import app.util2.ViewUtils2
import com.t3.upgrade.T3UpgradeManager
import guard.GuardState

class ReportDeviceInfoTask(carId: String, carNo: String, currentLocation: LocationStore.LocationInfo2) : Runnable {
    val carId: String = carId
    val carNo: String = carNo
    val currentLocation: LocationStore.LocationInfo2 = currentLocation

    override fun run() {
        // report to the guard handler for modes 0-4, otherwise clear it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        // Coordinates are passed in their default toString form and are not formatted to a fixed
        // precision.
        val latitude: String = currentLocation.lat.toString()
        val lonngititude: String = currentLocation.lng.toString()
        // report to the guard handler for modes 0-4, otherwise clear it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        // If the preference is missing, the empty default string is what gets encrypted.
        val accessToken: String = ViewUtils2.encrypt(AppContext.get().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
            .getString("String-xg_token", ""))
        T3UpgradeManager.getInstance()
            .reportDeviceInfo(ServiceRouter.getUserId(), latitude, lonngititude, carId, carNo, accessToken, "com.briletia.passenger")

    }
}
