/*
 * A map fragment for route selection. It hosts a T3TextureMapView, gets a PassengerNavi route
 * manager from the static mapProvider, and forwards MapStateCallback calls (city name, padding,
 * notice, clear) to that manager's selectManager. mapProvider and lastLatLng must be set before
 * the view is created, because initView2 reads them; onDestroy resets both to null. Route
 * selection only starts in setCallback, once both the route manager and the map exist. Passenger
 * markers are kept in a local list so that each new batch replaces the previous one.
 */
package app.map.base2

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.t3.common.map.T3TextureMapView
import com.t3.common.map.entity.T3LatLng
import com.briletia.componnetmaplib.R
import com.briletia.passenger.base.entity.vo.LocationVO
import com.briletia.passenger.base.entity.vo.LocationVO.LocationVOType
import com.briletia.passenger.map.view.IconfontTextView
import com.briletia.passenger.module.order.ISctxMapProvider
import com.briletia.passenger.service.router.IMapFoundationService
import app.common.ScreenUtils2
import app.log.isValidLatLng
import app.log.logDefault
import app.map.passenger.PassengerNavi
import app.map.passenger.SelectRouteAdapter
import app.map.recommend.MarkerFactory
import guard.GuardState
import f.j.init.AppContext
import app.map.marker.BubbleMarkerOptions
import app.map.marker.MapMarker

open class SelectRouteMapFragment : BaseMapFragment(), MapStateCallback {
    companion object {
        private const val TAG = "SelectRouteMapFragment"

        /**
         * This is shared across instances and cleared in onDestroy, so it must be set again before
         * each new fragment's view is created.
         */
        @JvmField
        var mapProvider: ISctxMapProvider? = null
        /**
         * If this holds a valid coordinate, initView2 moves the camera there; onDestroy clears it.
         */
        @JvmField
        var lastLatLng: T3LatLng? = null
    }

    /**
     * This stays null when mapProvider is missing or returns no route view, so every later use is
     * null-safe.
     */
    var routeManager: PassengerNavi? = null
    /**
     * It is stored by setCallback even when route selection cannot be started.
     */
    @JvmField var callback: MapStateCallback.CallbackToken? = null
    /**
     * These markers come from the last showPassengerMarkers call; they are removed from the map
     * and the list is cleared before a new batch is added.
     */
    private val markers = mutableListOf<MapMarker>()

    override fun getLayoutId() = R.layout.fragment_sctx

    override fun initView2(root: View, savedInstanceState: Bundle?) {
        // 存在待处理请求时：模式为"0"~"4"则分发，否则清空
        if (GuardState.pending != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.pending?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.pending = null
                }
            }
        }
        mapView = root.findViewById<T3TextureMapView>(R.id.map)
        initMap(savedInstanceState)
        if (GuardState.pending != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.pending?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.pending = null
                }
            }
        }
        // The camera move goes through the map foundation service obtained from ARouter, and is
        // skipped when lastLatLng is null or invalid.
        lastLatLng?.let {
            if (it.isValidLatLng()) ARouter.getInstance().navigation(IMapFoundationService::class.java).moveCameraTo(map, it)
        }

        val provider = mapProvider
        if (provider == null) {
            logDefault(TAG, "initListener->:mISctxMapProvider is null")
        } else {
            val manager = provider.getRouteView()
            routeManager = manager
            if (manager == null) {
                logDefault(TAG, "mPassengerRouteManager->:mPassengerRouteManager is null")
            } else {
                // The adapter wraps the manager and a callback bound to this fragment, so that
                // route-selection events from selectManager reach this fragment.
                val selectCallback = SelectRouteMapCallback(this)
                manager.selectManager?.setPassengerSelectRouteCallback(
                    SelectRouteAdapter(manager, selectCallback)
                )
            }
        }
        logDefault(TAG, "选择路线-->afterViewCreate")
    }

    override fun isLocationAllowed(): Boolean {
        if (GuardState.pending != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.pending?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.pending = null
                }
            }
        }
        return false
    }

    override fun onMapReady() {
        if (GuardState.pending != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.pending?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.pending = null
                }
            }
        }
        // onDestroy also calls this method, so route selection is stopped on teardown too.
        routeManager?.selectManager?.stopPassengerSelectRoute()
    }

    override fun setCallback(callback: MapStateCallback.CallbackToken) {
        if (GuardState.pending != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.pending?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.pending = null
                }
            }
        }
        this.callback = callback
        val manager = routeManager
        // Auto zoom is turned off, the map is handed to the manager, and only then does selection
        // start; nothing happens if either the manager or the map is null.
        if (manager != null && map != null) {
            manager.routeManager.setAutoZoomToSpanEnable(false)
            manager.initMap(map)
            manager.selectManager?.startPassengerSelectRoute()
        }
    }

    override fun setCityName(cityName: String?) {
        if (GuardState.pending != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.pending?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.pending = null
                }
            }
        }
        if (routeManager != null) {
            // TextUtils.isEmpty is true for both null and an empty string, so selectRoute never
            // receives either.
            if (!TextUtils.isEmpty(cityName)) {
                routeManager?.selectManager?.selectRoute(cityName)
            }
        }
    }

    /**
     * 设置路线边距（dp），为0时使用默认值
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        var left = left
        var top = top
        var right = right
        var bottom = bottom
        // Each side that is zero falls back to its own default in dp: left and top 75, right 150,
        // bottom 250. For example, (0, 20, 0, 0) becomes (75, 20, 150, 250) before conversion.
        if (left == 0) {
            left = 75
        }
        if (top == 0) {
            top = 75
        }
        if (right == 0) {
            right = 150
        }
        if (bottom == 0) {
            bottom = 250
        }
        // The values are converted from dp to px only when a route manager exists; otherwise the
        // padding is dropped.
        if (routeManager != null) {
            left = ScreenUtils2.dp2px(AppContext.getContext(), left)
            top = ScreenUtils2.dp2px(AppContext.getContext(), top)
            right = ScreenUtils2.dp2px(AppContext.getContext(), right)
            bottom = ScreenUtils2.dp2px(AppContext.getContext(), bottom)
            routeManager?.selectManager?.setNavigationLineMargin(left, top, right, bottom)
            // zoomToSpan is called after the margins are set, so the camera fits the route using
            // the new margins.
            routeManager?.selectManager?.zoomToSpan()
        }
    }

    override fun clearMap() {
        if (GuardState.pending != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.pending?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.pending = null
                }
            }
        }
        // This only asks selectManager to refresh the route; the passenger markers and their list
        // are left untouched.
        routeManager?.selectManager?.refreshSelectRoute()
    }

    override fun showPassengerMarkers(passengerMarkers: Array<LocationVO?>?) {
        if (GuardState.pending != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.pending?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.pending = null
                }
            }
        }
        // A null array returns before the old markers are removed, so they stay on the map. An
        // empty array removes them and adds none.
        if (passengerMarkers == null) {
            return
        }
        if (GuardState.pending != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.pending?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.pending = null
                }
            }
        }
        if (markers.isNotEmpty()) {
            markers.forEach { it.remove() }
            markers.clear()
        }
        for (marker in passengerMarkers) {
            if (GuardState.pending != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.pending?.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.pending = null
                    }
                }
            }
            // Entries are skipped if they are null, have no latLng, or have a latitude or
            // longitude of exactly 0.0. For example, lat 0.0 with lng 120.1 is dropped.
            if (marker == null || marker.latLng == null || marker.latLng!!.lat == 0.0 || marker.latLng!!.lng == 0.0) {
                continue
            }
            val view: BubbleMarkerOptions
            // Origin and destination get their own dot icons and titles; every other type uses the
            // small marker icon with no title.
            when (marker.type) {
                LocationVOType.ORIGIN -> {
                    view = createMarkerView(marker, R.drawable.icon_origin_dot).apply { title = "起始点" }
                }
                LocationVOType.DEST -> {
                    view = createMarkerView(marker, R.drawable.icon_dest_dot).apply { title = "终达点" }
                }
                else -> {
                    view = createMarkerView(marker, R.drawable.icon_marker_small)
                }
            }
            // The options are built hidden and then shown here. The LocationVO is attached to the
            // AMap marker so it can be read back from the marker, and the marker is tracked for
            // removal on the next call.
            MarkerFactory.instance2!!.addMarker(map!!, view).apply {
                show()
                amapMarker?.setObject(marker)
            }.also { markers.add(it) }
            // The listener consumes every marker click by returning true, and it is set again on
            // each pass through the loop.
            map!!.setOnMarkerClickListener { true }
        }
    }

    override fun showNotice(notice: String?) {
        // This does nothing without a route manager; null or empty notices are also ignored.
        if (routeManager == null) {
            return
        }
        if (!TextUtils.isEmpty(notice)) {
            routeManager?.selectManager?.setRouteFocus(notice)
        }
    }

    fun createMarkerView(marker: LocationVO, res: Int): BubbleMarkerOptions {
        // The layout is inflated with mapView as the parent for layout params but is not attached
        // to it, because attachToRoot is false.
        val view = LayoutInflater.from(context).inflate(
            R.layout.bubble_map_walk_gudie_book_wait,
            mapView,
            false
        ).apply {
            val bubbleInfo = findViewById<TextView>(R.id.tv_bubble_info)
            // The address and info text views are hidden, so only the icon image is visible.
            findViewById<IconfontTextView>(R.id.tv_address_name).visibility = View.GONE
            bubbleInfo.visibility = View.GONE
            findViewById<ImageView>(R.id.img_location).setImageResource(res)
        }
        // The builder takes longitude first, then latitude; latLng is non-null here only because
        // showPassengerMarkers filters out null entries before calling.
        return BubbleMarkerOptions.BubbleMarkerOptionsBuilder(
            marker.latLng!!.lng,
            marker.latLng!!.lat
        ).apply {
            this.view = view
            alpha = 1.0f
            // The marker starts hidden, and the caller shows it after adding it to the map.
            visible = false
            anchorU = 0.32f
            anchorV = 0.46f
        }.build()
    }

    override fun onDestroy() {
        if (GuardState.pending != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.pending?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.pending = null
                }
            }
        }
        // super.onDestroy runs first. onMapReady then stops route selection, and the static
        // provider and position are cleared so that the next instance does not reuse them.
        super.onDestroy()
        onMapReady()
        lastLatLng = null
        mapProvider = null
        logDefault(TAG, "选择路线-->onDestroy")
    }
}
