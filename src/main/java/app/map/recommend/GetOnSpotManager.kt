/*
 * Shows and snaps pickup spots on a map using two marker helpers (personalPointManager and
 * amapSpotHelper) and two polygon layers (custom areas with blocks and spots, and reverse areas).
 * Camera callbacks drive it. onCameraMoveStart marks the map as moving. onCameraMoveEnd recomputes
 * the snap radius from the zoom, then selects a reverse area, shows the custom area under the
 * centre, or requests smart points whose results return through updatePersonalPoint. Area data for
 * the city is loaded during construction, either from SelectorState's cache or by a request, and
 * is parsed into both layers. SelectorState holds the selected area and fragment, and chosen spots
 * are cached through onSpotClick.
 */
package app.map.recommend

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.config.ReverseAreaConfig
import app.home.anim.HomeMapFragment
import app.log.logDefault
import app.map.address.MapServiceImpl
import app.map.camera.CameraState
import app.map.layout.BlockSelectorDialog
import app.map.polygon.PolygonArea
import app.point.request.PointRepository
import app.route.callback.RouteCallbacks
import app.map.pickupspot.PickupSpotLayer
import app.router.RouterBody
import app.router.Router
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.RxTransformers
import com.t3.common.map.T3Map
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.base.entity.PersonalPointDataEntity
import com.briletia.passenger.map.entity.CustomArea
import com.briletia.passenger.map.entity.CustomBlock
import com.briletia.passenger.map.entity.CustomSpot
import com.briletia.passenger.map.entity.CustomSpotData
import com.briletia.passenger.map.entity.RecommendSpotEntity
import com.briletia.passenger.map.entity.ReverseArea
import com.briletia.passenger.map.entity.ReverseBlock
import com.briletia.passenger.map.entity.ReverseSpot
import io.reactivex.Observable
import map.selector.SelectorState
import java.util.concurrent.TimeUnit
import app.util2.getAreaList
import app.util2.getOrgReverseAreas
import app.util2.cacheRecommendSpot

/**
 * 地图上的上车点管理类
 */
class GetOnSpotManager(context: Context, map: T3Map, cityCode: String, areaCode: String, fragment: Fragment?) :
    RecommendSpotListener {

    val map: T3Map
    var personalPointManager: RecommendSpotPresenter
    var amapSpotHelper: PersonalRecommendSpot
    val areaAdsorbHelper: CustomSpotManager
    /**
     * Passed to both marker helpers in init, so any radius update here is seen by all of them; it
     * is recomputed on each camera stop and in resetAdsorb.
     */
    val adsorbDistanceHolder: AdsorbConfig = AdsorbConfig()
    /**
     * Set between onCameraMoveStart and onCameraMoveEnd; updatePersonalPoint drops any result that
     * arrives while it is true, so late responses do not redraw markers mid-drag.
     */
    private var mapMoving = false
    /**
     * Last camera state recorded at a camera stop; it stays null until the first stop, and
     * resetAdsorb does nothing while it is null.
     */
    var cameraStatus: CameraState? = null
    private var zoomLevel //地图缩放层级，吸附上车点计算半径值会用到
            = 0f
    private var fragment: Fragment?
    private val areaPolygonManager: PickupSpotLayer<CustomArea, CustomBlock, CustomSpot> = PickupSpotLayer()
    /**
     * Reverse areas; when ReverseAreaConfig is enabled and the centre is inside one, it overrides
     * both custom areas and smart points.
     */
    private val reverseAreaManager: PickupSpotLayer<ReverseArea, ReverseBlock, ReverseSpot> = PickupSpotLayer()
    /**
     * Null until parseCityCustomSpotData accepts data; delayLoadCustomSpot retries only while it
     * is null, and its amapCityCode blocks re-parsing the same city.
     */
    var cityCustomSpotData: CustomSpotData? = null
    var cityCode: String?
    var areaCode: String?

    /**
     * 接口回调，缓存选中的上车点
     */
    override fun onSpotClick(spotEntity: RecommendSpotEntity, sourceType: Int) {
        logDefault(TAG, "onChosenRecommendSpotCallback:$sourceType")
        // sourceType is only logged, so spots from every source end in the same cache.
        PassengerUtils.cacheRecommendSpot(spotEntity)
    }

    /**
     * 清除个性化上车点和AMap上车点
     */
    fun clearSpots() {
        logDefault(TAG, "clearPersonalAndAMapSpot")
        amapSpotHelper.clearMarkers()
        // Personal points are destroyed, not just hidden, so a later update must rebuild them.
        personalPointManager.destroy()
    }

    /**
     * 清除地图上的选中。
     * [SelectorState.fragment]字段保存着当前上车点所在的fragment实例
     */
    fun clearSelection() {
        SelectorState.fragment = null
    }

    /**
     * Both codes must be non-empty or nothing changes, stored codes included. Cached JSON for the
     * city is parsed synchronously; otherwise the response is handled by SpotQueryCallback.
     */
    fun loadCustomSpotData(cityCode: String?, areaCode: String?) {
        logDefault(TAG, "getCustomSpotData, $cityCode , $areaCode")
        if (TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(areaCode)) {
            return
        }
        this.cityCode = cityCode
        this.areaCode = areaCode
        val json = SelectorState.findForward(cityCode)
        if (!TextUtils.isEmpty(json)) {
            parseCityCustomSpotData(json!!)
        } else {
            logDefault(TAG, "requestCustomSpotData, $cityCode , $areaCode")
            if (TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(areaCode)) return
            PointRepository.fetchRecommendAreas(areaCode!!, cityCode!!, SpotQueryCallback(this))
        }
    }

    /**
     * 隐藏自定义上车点区域
     */
    fun hidePolygon() {
        logDefault(TAG, "hidePolygon")
        areaPolygonManager.deselectAll()
        areaAdsorbHelper.clear()
        // Forgetting the area makes the next entry count as new in showPolygon's decision on
        // whether to prompt.
        SelectorState.customArea = null
        // The dialog is found by the tag showBlockSelector uses; dismissAllowingStateLoss still
        // works after the fragment's state is saved.
        if (fragment != null
            && fragment!!.context != null
            && fragment!!.isAdded
        ) {
            val dialogFragment: Fragment? =
                fragment!!.childFragmentManager.findFragmentByTag("blockSelector")
            if (dialogFragment is DialogFragment) {
                dialogFragment.dismissAllowingStateLoss()
            }
        }
    }

    fun delayLoadCustomSpot() {
        if (cityCustomSpotData == null) {
            // Schedules a single retry 2000 ms later, handled by RefreshTickConsumer; errors are
            // only printed.
            Observable.timer(2000, TimeUnit.MILLISECONDS)
                .compose(RxTransformers.observableTransformer<Long>())
                .subscribe(RefreshTickConsumer(this)) { error: Throwable -> error.printStackTrace() }
        }
    }

    fun parseCityCustomSpotData(json: String) {
        logDefault(TAG, "parseCityCustomSpotData")
        if (TextUtils.isEmpty(json)) return
        val customSpotData = JsonUtils2.fromJson(json, CustomSpotData::class.java) ?: return
        // Example: data for city X is loaded and new JSON also names X, so it returns with layers
        // untouched; a null stored code always lets new data replace it.
        if (cityCustomSpotData?.amapCityCode != null
            && cityCustomSpotData?.amapCityCode == customSpotData.amapCityCode
        ) {
            return
        }
        cityCustomSpotData = customSpotData
        // Both layers are rebuilt from the same CustomSpotData, reverse areas first.
        val reverseAreaEntities = PassengerUtils.getOrgReverseAreas(customSpotData)
        reverseAreaManager.setAreas(reverseAreaEntities)
        reverseAreaManager.setColors(
            Color.parseColor("#0D666666"),
            Color.parseColor("#CCCCCC")
        )
        val customAreaList = PassengerUtils.getAreaList(cityCustomSpotData)
        areaPolygonManager.setAreas(customAreaList)
    }

    fun adsorbToSpot(latLng: T3LatLng?, mapSpot: CustomBlock?, isFromDrawer: Boolean) {
        // The layer passes back the spot it linked to; it is treated as a CustomSpot, flagged as
        // snapped and reported with sourceType 1, so it is cached like a tapped spot.
        areaPolygonManager.drawLinkToSpot(
            latLng,
            mapSpot,
            isFromDrawer
        ) { realSpot ->
            val customSpot = realSpot as CustomSpot
            customSpot.isAdsorbSpot = true
            onSpotClick(RecommendSpotEntity.convertFromCustomSpot(customSpot)!!, 1)
        }
    }

    fun onCameraMoveStart(state: CameraState) {
        mapMoving = true
        // No block is given and isFromDrawer is false, so the layer links from the current target
        // rather than a chosen block.
        adsorbToSpot(state.target, null, false)
    }

    /**
     * 地图停止移动时，更新上车点
     */
    fun onCameraMoveEnd(state: CameraState, cityCode: String) {
        mapMoving = false
        zoomLevel = state.zoom
        cameraStatus = state
        // The zoom is truncated before use, e.g. 16.7 becomes level 16 for the radius.
        adsorbDistanceHolder.updateAdsorbRadius(zoomLevel.toInt())
        // The new radius is sent as a string to MapServiceImpl under the zoom-distance key.
        Router.post(
            MapServiceImpl::class.java,
            RouterBody(
                "keyZoomAdsorbDistance",
                "${adsorbDistanceHolder.adsorbRadius}"
            )
        )
        val latLng = state.target
        // The reverse hit test runs even when the config is off; only when it is on and hit do
        // personal spots and custom areas get cleared.
        val hitReverse = reverseAreaManager.hasAreaAt(latLng, ReverseAreaFilter2(this))
        if (ReverseAreaConfig.isEnabled() && hitReverse) {
            clearSpots()
            hidePolygon()
            reverseAreaManager.selectArea(state.target, null)
        } else {
            // Inside a custom area, personal spots give way to the area's own spots.
            val hasAreaAt = areaPolygonManager.hasAreaAt(state.target, null)
            if (hasAreaAt) {
                clearSpots()
                reverseAreaManager.deselectAll()
                showPolygon(state.target)
            } else {
                hidePolygon()
                reverseAreaManager.deselectAll()
                val target = state.target
                val zoom = state.zoom.toInt()
                logDefault(
                    TAG,
                    "requestPersonalPoint latLang: $target, areaCode:$cityCode, zoom:$zoom"
                )
                // The requested target travels with the callback so results can be placed at the
                // point they were asked for.
                val listeners = PersonalPointCallback(this, target)
                PointRepository.fetchSmartPoints(target, cityCode, zoom, listeners)
                personalPointManager.updateAdsorbRadius()
            }
        }
    }

    fun resetAdsorb() {
        logDefault(TAG, "resetAdsorb")
        if (cameraStatus == null) return
        // Marking the next snap as the first one, then recomputing the radius from the last stored
        // zoom, restores the initial snapping behaviour.
        adsorbDistanceHolder.firstAdsorb = true
        adsorbDistanceHolder.updateAdsorbRadius(cameraStatus!!.zoom.toInt())
        Router.post(
            MapServiceImpl::class.java,
            RouterBody(
                "keyZoomAdsorbDistance",
                "${adsorbDistanceHolder.adsorbRadius}"
            )
        )
    }

    /**
     * 显示当前经纬度所在的区域
     */
    fun showPolygon(latLng: T3LatLng) {
        logDefault(TAG, "showPolygon：$latLng")
        areaPolygonManager.selectArea(
            latLng,
            object : RouteCallbacks.ChangeListener<CustomArea> {
                // When the layer reports the area removed, adsorb flags are reset and the map
                // snaps to the area again without any prompt.
                override fun onRemoved(area: CustomArea?) {
                    logDefault(TAG, "showPolygon isShowed")
                    resetAreaAdsorb(this@GetOnSpotManager, area)
                    adsorbToSpot(latLng, null, true)
                    areaAdsorbHelper.showSpots(area, latLng)
                }

                override fun onChanged(area: CustomArea?, isVisible: Boolean) {
                    logDefault(TAG, "showPolygon onVisibleChange isVisible:$isVisible")
                    // Hidden changes are ignored, so prompts and spot updates happen only when the
                    // area becomes visible.
                    if (!isVisible) return
                    resetAreaAdsorb(this@GetOnSpotManager, area)
                    // 同一页面内再次进入已选中的区域时，不再弹出选择
                    val convert2Driver = if (area != null) {
                        if (fragment is HomeMapFragment && SelectorState.fragment != fragment) {
                            !(SelectorState.customArea != null && SelectorState.customArea!!.areaId == area.areaId)
                        } else {
                            true
                        }
                    } else {
                        false
                    }
                    if (convert2Driver) {
                        // A street scape image on the first real spot takes precedence over the
                        // block list.
                        if (hasStreetScapeImage(this@GetOnSpotManager, area)) {
                            areaPolygonManager.drawLinkToSpot(latLng, null, true, SpotSelectHandler(this@GetOnSpotManager, area))
                        } else if (area!!.blockList != null && area.blockList!!.size > 0) {
                            showBlockSelector(
                                this@GetOnSpotManager,
                                fragment!!,
                                area,
                                object : BlockSelectorDialog.BlockSelectListener {
                                    override fun onBlockSelected(block: CustomBlock) {
                                        adsorbToSpot(latLng, block, true)
                                    }
                                },
                                object : BlockSelectorDialog.BlockDismissListener {
                                    override fun onDismissed() {
                                        adsorbToSpot(latLng, null, true)
                                    }
                                }
                            )
                        } else {
                            adsorbToSpot(latLng, null, true)
                        }
                    } else {
                        adsorbToSpot(latLng, null, true)
                    }
                    areaAdsorbHelper.showSpots(area, latLng)
                    // Stored even when the prompt was skipped, so the next visible change compares
                    // against this area.
                    SelectorState.customArea = area
                }
            }

        )
        // Runs right after selectArea returns; clearSelection resets it to null.
        SelectorState.fragment = fragment
    }

    init {
        // Properties with initializers above run before this block, so adsorbDistanceHolder and
        // both layers already exist when passed on.
        this.map = map
        this.fragment = fragment
        this.cityCode = cityCode
        this.areaCode = areaCode
        personalPointManager = RecommendSpotPresenter(context, map, adsorbDistanceHolder, this)
        amapSpotHelper = PersonalRecommendSpot(context, map, adsorbDistanceHolder, this)
        areaAdsorbHelper = CustomSpotManager(context, map, this)
        areaPolygonManager.map = map
        reverseAreaManager.map = map
        // Marker taps on this map are routed through AreaMarkerClickListener for this manager.
        map.setOnMarkerClickListener(AreaMarkerClickListener(this))
        // Loading here means area data may be parsed before any camera callback arrives.
        loadCustomSpotData(cityCode, areaCode)
    }


    companion object {
        fun updatePersonalPoint(
            layer: GetOnSpotManager,
            entity: PersonalPointDataEntity?,
            lng: T3LatLng
        ) {
            if (layer.mapMoving) {
                logDefault(TAG, "updatePersonalPoint isMapMoving")
                return
            }
            logDefault(
                TAG, StringBuilder().append("updatePersonalPoint latLng=").append(lng.lat).append(",").append(lng.lng).toString()
            )
            // No points: amapSpotHelper markers are cleared and personalPointManager gets the
            // location. Points present: personalPointManager is destroyed and amapSpotHelper shows
            // them, so only one of the two is active.
            if (entity == null || entity.pointList == null || entity.pointList.isEmpty()) {
                logDefault("Recommend-Personal", "entity为空")
                layer.amapSpotHelper.clearMarkers()
                layer.personalPointManager.updateLatLng(lng)
            } else {
                layer.personalPointManager.destroy()
                layer.amapSpotHelper.updateSpotInfo(entity, lng)
            }
        }

        /**
         * 重置区域内上车点的吸附状态
         */
        fun resetAreaAdsorb(layer: GetOnSpotManager, realArea: CustomArea?) {
            // Clears the snapped flag on every real spot so a fresh snap can mark one; null
            // elements are skipped.
            if (realArea != null && realArea.realPointList != null) {
                for (realSpot in realArea.realPointList!!) {
                    realSpot?.isAdsorbSpot = false
                }
            }
        }

        /**
         * Only the first real spot's streetScapeImage is checked.
         */
        fun hasStreetScapeImage(layer: GetOnSpotManager, realArea: CustomArea?): Boolean {
            return realArea != null
                    && realArea.realPointList != null
                    && realArea.realPointList!!.size > 0
                    && !TextUtils.isEmpty(realArea.realPointList!![0].streetScapeImage)
        }

        fun showBlockSelector(
            layer: GetOnSpotManager,
            fragment: Fragment,
            area: CustomArea,
            selectListener: BlockSelectorDialog.BlockSelectListener,
            dismissListener: BlockSelectorDialog.BlockDismissListener
        ) {
            val blockSelectorDialog = BlockSelectorDialog.newInstance(area.areaName, area.blockList, false)
            blockSelectorDialog.selectListener = selectListener
            blockSelectorDialog.dismissListener = dismissListener
            // The tag must match the one hidePolygon searches for, or the dialog would outlive the
            // area.
            blockSelectorDialog.show(fragment.childFragmentManager, "blockSelector")
        }

        /**
         * Companion accessors expose private state of a given manager to callers outside the
         * class.
         */
        fun getAreaAdsorbHelper(layer: GetOnSpotManager): CustomSpotManager {
            return layer.areaAdsorbHelper
        }

        fun getFragment(layer: GetOnSpotManager): Fragment? {
            return layer.fragment
        }

        fun getCameraStatus(layer: GetOnSpotManager): CameraState? {
            return layer.cameraStatus
        }

        fun adsorbOrMoveTo(
            layer: GetOnSpotManager,
            latLng: T3LatLng,
            block: CustomBlock?,
            isFromDrawer: Boolean
        ) {
            // Delegates to adsorbToSpot with the same arguments, including a null block for plain
            // snapping.
            layer.adsorbToSpot(latLng, block, isFromDrawer)
        }
    }

}

/**
 * Tag used by every log call in this file except the empty-entity message.
 */
private const val TAG = "T3GetOnSpotManager"
