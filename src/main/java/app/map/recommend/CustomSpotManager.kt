/*
 * Draws the spots of a CustomArea as bitmap markers on the map and turns a tap on one of them into
 * a RecommendSpotEntity for the listener. showSpots redraws all markers unless the new area's
 * adsorb spot is at the same location as the stored one; clear removes every marker and forgets
 * the stored adsorb spot. Each marker gets its CustomSpot attached as its object, and
 * onMarkerClick acts only on markers whose tag() is a CustomSpot. The markers list and adsorbSpot
 * are the state shared by these three methods.
 */
package app.map.recommend

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.t3.common.map.T3Map
import com.t3.common.map.entity.T3LatLng
import com.briletia.componnetmaplib.R
import com.briletia.passenger.map.entity.CustomArea
import com.briletia.passenger.map.entity.CustomSpot
import com.briletia.passenger.map.entity.RecommendSpotEntity
import com.briletia.passenger.map.view.T3StrokeTextView
import com.briletia.passenger.service.router.IMapFoundationService
import app.log.logDefault
import app.map.spot.MapUtils
import app.util2.PassengerUtils
import app.router.Router
import app.router.RouterBody
import app.map.address.MapServiceImpl
import app.map.marker.BubbleMarkerOptions
import app.map.marker.MapMarker
import app.util2.captureViewBitmap
import app.util2.getViewAnchorRatio

/**
 * 展示自定义推荐上车点
 */
class CustomSpotManager(
    private val context: Context,
    private val map: T3Map,
    private val listener: RecommendSpotListener?
) {
    /**
     * Last area passed to showSpots; showSpots reads it back to find the adsorb spot.
     */
    private var customArea: CustomArea? = null
    /**
     * Entries can be null because addMarker's result is added unchecked; clear skips nulls with ?.
     */
    private val markers = mutableListOf<MapMarker?>()
    /**
     * Adsorb spot of the last drawn list; compared with the next list's adsorb spot to skip a
     * redraw, and reset by clear.
     */
    private var adsorbSpot: CustomSpot? = null

    /**
     * Resetting adsorbSpot here makes the next showSpots always redraw.
     */
    fun clear() {
        checkGuardState()
        markers.forEach { it?.remove() }
        markers.clear()
        adsorbSpot = null
    }


    fun onMarkerClick(mapMarker: MapMarker) {
        checkGuardState()
        // Other markers are ignored, so there is no router post, zoom or callback for them.
        if (mapMarker.tag() !is CustomSpot) return
        Router.post(
            MapServiceImpl::class.java,
            RouterBody("keyClickRecommendSpot", "")
        )
        //点击上车点的时候，地图进行定位到上车点位置
        ARouter.getInstance().navigation(IMapFoundationService::class.java).zoomToLocation(
            map,
            T3LatLng.toT3LatLng(mapMarker.marker.position)
        )
        val t3point = mapMarker.tag() as CustomSpot?
        t3point?.run {
            // Type 3 marks a custom spot; the listener also gets 1 as the second argument.
            RecommendSpotEntity(
                3,
                this.latitude, this.getLongtitude()
            ).also {
                it.addressName = this.pointName
                it.isLimitStopFlag = this.isLimitStopFlag
                it.limitStopTips = this.limitStopTips
                it.pointId = this.pointId
                it.isGuideFlag = this.isGuideFlag
                it.pointName = this.pointName
                // 3 when the point lies inside the fence, otherwise 2.
                it.customSpotFence = if (this.isPointInFence) 3 else 2
            }.also {
                listener?.onSpotClick(
                    it,
                    1
                )
            }
        }
    }

    fun showSpots(customArea: CustomArea?, target: T3LatLng?) {
        checkGuardState()
        logDefault("T3CustomRecommendSpot", "updateSpotInfo:$target")
        this.customArea = customArea
        checkGuardState()
        // Null entries are skipped by ?., so the first non-null spot flagged isAdsorbSpot is
        // taken.
        val customSpot = this.customArea?.realPointList?.firstOrNull {
            it?.isAdsorbSpot == true
        }
        checkGuardState()
        // Returns early only when both the new and the stored adsorb spot exist and sit at the
        // same location; customArea is already updated, but the drawn markers stay.
        if (customSpot != null && adsorbSpot != null && MapUtils.isSameLocation(
                T3LatLng(
                    customSpot.latitude,
                    customSpot.longitude
                ), T3LatLng(adsorbSpot?.latitude ?: .0, adsorbSpot?.longitude ?: .0)
            )
        ) {
            logDefault("T3CustomRecommendSpot", "updateSpotInfo is same adsorbSpot return")
            return
        }

        checkGuardState()
        logDefault("T3CustomRecommendSpot", "showPoint")
        // Removes the old markers first; a null area or list leaves the map without custom
        // markers.
        clear()
        customArea?.realPointList?.forEach {
            it ?: return@forEach
            val lng = T3LatLng(it.latitude, it.getLongtitude())
            val isAdsorbSpot = it.isAdsorbSpot
            if (isAdsorbSpot == true) {
                // If several spots are flagged, the last one in the list is the one kept.
                adsorbSpot = it
            }
            val pointName = it.pointName
            val view = View.inflate(context, R.layout.map_custom_spot_layout, null)
            val nameTxt: T3StrokeTextView = view.findViewById(R.id.tv_spot_name)
            val pointImg: ImageView = view.findViewById(R.id.iv_point)
            nameTxt.text = pointName
            nameTxt.strokeWidth = 10
            nameTxt.strokeColor = Color.WHITE
            // INVISIBLE hides the name but keeps its space, so the adsorb spot shows only the pin
            // image, and other spots show only the name.
            if (isAdsorbSpot == true) {
                nameTxt.visibility = View.INVISIBLE
                pointImg.setImageResource(R.drawable.rm_rids_pin_spot_fg)
            } else {
                nameTxt.visibility = View.VISIBLE
                pointImg.setImageDrawable(null)
            }
            val viewBitmap = PassengerUtils.captureViewBitmap(view)
            // The anchor ratio comes from pointImg's place in the captured bitmap; ratio[0] and
            // ratio[1] become anchorX and anchorY.
            val ratio = PassengerUtils.getViewAnchorRatio(viewBitmap, pointImg)
            // The builder takes longitude first, then latitude.
            val options = BubbleMarkerOptions.BubbleMarkerOptionsBuilder(
                lng.lng, lng.lat
            ).build().apply {
                title = pointName
                clickable = false
                bitmap = viewBitmap
                anchorEnabled = true
                anchorX = ratio[0]
                anchorY = ratio[1]
            }
            // Throws if MarkerFactory.instance2 is null.
            val mapMarker = MarkerFactory.instance2!!.addMarker(map, options)
            mapMarker?.marker?.run {
                setObject(it)
            }
            // Added even when null, keeping one entry per drawn spot.
            markers.add(mapMarker)
        }
    }
}
