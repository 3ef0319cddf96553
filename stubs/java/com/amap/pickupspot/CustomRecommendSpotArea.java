// Stand-in for the Amap pickup-spot SDK (AMAP_SDK_Android_Pickupspot 2.1.0), which no public
// repository serves; only the parts the app uses are written here. Plain stand-in, not the SDK.
package com.amap.pickupspot;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/** An area given by the app: id, name, parent name and its outline. */
public class CustomRecommendSpotArea {
    private String id;
    private String name;
    private String parentName;
    private List<LatLng> coords;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParentName() {
        return parentName;
    }

    public List<LatLng> getCoords() {
        return coords;
    }
}
