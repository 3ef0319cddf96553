/*
 * When a location permission request completes, it asks the routed location service for the
 * current address. The result goes to the fragment's presenter through a PresenterAddressCallback.
 * Granted and denied results are only forwarded to PermissionNotifier, together with this listener
 * and the permission type.
 */
package app.map.layout

import app.permission.PermissionCallback
import app.permission.PermissionNotifier
import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.map.fragment.SmartPointMapFragment
import com.briletia.passenger.map.fragment.SmartPointMapPresenter
import com.briletia.passenger.service.router.ILocationRouterService
import guard.GuardState

class LocationPermissionListener(
    val fragment: SmartPointMapFragment
) : PermissionCallback {

    override fun onComplete() {
        // Report to the guard observer, or drop it when the mode is unknown
        GuardState.observer?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> it.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.observer = null }
            }
        }
        // The cast throws ClassCastException if the fragment's presenter is not a
        // SmartPointMapPresenter.
        val presenter = fragment.presenter as SmartPointMapPresenter
        // ARouter resolves the ILocationRouterService implementation from its interface class, and
        // a new address request is made on each onComplete call.
        ARouter.getInstance()
            .navigation(ILocationRouterService::class.java)
            .requestCurrentAddress(PresenterAddressCallback(presenter))
    }

    override fun onGranted(type: PermissionType?) {
        PermissionNotifier.notifyGranted(this, type)
    }

    override fun onDenied(type: PermissionType?) {
        PermissionNotifier.notifyDenied(this, type)
    }
}
