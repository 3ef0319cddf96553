/*
 * Runs the map SDK's recommended pickup spots through a RecommendSpotController and passes the
 * spot the pin attaches to on to the listener as a type 1 RecommendSpotEntity. updateLatLng stores
 * the target and calls setup, which builds and configures a controller only while isDestroy is
 * true, then requests spots for the stored target. The presenter is itself the filter, observer
 * and listener handed to the error, click and attach wrappers. Every entry point first runs
 * checkGuardState through notifyState; that top-level function is shared with the other classes in
 * this package.
 */
package app.map.recommend

import android.content.Context
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.t3.common.map.T3Map
import com.t3.common.map.entity.T3LatLng
import com.briletia.componnetmaplib.R
import app.log.logDefault
import app.map.pickupspot.RecommendSpotClickListener
import app.map.pickupspot.RecommendSpotAttachListener
import app.map.pickupspot.RecommendSpotConfig
import app.map.pickupspot.RecommendSpotController
import app.map.pickupspot.RecommendSpotErrorListener
import app.map.pickupspot.RecommendSpot2
import com.amap.pickupspot.RecommendSpotInfo
import com.briletia.passenger.map.entity.RecommendSpotEntity
import com.briletia.passenger.service.entity.AddressEntity
import f.j.init.AppContext
import guard.GuardState

/**
 * 高德推荐上车点处理
 */
class RecommendSpotPresenter(
    private var mContext: Context,
    private var map: T3Map,
    private var adsorbConfig: AdsorbConfig,
    private var listener: RecommendSpotListener?
) :
    RecommendSpotController.RecommendSpotFilter,
    RecommendSpotController.RecommendSpotObserver, RecommendSpotController.RecommendSpotListener {
    /**
     * Null before the first setup and after destroy.
     */
    private var recommendSpot: RecommendSpotController? = null
    /**
     * Target stored by updateLatLng; sent to the manager only when setup builds a controller.
     */
    private var latLng: T3LatLng? = null
    /**
     * Starts true so the first setup builds a controller; setup sets it false and destroy sets it
     * back to true.
     */
    private var isDestroy = true

    /**
     * Does nothing beyond the guard check when no controller is held, and then isDestroy keeps its
     * value.
     */
    fun destroy() {
        notifyState()
        recommendSpot?.run {
            manager.destroy()
            recommendSpot = null
            isDestroy = true
        }
    }

    fun notifyState() {
        checkGuardState()
    }

    fun setup() {
        notifyState()
        // Once a controller exists, later updateLatLng calls only store latLng and do not request
        // spots again until destroy runs.
        if (isDestroy) {
            isDestroy = false
            notifyState()
            // Drops any controller still held before a new one is built.
            destroy()
            notifyState()
            val color = AppContext.getContext().resources.getColor(R.color.color_4A4E5B)
            val config = RecommendSpotConfig().apply {
                options.textColor(color)
                // Both circle radii are zero, and the same colour is used for the text and the
                // breathe circle.
                options.maxAttachCircleRadius(0)
                options.maxBreatheCircleRadius(0)
                options.breatheCircleColor(color)
                options.textSize(12f)
                options.dotIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_personal_recommend_icon))
                options.areaVisible(false)
            }
            recommendSpot = RecommendSpotController(mContext, map, config)
            recommendSpot?.run {
                // Applies adsorbConfig's radius now that a controller exists; earlier calls to
                // updateAdsorbRadius do nothing.
                updateAdsorbRadius()
                manager.setBusinessAreaAdsorbEnable(false)
                // Up to 10 spots, auto attach on, zoom level 6, and no business-area adsorb.
                manager.setSpotCount(10)
                manager.setAutoAttachEnable(true)
                manager.setZoomLevel(6)
                manager.setRequestRecommendSpotListener(
                    RecommendSpotErrorListener(
                        this,
                        this@RecommendSpotPresenter
                    )
                )
                manager.setOnRecommendSpotClickListener(
                    RecommendSpotClickListener(
                        this,
                        this@RecommendSpotPresenter
                    )
                )
                manager.setAttachRecommendSpotCallback(
                    RecommendSpotAttachListener(
                        this,
                        this@RecommendSpotPresenter
                    )
                )
                // Inside run, this is the controller, so the request is synchronized on the
                // controller object.
                this@RecommendSpotPresenter.latLng?.let { target ->
                    synchronized(this) {
                        manager.requestRecommendSport(target.toAmapLatLng())
                    }
                }
            }
        }
    }

    fun updateAdsorbRadius() {
        notifyState()
        recommendSpot?.run {
                logDefault(
                    "T3AMapRecommendSpot",
                    "updateAdsorbRadius:${adsorbConfig.adsorbRadius}, isDestroy$isDestroy"
                )
                // Passes adsorbRadius with 1 as the second argument; there is no effect while
                // recommendSpot is null.
                manager.setAttachDistance(adsorbConfig.adsorbRadius, 1)
            }
    }

    fun updateLatLng(newLatLng: T3LatLng?) {
        notifyState()
        latLng = newLatLng
        setup()
    }

    override fun onSuccess() {
        notifyState()
    }

    override fun onError(msg: String?) {
        notifyState()
    }

    /**
     * Clicks are not consumed, so the SDK attaches the pin to the clicked spot.
     */
    override fun onRecommendSpotClick(info: RecommendSpotInfo?): Boolean {
        notifyState()
        // Returning false leaves the click unconsumed.
        return false
    }

    /**
     * The spot the pin was attached to is passed on to the listener as the chosen spot.
     */
    override fun attachedRecommendSpot(spot: RecommendSpot2?) {
        notifyState()
        // Spots without info are ignored.
        if (spot?.info == null) return
        val latLng = spot.toLatLng()
        // Type 1 marks an SDK spot, and its title becomes addressName.
        val entity = RecommendSpotEntity(1, latLng.lat, latLng.lng)
        entity.addressName = spot.info.title
        listener?.onSpotClick(entity, 1)
    }

    /**
     * A failed attach only runs the guard check.
     */
    override fun attachedRecommendSpotFailed(entity: AddressEntity?) {
        notifyState()
    }
}

/**
 * 全局状态检查：模式为 "0".."4" 时通知观察者，否则清除观察者
 */
internal fun checkGuardState() {
    // Nothing happens when there is no observer. For modes "0" to "4" the observer gets onCheck
    // with a one-element array [1]; any other mode, null included, clears the observer under the
    // lock, so later calls return early.
    if (GuardState.observer != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.observer.onCheck(arrayOf(1))
            else -> synchronized(GuardState.lock) {
                GuardState.observer = null
            }
        }
    }
}
