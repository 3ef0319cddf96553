// Stand-in for the Amap pickup-spot SDK (AMAP_SDK_Android_Pickupspot 2.1.0), which no public
// repository serves; only the parts the app uses are written here. Plain stand-in, not the SDK.
package com.amap.pickupspot.core.entity;

import com.amap.pickupspot.AreaInfo;

import java.util.ArrayList;
import java.util.List;

/** A selectable area: a sub-area of an AreaEntity, or the entity itself. */
public class AreaSelection {
    protected String id;
    protected String name;
    protected AreaEntity parent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent(AreaEntity parent) {
        this.parent = parent;
    }

    /** The parent's spots that list this sub-area among their sub-area ids. */
    public List<RecommendSpot2> getSpots() {
        List<RecommendSpot2> list = new ArrayList<>();
        if (parent == null || parent.getSpots() == null) {
            return list;
        }
        for (RecommendSpot2 spot : parent.getSpots()) {
            if (spot != null && spot.subAreaIds != null && spot.subAreaIds.contains(id)) {
                list.add(spot);
            }
        }
        return list;
    }

    public AreaInfo toAreaInfo() {
        AreaInfo info = new AreaInfo();
        info.id = id;
        info.name = name;
        if (parent != null) {
            info.parentName = parent.getName();
            info.location = parent.getLocation();
            info.shape = parent.getShape();
        }
        return info;
    }

    public AreaInfo getAreaInfo() {
        return toAreaInfo();
    }
}
