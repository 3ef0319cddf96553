/*
 * Permission callback for the enterprise home page. Granted and denied results go to
 * PermissionNotifier together with this callback. onComplete, after the PendingRequestHolder
 * check, sets the departure setting way to location and starts location updates through the
 * presenter.
 */
package app.enterprise.home.callback

import guard.PendingRequestHolder
import app.permission.PermissionCallback
import app.permission.PermissionNotifier
import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.baselib.track.entity.DepartureSetWay

/**
 * 完成时将出发地设置方式置为定位，并通知 presenter 订阅定位更新。
 */
class LocationModeCallback(private val owner: EnterpriseFragment) : PermissionCallback {
    override fun onGranted(type: PermissionType?) = PermissionNotifier.notifyGranted(this, type)

    override fun onDenied(type: PermissionType?) = PermissionNotifier.notifyDenied(this, type)

    override fun onComplete() {
        val cb = PendingRequestHolder.callback
        if (cb != null) {
            val host = PendingRequestHolder.mode
            when (host) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.callback.signal(arrayOf(1))
                    // Modes "0" to "4" return here after signalling, while any other mode clears
                    // the callback and reaches the identical copy below, so both copies must be
                    // kept in step.
                    owner.departureSetWay = DepartureSetWay.LOCATION
                    owner.presenter.subscribeLocationUpdates()
                    return
                }
            }
            synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.callback = null
            }
        }
        owner.departureSetWay = DepartureSetWay.LOCATION
        owner.presenter.subscribeLocationUpdates()
    }
}
