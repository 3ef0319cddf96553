/*
 * When a spot is picked in a BlockSpotImageDialog, moves the owner's map to it and reports the
 * pick. It zooms via IMapFoundationService, fetched from ARouter, then passes a
 * RecommendSpotEntity to the owner's onSpotClick. A null selection is ignored.
 */
package app.map.recommend

import com.alibaba.android.arouter.launcher.ARouter
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.map.entity.CustomSpot
import com.briletia.passenger.map.entity.RecommendSpotEntity
import com.briletia.passenger.service.router.IMapFoundationService
import app.map.layout.BlockSpotImageDialog

/**
 * 上车点选择监听器
 * 将地图移至所选点并处理点击
 */
class SpotSelectListener(
    private val spotOwner: GetOnSpotManager
) : BlockSpotImageDialog.SelectionListener {
    override fun onSpotSelected(selectedSlot: CustomSpot?) {
        if (selectedSlot != null) {
            // The service is looked up by its interface class on each selection.
            val mapService = ARouter.getInstance()
                .navigation(IMapFoundationService::class.java)
            mapService.zoomToLocation(
                spotOwner.map,
                T3LatLng(selectedSlot.latitude, selectedSlot.longitude)
            )
            // The zoom has already run before this call. If convertFromCustomSpot returns null,
            // the !! throws NullPointerException and onSpotClick is not reached.
            spotOwner.
            onSpotClick(
                RecommendSpotEntity.convertFromCustomSpot(selectedSlot)!!,
                1
            )
        }
    }
}
