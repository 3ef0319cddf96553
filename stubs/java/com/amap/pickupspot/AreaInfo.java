// Stand-in for the Amap pickup-spot SDK (AMAP_SDK_Android_Pickupspot 2.1.0), which no public
// repository serves; only the parts the app uses are written here. Plain stand-in, not the SDK.
package com.amap.pickupspot;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/** What listeners are told about an area. */
public class AreaInfo {
    public String id;
    public String name;
    public String parentName;
    public LatLng location;
    public List<LatLng> shape;
}
