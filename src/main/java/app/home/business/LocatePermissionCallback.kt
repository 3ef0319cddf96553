/*
 * Receives the result of the location and GPS permission request made by the location tap. Each
 * single grant or denial is forwarded to PermissionNotifier. After the GuardState step, onComplete
 * marks the departure as set by location, starts locating through the presenter and logs whether
 * each permission is now granted. Locating starts in onComplete whatever the outcome was.
 */
package app.home.business

import guard.GuardState
import app.log.logDefault
import app.permission.PermissionCallback
import app.permission.PermissionManager
import app.permission.PermissionNotifier
import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.baselib.track.entity.DepartureSetWay

class LocatePermissionCallback(val fragment: HomeFragment) : PermissionCallback {
    override fun onGranted(type: PermissionType) {
        PermissionNotifier.notifyGranted(this, type)
    }

    override fun onDenied(type: PermissionType) {
        PermissionNotifier.notifyDenied(this, type)
    }

    override fun onComplete() {
        GuardState.listener?.let { listener ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        fragment.departureWay = DepartureSetWay.LOCATION
        fragment.presenter.startLocation()
        logDefault(
            "HomeFragment",
            "onLocateClick->点击定位按钮申请权限的结果" +
                    "click location button permission result" +
                    "-Location: ${PermissionManager.isPermissionGranted(PermissionType.LOCATION)} " +
                    "GPS: ${PermissionManager.isPermissionGranted(PermissionType.GPS)}"
        )
    }
}
