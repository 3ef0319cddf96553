/*
 * Abstract base screen that hosts a map: Dagger injects the presenter and the child injector,
 * onCreate registers the presenter as a lifecycle observer, and initView2 stores the root view,
 * then calls the subclass hooks initView, initListener and initData in that order. A subclass must
 * assign mapView before calling initMap, which sets zoom limits, gestures, the my-location marker
 * and a custom style read from assets. The pause, resume, save and destroy overrides forward to
 * mapView after the superclass call. Every override except getContext, and initMap as well, first
 * runs checkGuardState against the shared PendingRequestHolder.
 */
package app.map.base

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import f.j.init.AppContext
import app.log.logErrorStack
import app.map.camera.MapStyleHolder
import app.map.camera.MyLocationConfig
import app.mvp.lifecycle.NetExceptionHandler
import app.base.BaseActivity2
import com.t3.common.map.T3Map
import com.t3.common.map.T3TextureMapView
import com.briletia.componnetmaplib.R
import com.briletia.passenger.base.mvp.BasePresenter
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import guard.PendingRequestHolder
import java.io.IOException
import javax.inject.Inject

/**
 *
 * 地图父类
 *
 */
abstract class BaseMapFragment<P : BasePresenter<out BaseMapFragment<P>>?> : BaseActivity2(), NetExceptionHandler<P>, HasAndroidInjector {
    /**
     * Nullable for injection, but onCreate dereferences it with !!, so it must be set by the time
     * onCreate registers the lifecycle observer.
     */
    @Inject
    @JvmField
    var presenter: P? = null
    /**子Fragment注入器*/
    @Inject
    lateinit var childInjector: DispatchingAndroidInjector<Any>

    /**根视图view*/
    lateinit var rootView: View

    /**地图加载视图*/
    @JvmField
    var mapView: T3TextureMapView? = null
    /**
     * Rebuilt from scratch on every initMap call, then handed to the map as its my-location style.
     */
    @JvmField
    var locationStyle: MyLocationConfig? = null
    /**
     * Set from mapView only when still null, so a map assigned earlier is reused by initMap.
     */
    @JvmField
    var map: T3Map? = null

    override fun androidInjector(): AndroidInjector<Any> {
        checkGuardState()
        return childInjector
    }

    /**
     * Falls back to the application-wide context when the superclass returns null, so callers
     * never get null here unless AppContext does.
     */
    override fun getContext(): Context? {
        val context = super.getContext()
        return context ?: AppContext.getContext()
    }

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        checkGuardState()
        rootView = view

        initView(savedInstanceState, view)
        initListener()
        initData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        checkGuardState()
        super.onCreate(savedInstanceState)
        // Throws NullPointerException if injection left the presenter null.
        lifecycle.addObserver(presenter!!)
    }

    open fun initMap(savedInstanceState: Bundle?) {
        checkGuardState()
        mapView!!.onCreate(savedInstanceState)
        // Skips getMap when a map already exists, keeping the same instance across repeated
        // initMap calls.
        if (map == null) {
            map = mapView!!.getMap()
        }
        map!!.setRenderMode(0)
        map!!.setMinZoomLevel(6f)
        map!!.setMaxZoomLevel(18f)

        val uiSettings = map!!.getUiSettings()
        uiSettings.setGestureScaleByMapCenter(true)
        uiSettings.setZoomInByScreenCenter(true)
        uiSettings.setZoomControlsEnabled(false)
        uiSettings.setRotateGesturesEnabled(false)
        uiSettings.setTiltGesturesEnabled(false)

        locationStyle = MyLocationConfig()
        locationStyle!!.locationStyle.strokeColor(Color.TRANSPARENT)
        locationStyle!!.locationStyle.radiusFillColor(Color.TRANSPARENT)
        locationStyle!!.locationStyle.anchor(0.5f, 0.5f)

        // The preference holds seconds and is converted to milliseconds: a stored 10 gives 10000;
        // a missing key gives 0, which falls through to the 6000 default below.
        var interval = try {
            java.lang.Long.valueOf(AppContext.getContext().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
                .getLong("Long-" + "aMapLocationInterval", 0L)) * 1000
        } catch (e: Exception) {
            e.printStackTrace()
            6000L
        }
        // Catches both a zero or negative stored value and the missing-key case, so the interval
        // is at least the 6000 default whenever the value is not positive.
        if (interval <= 0) {
            interval = 6000
        }
        locationStyle!!.locationStyle.interval(interval)
        locationStyle!!.locationStyle.myLocationType(5)

        locationStyle!!.withIcon(R.drawable.map_current_location)
        locationStyle!!.locationStyle.showMyLocation(true)
        map!!.setMyLocationStyle(locationStyle)
        map!!.setMyLocationEnabled(true)

        // A local copy of the property, so the style block below can use a safe call without
        // repeated !!.
        val map = map

        // Runs only while the screen is attached to an activity. The buffer is sized from
        // available(), and the same bytes are given as both the style data and the extra data.
        try {
            if (activity != null) {
                val `is` = activity!!.assets.open("style.data")
                val b = ByteArray(`is`.available())
                `is`.read(b)
                `is`.close()

                val customMapStyleOptions = MapStyleHolder()
                customMapStyleOptions.style.setStyleData(b)
                customMapStyleOptions.style.setStyleExtraData(b)
                map?.setCustomMapStyle(customMapStyleOptions)
            }
        } catch (e: IOException) {
            // A failed asset read is only logged; the map keeps its current style and initMap
            // returns normally.
            logErrorStack(javaClass.simpleName, e)
        }
    }

    abstract fun initView(savedInstanceState: Bundle?, view: View?)
    abstract fun initListener()
    abstract fun initData()

    override fun onDestroy() {
        checkGuardState()
        super.onDestroy()
        mapView?.onDestroy()
    }

    override fun onPause() {
        checkGuardState()
        super.onPause()
        mapView?.onPause()
    }

    override fun onResume() {
        checkGuardState()
        super.onResume()
        mapView?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        checkGuardState()
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    /**
     * Network errors get no handling here beyond the guard check.
     */
    override fun onNetException(code: Int, message: String?) {
        checkGuardState()
    }

    /** 模式为0~4时通知守护状态，否则将其清空 */
    private fun checkGuardState() {
        // Does nothing when no guard state is held. Modes "0" to "4" call checkLoginStatus with a
        // one-element array; any other mode, null included, clears the shared field while holding
        // the holder's lock.
        val guardState = PendingRequestHolder.guardState ?: return
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> guardState.checkLoginStatus(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.guardState = null
            }
        }
    }

}
