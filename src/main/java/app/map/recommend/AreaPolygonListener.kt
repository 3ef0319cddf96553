/*
 * Reacts to custom-area polygon changes for a PersonalSpotManager, using the coordinate held since
 * construction. onChanged casts the polygon to CustomArea and passes it to showArea. A visible
 * area has its adsorb spots cleared, then either opens a block selector dialog or adsorbs directly
 * to a custom spot. onRemoved clears the spots and adsorbs without a dialog. Every path that acts
 * ends by calling adsorbManager.onAreaShown with the same area and coordinate.
 */
package app.map.recommend

import app.log.logDefault
import app.map.layout.BlockSelectorDialog
import app.map.polygon.PolygonArea
import app.route.callback.RouteCallbacks
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.map.entity.CustomArea

/**
 * 自定义范围多边形监听器
 * 处理区域显示
 */
class AreaPolygonListener(
    private val manager: PersonalSpotManager,
    private val latLng: T3LatLng
) : RouteCallbacks.ChangeListener<PolygonArea> {
    override fun onChanged(polygon: PolygonArea, visible: Boolean) {
        // The cast throws ClassCastException if a PolygonArea that is not a CustomArea arrives.
        showArea(polygon as CustomArea, visible)
    }

    override fun onRemoved(polygon: PolygonArea) {
        val customArea = polygon as CustomArea
        logDefault("T3GetOFFSpotManager", "showPolygon isShowed")
        manager.clearAdsorbSpots(customArea)
        manager.adsorbToCustomSpot(latLng, null, true)
        manager.adsorbManager.onAreaShown(customArea, latLng)
    }

    fun showArea(customArea: CustomArea, visible: Boolean) {
        logDefault("T3GetOFFSpotManager", "showPolygon onVisibleChange")
        // When visible is false, nothing is cleared, shown or reported.
        if (visible) {
            manager.clearAdsorbSpots(customArea)
            val areaBlocks = customArea.blockList
            // A null or empty block list skips the dialog. For example, an area with zero blocks
            // goes straight to adsorbToCustomSpot.
            if (areaBlocks != null && areaBlocks.size > 0) {
                val outerFragment = manager.fragment
                val selectionListener: BlockSelectorDialog.SelectListener =
                    AreaSelectListener(this, latLng)
                val dismissListener: BlockSelectorDialog.DismissListener =
                    DismissListener(this, latLng)

                val blockName = customArea.areaName
                val blockList = customArea.blockList
                // 创建对话框
                val dialog = BlockSelectorDialog.newInstance(blockName, blockList, true)
                dialog.selectListener = selectionListener
                dialog.dismissListener = dismissListener
                // The dialog is a child of the manager's fragment under the tag "blockSelector".
                // Both listeners get this object and the same coordinate.
                dialog.show(outerFragment.childFragmentManager, "blockSelector")
            } else {
                // 没有子区域，直接吸附到自定义范围
                manager.adsorbToCustomSpot(latLng, null, true)
            }
            // This runs once the dialog is shown or the adsorption is done, whichever branch ran.
            manager.adsorbManager.onAreaShown(customArea, latLng)
        }
    }
}
