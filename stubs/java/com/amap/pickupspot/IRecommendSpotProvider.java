// Stand-in for the Amap pickup-spot SDK (AMAP_SDK_Android_Pickupspot 2.1.0), which no public
// repository serves; only the parts the app uses are written here. Plain stand-in, not the SDK.
package com.amap.pickupspot;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/** Supplies the app's own pickup spots for a location. */
public interface IRecommendSpotProvider {
    List<RecommendSpotInfo> getRecommendSpotInfos(LatLng location);
}
