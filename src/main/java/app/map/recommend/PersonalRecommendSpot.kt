/*
 * Shows a user's personal pickup points as bubble markers on a T3Map and picks one of them to
 * attach to. updateSpotInfo takes a new point list and the user location, picks the nearest point
 * inside AdsorbConfig's radius (preferring category 1, then category 3, on the first pass),
 * decides whether anything changed, then calls showPoints to redraw markers and adsorb to zoom to
 * and report the chosen point. The points list, adsorbedPoint, markers and the unchanged flag are
 * state shared by these calls, so showPoints relies on updateSpotInfo having set unchanged first.
 * onSpotClick handles taps on markers whose tag is a point entity.
 */
package app.map.recommend

import android.content.Context
import android.view.View
import android.widget.ImageView
import guard.GuardState
import app.log.logDefault
import app.map.address.MapServiceImpl
import app.map.marker.BubbleMarkerOptions
import app.map.marker.MapMarker
import app.map.spot.MapUtils
import app.router.RouterBody
import app.router.Router
import app.util2.PassengerUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.t3.common.map.T3Map
import com.t3.common.map.entity.T3LatLng
import com.briletia.componnetmaplib.R
import com.briletia.passenger.base.entity.PersonalPointDataEntity
import com.briletia.passenger.base.entity.PersonalPointInfoEntity
import com.briletia.passenger.map.entity.RecommendSpotEntity
import com.briletia.passenger.map.view.T3StrokeTextView
import com.briletia.passenger.service.router.IMapFoundationService
import app.util2.captureViewBitmap
import app.util2.getDistanceFromPoint
import app.util2.getViewAnchorRatio

/**
 * listener receives the chosen point from adsorb with second argument 2; when it is null the
 * chosen point is only zoomed to.
 */
class PersonalRecommendSpot(
    private var context: Context,
    private var map: T3Map,
    private var adsorbConfig: AdsorbConfig,
    private var listener: RecommendSpotListener?
) {
    /**
     * Set only after both arguments pass the null and empty checks, which is why the distance
     * loops can dereference it with !!.
     */
    private var userLocation: T3LatLng? = null

    /**
     * 关键点列表
     */
    private val points: MutableList<PersonalPointInfoEntity> = mutableListOf()

    /**
     * 当前吸附点
     */
    private var adsorbedPoint: PersonalPointInfoEntity? = null

    /**
     * 关键点标记列表
     */
    private val markers: MutableList<MapMarker> = mutableListOf()

    /**
     * 关键点和吸附点，是否无变化
     */
    private var unchanged = false

    /**
     * 更新关键点信息
     */
    fun updateSpotInfo(entity: PersonalPointDataEntity?, latLng: T3LatLng?) {
        //状态检查：处于 0~4 状态时上报，否则释放
        if (GuardState.tracker != null) {
            // When a tracker is set, modes "0" to "4" report to it and any other mode clears it
            // under GuardState.lock; this same block opens every method here and repeats inside
            // updateSpotInfo and showPoints.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        if (latLng == null) {
            return
        }
        // A null or empty list returns before any state changes, so existing markers and the
        // attached point stay as they were.
        if (entity == null || entity.pointList == null || entity.pointList.isEmpty()) {
            return
        }
        logDefault(TAG, "updateSpotInfo")
        userLocation = latLng
        val personalPointList = entity.pointList
        //检查该列表是否变化
        var isSamePersonalPointList = false
        // Stays null when no point lies inside the radius, which later clears adsorbedPoint and
        // makes adsorb do nothing.
        var adsorbPoint: PersonalPointInfoEntity? = null
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        //取离人最近的点
        if (personalPointList != null && personalPointList.size > 0) {
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                }
            }
            // These flags drive the first-pass preference: if any category 1 point exists only
            // those are considered, otherwise if any category 3 point exists only those, otherwise
            // all points.
            var hasB = false
            var hasC = false
            for (item in personalPointList) {
                //首次吸附类型B
                if (item.poiCategory == 1) {
                    hasB = true
                }
                //首次吸附类型C
                if (item.poiCategory == 3) {
                    hasC = true
                }
            }
            if (adsorbConfig.firstAdsorb) {
                //首次吸附
                //取B或C范围内最近点
                var maxDistance = 0f
                // Each branch keeps the nearest point with distance <= adsorbRadius; maxDistance
                // starts at 0 meaning none found yet, and >= lets a later point at equal distance
                // win. Example with radius 200 and only category 3 points at 150 and 90: the 150
                // point is taken first, then replaced by the 90 point.
                for (item in personalPointList) {
                    if (!hasB) {
                        if (hasC) {
                            //没B，取C范围内最近点
                            if (item.poiCategory != 3) {
                                continue
                            }
                            val distance = PassengerUtils.getDistanceFromPoint(
                                userLocation!!, item.latitude,
                                item.longitude
                            )
                            if (distance <= adsorbConfig.adsorbRadius) {
                                if (maxDistance == 0f || maxDistance >= distance) {
                                    maxDistance = distance
                                    adsorbPoint = item
                                }
                            }
                        } else {
                            //无B无C，取范围内离用户最近点
                            val distance = PassengerUtils.getDistanceFromPoint(
                                userLocation!!, item.latitude,
                                item.longitude
                            )
                            if (distance <= adsorbConfig.adsorbRadius) {
                                if (maxDistance == 0f || maxDistance >= distance) {
                                    maxDistance = distance
                                    adsorbPoint = item
                                }
                            }
                        }
                    } else {
                        //取B范围内最近点
                        if (item.poiCategory != 1) {
                            continue
                        }
                        val distance = PassengerUtils.getDistanceFromPoint(
                            userLocation!!, item.latitude,
                            item.longitude
                        )
                        if (distance <= adsorbConfig.adsorbRadius) {
                            if (maxDistance == 0f || maxDistance >= distance) {
                                maxDistance = distance
                                adsorbPoint = item
                            }
                        }
                    }
                }
            } else {
                //非首次吸附
                //取adsorbRadius范围内最近点
                var maxDistance = 0f
                // Later passes ignore categories and take the nearest point within the moving
                // radius.
                for (item in personalPointList) {
                    val distance =
                        PassengerUtils.getDistanceFromPoint(
                            userLocation!!,
                            item.latitude,
                            item.longitude
                        )
                    if (distance <= adsorbConfig.adsorbRadius) {
                        if (maxDistance == 0f || maxDistance >= distance) {
                            maxDistance = distance
                            adsorbPoint = item
                        }
                    }
                }
            }
            // Cleared after the first non-empty list whether or not a point was found, so this
            // method and AdsorbConfig.updateAdsorbRadius switch to their non-first branches from
            // then on.
            if (adsorbConfig.firstAdsorb) adsorbConfig.firstAdsorb = false
        }
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        //比较两次结果
        if (personalPointList != null && points != null && personalPointList.size != 0 && personalPointList.size == points.size) {
            // points still holds the previous list here; the lists count as the same when sizes
            // match and every new item is contained in the old one by equals, so order does not
            // matter, and with duplicates a new [A, A] against an old [A, B] also counts as the
            // same.
            isSamePersonalPointList = true
            for (item in personalPointList) {
                if (!points.contains(item)) {
                    isSamePersonalPointList = false
                    break
                }
            }
            logDefault(TAG, "isSamePersonalPointList：$isSamePersonalPointList")
        } else {
            logDefault(TAG, "isSamePersonalPointList：false")
        }
        //吸附点无变化
        unchanged = isSamePersonalPointList && isSamePosition(adsorbPoint, adsorbedPoint) && markers.isNotEmpty()
        // Replaced only after unchanged is computed, because that check compares against the
        // previous attached point; its markers.isNotEmpty() term forces a redraw when nothing is
        // drawn yet.
        adsorbedPoint = adsorbPoint
        // Entries are copied into the owned list, so the caller's list object is not kept for the
        // next comparison.
        points.clear()
        points.addAll(personalPointList)
        // adsorb runs even when unchanged is true, so the map re-zooms and the listener hears the
        // same point again on every update.
        showPoints()
        adsorb()
    }

    fun showPoints() {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // unchanged is written only by updateSpotInfo, so a direct call draws or skips according
        // to the last update.
        if (unchanged) {
            logDefault(TAG, "showPoint, don't need draw and return")
            return
        } else {
            logDefault(TAG, "showPoint, draw")
        }
        // Old markers are all removed and the full list redrawn; there is no per-point update.
        clearMarkers()
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        points?.let {
            for (point in it) {
                // A fresh bubble view is inflated for each point and rendered to a bitmap, because
                // the marker options take a bitmap rather than a view.
                val bubbleMarkerView =
                    View.inflate(context, R.layout.map_bubble_personal_point, null)
                val imgSpotView =
                    bubbleMarkerView.findViewById<ImageView>(R.id.iv_personal_recommend)
                val tvAddressNameView =
                    bubbleMarkerView.findViewById<T3StrokeTextView>(R.id.tv_personal_point_name)
                tvAddressNameView.let { tv ->
                    tv.text = point.addressName
                    tv.strokeWidth = 10
                    // -0x1 is 0xFFFFFFFF, opaque white as an ARGB color int.
                    tv.strokeColor = -0x1
                    //如果该吸附点，使用自定义推荐图标，隐藏文字区域，否则显示文字
                    if (adsorbedPoint != null && (isSamePosition(point, adsorbedPoint))) {
                        // INVISIBLE hides the name but keeps its space in the layout, so the
                        // captured bitmap still includes that area.
                        tv.visibility = View.INVISIBLE
                        imgSpotView.setImageResource(R.drawable.rm_rids_pin_spot_fg)
                    } else {
                        tv.visibility = View.VISIBLE
                        imgSpotView.setImageDrawable(null)
                    }
                    val latitude = point.latitude
                    val longitude = point.longitude
                    if (GuardState.tracker != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                            else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                        }
                    }
                    val bitmap = PassengerUtils.captureViewBitmap(bubbleMarkerView)
                    // The ratios come from where imgSpotView sits inside the captured bitmap;
                    // index 0 feeds anchorX and index 1 anchorY.
                    val viewAnchorRatio =
                        PassengerUtils.getViewAnchorRatio(bitmap, imgSpotView)

                    // The builder takes longitude before latitude.
                    val builder = BubbleMarkerOptions.Builder(
                        longitude,
                        latitude
                    )
                    builder.apply {
                        this.bitmap = bitmap
                        anchorX = viewAnchorRatio[0]
                        anchorY = viewAnchorRatio[1]
                        // Markers are added visible.
                        visible = true
                        zIndex = 200F
                    }
                    val markerOptions = builder.build()
                    // instance2 is dereferenced with !!, so MarkerFactory must be set up before
                    // any drawing.
                    val mapMarker = MarkerFactory.instance2!!.addMarker(map, markerOptions)
                    // The point entity is stored on the marker so a tap can be traced back to its
                    // point.
                    mapMarker.marker?.`object` = point
                    markers.add(mapMarker)
                }
            }
        }
    }

    fun adsorb() {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // Does nothing when no point was in range, since updateSpotInfo then leaves adsorbedPoint
        // null.
        if (adsorbedPoint != null) {
            logDefault(TAG, "adsorb: " + adsorbedPoint.toString())
            // The map foundation service is looked up through ARouter on each call.
            ARouter.getInstance().navigation(IMapFoundationService::class.java)
                .zoomToLocation(map, T3LatLng(adsorbedPoint!!.latitude, adsorbedPoint!!.longitude))
            // The point is converted to a RecommendSpotEntity before it reaches the listener.
            listener?.onSpotClick(
                RecommendSpotEntity.convertFromPersonalPointInfo(adsorbedPoint),
                2
            )
        }
    }

    /**
     * 清除标记
     */
    fun clearMarkers() {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // Each marker is removed through MarkerFactory before the list is emptied, so nothing
        // stays on the map once it leaves the list.
        for (item in markers) {
            MarkerFactory.instance2!!.removeMarker(item)
        }
        markers.clear()
    }

    /**
     * 比较两个关键点是否相同
     */
    fun isSamePosition(
        point1: PersonalPointInfoEntity?,
        point2: PersonalPointInfoEntity?
    ): Boolean {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        if (point1 != null && point2 != null) {
            // Only the coordinates are passed, so two entries with different names at the same
            // location count as the same.
            val isSame = MapUtils.isSameLocation(
                T3LatLng(point1.latitude, point1.longitude),
                T3LatLng(point2.latitude, point2.longitude)
            )
            logDefault(TAG, "isSamePosition：$isSame")
            return isSame
        } else {
            logDefault(TAG, "isSamePosition：false")
            // A null on either side, including both null, gives false; in updateSpotInfo this
            // means a null attached point always forces a redraw.
            return false
        }
    }

    fun onSpotClick(mapMarker: MapMarker) {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        val markerTag: Any? = mapMarker.tag()
        // Markers whose tag is not a point entity are ignored.
        if (markerTag is PersonalPointInfoEntity) {
            // Posts keyClickRecommendSpot with an empty body, then centers on the tapped marker;
            // unlike adsorb it leaves adsorbedPoint unchanged and does not call the listener.
            Router.post(
                MapServiceImpl::class.java,
                RouterBody("keyClickRecommendSpot", "")
            )
            ARouter.getInstance().navigation(IMapFoundationService::class.java)
                .zoomToLocation(map, T3LatLng.toT3LatLng(mapMarker.marker.position))
        }
    }

    companion object {
        /**
         * Log tag passed to every logDefault call in this class.
         */
        const val TAG = "T3PersonalRecommendSpot"
    }
}
