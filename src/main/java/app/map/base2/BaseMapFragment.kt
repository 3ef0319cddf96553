/*
 * Provides a fragment base that owns a texture map view, forwards the fragment's lifecycle calls
 * to it, and configures the map once through initMap. Subclasses must assign mapView before
 * initMap or any lifecycle override runs, since it is lateinit and each override uses it after the
 * superclass call. initMap fills the map field and locationStyle, which disableMyLocation then
 * reuses, so initMap must come first. Whether the location layer is shown follows
 * isLocationAllowed, which subclasses can override.
 */
package app.map.base2

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import app.log.LogUtils
import app.map.camera.MapStyleHolder
import app.map.camera.MyLocationConfig
import app.ui.loading.BaseLoadingFragment
import com.t3.common.map.T3Map
import com.t3.common.map.T3TextureMapView
import com.briletia.componnetmaplib.R
import f.j.init.AppContext
import guard.PendingRequestHolder
import java.io.IOException
import java.io.InputStream

abstract class BaseMapFragment : BaseLoadingFragment() {

    /**
     * A subclass must set this before the lifecycle overrides run, because reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mapView: T3TextureMapView
    /**
     * Created in initMap, so calling disableMyLocation before initMap throws.
     */
    lateinit var locationStyle: MyLocationConfig

    /**
     * Null until initMap takes the view's map, and a map already set beforehand is kept as is.
     */
    var map: T3Map? = null

    /**
     * Falls back to the application context when super returns null, for example when the fragment
     * is not attached.
     */
    override fun getContext(): Context? {
        val context = super.getContext()
        return context ?: AppContext.getAppContext()
    }

    override fun onDestroy() {
        // Dispatch the pending request for the known states, otherwise drop it
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.requestState) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onPause() {
        // Dispatch the pending request for the known states, otherwise drop it
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.requestState) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        // Dispatch the pending request for the known states, otherwise drop it
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.requestState) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        super.onResume()
        mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Dispatch the pending request for the known states, otherwise drop it
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.requestState) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    fun disableMyLocation() {
        // Dispatch the pending request for the known states, otherwise drop it
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.requestState) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        // Hides the marker through the style, pushes the updated style to the map and then turns
        // location off; map must be non-null here, so initMap has to have run.
        locationStyle.locationStyle?.showMyLocation(false)
        map!!.setMyLocationStyle(locationStyle)
        map!!.setMyLocationEnabled(false)
    }

    fun initMap(savedInstanceState: Bundle?) {
        // Dispatch the pending request for the known states, otherwise drop it
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.requestState) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        mapView.onCreate(savedInstanceState)
        // An existing map is kept, so a second initMap call reconfigures the same instance.
        if (map == null) {
            map = mapView.map
        }
        val map = map!!
        map.setRenderMode(0)
        map.setMinZoomLevel(6.0f)
        map.setMaxZoomLevel(18.0f)

        val uiSettings = map.getUiSettings()
        uiSettings!!.setGestureScaleByMapCenter(true)
        uiSettings.setZoomInByScreenCenter(true)
        uiSettings.setZoomControlsEnabled(false)
        uiSettings.setRotateGesturesEnabled(false)     // 旋转手势
        uiSettings.setTiltGesturesEnabled(false)     // 倾斜

        locationStyle = MyLocationConfig()
        // The transparent stroke and fill hide the accuracy circle, and the 0.5 anchor centres the
        // icon on the position.
        locationStyle.locationStyle?.strokeColor(Color.TRANSPARENT)
        locationStyle.locationStyle?.radiusFillColor(Color.TRANSPARENT)
        locationStyle.locationStyle?.anchor(0.5f, 0.5f)
        // The default interval is 6000 ms. A stored positive value is read as seconds, e.g. 10
        // gives 10 * 1000 = 10000 ms, while 0, a missing key or a negative value keeps the
        // default.
        var defaultLocDelayTime = 6 * 1000.toLong()
        try {
            val sl = AppContext.getAppContext().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
            val locationIntervalLong = sl.getLong("Long-aMapLocationInterval", 0)
            if (locationIntervalLong > 0) {
                defaultLocDelayTime = locationIntervalLong * 1000
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        locationStyle.locationStyle?.interval(defaultLocDelayTime)

        locationStyle.locationStyle?.myLocationType(5)
        locationStyle.withIcon(R.drawable.map_current_location)
        locationStyle.locationStyle?.showMyLocation(true)
        map.setMyLocationStyle(locationStyle)
        // The location layer is switched on or off by the overridable check, which returns true in
        // this base class.
        map.setMyLocationEnabled(isLocationAllowed())

        // 修改地图样式
        try {
            var inputStream: InputStream? = null
            // Without an attached activity there are no assets to read, so the custom style is
            // skipped.
            if (activity != null) {
                inputStream = activity!!.getAssets().open("style.data")
            }
            if (inputStream != null) {
                // The buffer is sized by available() and filled by one read call, and the same
                // bytes go in as both the style data and the extra data.
                val b = ByteArray(inputStream.available())
                inputStream.read(b)
                inputStream.close()
                val mapStyle = MapStyleHolder()
                mapStyle.style.setStyleData(b)
                mapStyle.style.setStyleExtraData(b)
                map.setCustomMapStyle(mapStyle)
            }
        } catch (e: IOException) {
            val tag = javaClass.simpleName
            LogUtils.logErrorStack(tag, e)
        }

    }

    /**
     * Subclasses override this to gate the location layer; the base version always allows it.
     */
    open fun isLocationAllowed(): Boolean {
        // Dispatch the pending request for the known states, otherwise drop it
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.requestState) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        return true
    }
}
