/*
 * Wraps an AMap RecommendSpotInfo; toLatLng converts its location to T3LatLng and needs info to be
 * non-null.
 */
package app.map.pickupspot;

import com.amap.pickupspot.RecommendSpotInfo;
import com.t3.common.map.entity.T3LatLng;

/**
 * 高德地图 sdk 的推荐上车点
 *
 */
public class RecommendSpot2 {
    public RecommendSpotInfo info;

    public RecommendSpot2(RecommendSpotInfo info) {
        this.info = info;
    }

    public T3LatLng toLatLng() {
        return T3LatLng.toT3LatLng(info.getLocation());
    }



}
