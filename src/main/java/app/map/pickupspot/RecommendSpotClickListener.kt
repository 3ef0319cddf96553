/*
 * Forwards recommend-spot clicks to the optional filter, whose result tells the SDK whether the
 * click was consumed; with no filter it returns false.
 */
package app.map.pickupspot

import com.amap.pickupspot.RecommendSpotInfo
import com.amap.pickupspot.RecommendSpotManager

class RecommendSpotClickListener(
    owner: RecommendSpotController,
    val callback: RecommendSpotController.RecommendSpotFilter?,
) : RecommendSpotManager.OnRecommendSpotClickListener {

    override fun onRecommendSpotClick(info: RecommendSpotInfo?): Boolean {
        val consumed = callback?.onRecommendSpotClick(info) ?: false
        return consumed
    }
}
