/*
 * Moves the camera of a map passed in by the caller. Each override runs checkGuard and then
 * animates the camera, but only when the map is non-null, so a null map is ignored. Positions are
 * built from CameraState with a target, a zoom of 16 or 17 and two zero arguments, and most
 * animations last 500 ms.
 */
package app.map.address

import android.content.Context
import app.map.camera.CameraState
import app.map.camera.MapBoundsHolder
import com.alibaba.android.arouter.facade.annotation.Route
import com.t3.common.map.T3CameraUpdate
import com.t3.common.map.T3CameraUpdateFactory
import com.t3.common.map.T3Map
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.service.router.IMapFoundationService
import guard.GuardState

@Route(path = "/map_foundation/router_service")
class MapFoundationRouterService : IMapFoundationService {

    override fun init(context: Context?) {
        checkGuard()
    }

    override fun moveCameraTo(map: T3Map?, location: T3LatLng) {
        checkGuard()
        if (map != null) {
            map.animateCamera(newZoomUpdate(location), 500, null)
        }
    }

    /**
     * Only the target moves: the current zoom is kept and the map's default animation duration
     * applies.
     */
    override fun zoomToLocation(map: T3Map?, location: T3LatLng) {
        checkGuard()
        if (map != null) {
            map.animateCamera(T3CameraUpdateFactory.changeLatLng(location))
        }
    }

    /**
     * This zoom of 16 comes from newLatLngZoom, not from the full CameraState that newZoomUpdate
     * builds.
     */
    override fun animateToLocation(map: T3Map?, location: T3LatLng) {
        checkGuard()
        if (map != null) {
            map.animateCamera(T3CameraUpdateFactory.newLatLngZoom(location, 16f), 500, null)
        }
    }

    override fun animateToLatLng(map: T3Map?, location: T3LatLng, durationMs: Int) {
        checkGuard()
        // Only the target changes: the rider's zoom stays.
        map?.animateCamera(T3CameraUpdateFactory.changeLatLng(location), durationMs.toLong(), null)
    }

    /**
     * Animates to zoom 17 over 500 ms, handing the caller's callback to the map along with the
     * animation.
     */
    override fun animateCamera(map: T3Map?, location: T3LatLng, callback: T3Map.CancelableCallback?) {
        checkGuard()
        if (map != null) {
            map.animateCamera(T3CameraUpdateFactory.newCameraPosition(CameraState(location, 17f, 0f, 0f)), 500, callback)
        }
    }

    /**
     * Same position as moveCameraTo, but the duration comes from the caller.
     */
    override fun setMapZoom(map: T3Map?, location: T3LatLng, duration: Int) {
        checkGuard()
        if (map != null) {
            map.animateCamera(newZoomUpdate(location), duration.toLong(), null)
        }
    }

    override fun showUserLocation(map: T3Map?, location: T3LatLng) {
        checkGuard()
        if (map != null) {
            map.animateCamera(newZoomUpdate(location))
        }
    }

    /**
     * No marker is added here. It only animates to zoom 17 over 500 ms, like animateCamera without
     * a callback.
     */
    override fun addCenterMarker(map: T3Map?, location: T3LatLng) {
        checkGuard()
        if (map != null) {
            map.animateCamera(T3CameraUpdateFactory.newCameraPosition(CameraState(location,  17f, 0f, 0f)), 500, null)
        }
    }

    /**
     * Fits the camera to the bounds using the four padding values in the order received. No
     * overlay is drawn.
     */
    override fun drawRouteOverlay(map: T3Map?, bounds: MapBoundsHolder, southWestPaddingLeft: Int, northEastPaddingLeft: Int, southWestPaddingRight: Int, northEastPaddingRight: Int) {
        checkGuard()
        if (map != null) {
            map.animateCamera(T3CameraUpdateFactory.newLatLngBoundsRect(bounds, southWestPaddingLeft, northEastPaddingLeft, southWestPaddingRight, northEastPaddingRight), 500, null)
        }
    }

    /**
     * Builds the zoom-16 position shared by moveCameraTo, setMapZoom and showUserLocation.
     */
    fun newZoomUpdate(location: T3LatLng): T3CameraUpdate {
        return T3CameraUpdateFactory.newCameraPosition(CameraState(location, 16f, 0f, 0f))
    }

    // Signals the guard handler while a mode is set, otherwise clears the handler.
    private fun checkGuard() {
        val handler = GuardState.handler ?: return
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> handler.signal(arrayOf(1))
            else -> synchronized(GuardState.lock) {
                GuardState.handler = null
            }
        }
    }
}
