/*
 * Takes a spot chosen through a route point callback and reports it to the owner as a recommend
 * spot click with source 1. When an area was supplied, it also opens a BlockSpotImageDialog that
 * lists the area's blocks and points and marks the chosen spot's id as the adsorb target.
 * Selections in the dialog go to a new SpotSelectListener for the owner. Dismissal goes to the
 * shared SelectorDismissHandler object.
 */
package app.map.recommend

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.briletia.passenger.map.entity.CustomArea
import com.briletia.passenger.map.entity.CustomBlock
import com.briletia.passenger.map.entity.CustomSpot
import com.briletia.passenger.map.entity.RecommendSpotEntity
import app.map.layout.BlockSpotImageDialog
import app.map.polygon.PolygonPoint
import app.route.callback.RouteCallbacks
import guard.PendingRequestHolder
import java.util.ArrayList

class SpotSelectHandler(
    private val owner: GetOnSpotManager,
    private val area: CustomArea?
) : RouteCallbacks.PointCallback<CustomSpot?> {
    override fun onResult(result: CustomSpot?) {
        val spot = result as CustomSpot?
        // Dispatches the pending request while the mode is known, otherwise drops it.
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        // A null result fails here or, at the latest, when pointId is read below.
        owner.onSpotClick(RecommendSpotEntity.convertFromCustomSpot(spot)!!, 1)
        val outer = owner
        // The fragment is fetched before the area check, so a missing fragment throws even when no
        // dialog would be shown.
        val fragment: Fragment = GetOnSpotManager.getFragment(outer)!!
        val selectListener = SpotSelectListener(owner)
        val dismissCallback = SelectorDismissHandler
        val pointId = spot!!.pointId
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        // With no area, only the click reported above takes effect and no dialog opens.
        if (area != null) {
            // A null realPointList yields an empty list, so the bundle never holds a null spot
            // list.
            val list = ArrayList<Parcelable>()
            if (area.realPointList != null) {
                list.addAll(area.realPointList)
            }
            val areaName = area.areaName
            val blockList: ArrayList<CustomBlock> = area.blockList
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
                }
            }
            val bundle = Bundle()
            bundle.putString("key_area_name", areaName)
            bundle.putParcelableArrayList("key_block_list", blockList)
            bundle.putParcelableArrayList("key_spot_list", list)
            bundle.putString("key_adsorb_spot_id", pointId)
            val dialog = BlockSpotImageDialog()
            dialog.arguments = bundle
            dialog.listener = selectListener
            dialog.callback = dismissCallback
            // The dialog is added to the fragment's child fragment manager under the tag
            // "blockSelector".
            dialog.show(fragment.childFragmentManager, "blockSelector")
        }
    }
}
