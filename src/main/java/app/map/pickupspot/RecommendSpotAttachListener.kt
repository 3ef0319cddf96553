/*
 * Adapts the map SDK's attach callback to the controller's observer. A found spot is wrapped in
 * RecommendSpot2, a failure's address goes through owner.createEntity, and a null callback drops
 * both.
 */
package app.map.pickupspot

import com.amap.api.services.geocoder.RegeocodeAddress
import com.amap.pickupspot.RecommendSpotInfo
import com.amap.pickupspot.RecommendSpotManager

class RecommendSpotAttachListener(
    val owner: RecommendSpotController,
    val callback: RecommendSpotController.RecommendSpotObserver?,
) : RecommendSpotManager.AttachRecommendSpotCallback {

    override fun attachedRecommendSpot(info: RecommendSpotInfo?) {
        callback?.attachedRecommendSpot(RecommendSpot2(info))
    }

    override fun attachedRecommendSpotFailed(address: RegeocodeAddress?) {
        callback?.attachedRecommendSpotFailed(owner.createEntity(address))
    }
}
