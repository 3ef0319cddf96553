// Stand-in for the Amap pickup-spot SDK (AMAP_SDK_Android_Pickupspot 2.1.0), which no public
// repository serves; only the parts the app uses are written here. Plain stand-in, not the SDK.
package com.amap.pickupspot.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.pickupspot.RecommendSpotOptions;
import com.amap.pickupspot.core.entity.AreaEntity;
import com.amap.pickupspot.core.entity.AreaSelection;
import com.amap.pickupspot.utils.PickupSpotUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the areas of the last result and which one is selected. The SDK also draws the area
 * outlines on the map; this stand-in draws nothing.
 */
public class AreaOverlayManager {
    private final AMap map;
    private AreaSelectListener listener;
    private List<AreaEntity> areas;
    private AreaEntity selectedArea;
    private AreaSelection selected;
    private LatLng center;

    public AreaOverlayManager(Context context, AMap map, RecommendSpotOptions options) {
        this.map = map;
    }

    public void setAreaSelectListener(AreaSelectListener listener) {
        this.listener = listener;
    }

    /** Shows new areas and selects the one holding the map centre, or else the first. */
    public void setAreas(List<AreaEntity> areas) {
        this.areas = areas;
        selected = null;
        selectedArea = null;
        AreaEntity area = center == null ? null : findArea(center);
        if (area == null && areas != null && !areas.isEmpty()) {
            area = areas.get(0);
        }
        if (area != null) {
            select(area, first(area));
        }
    }

    public void clearAreas() {
        boolean had = selected != null;
        areas = null;
        selected = null;
        selectedArea = null;
        if (had && listener != null) {
            listener.onAreaCleared();
        }
    }

    /** Follows the map centre: moving into another area selects it. */
    public void updateCenter(LatLng center) {
        this.center = center;
        AreaEntity area = findArea(center);
        if (area != null && area != selectedArea) {
            select(area, first(area));
        }
    }

    public boolean isInArea(LatLng point) {
        return findArea(point) != null;
    }

    public boolean hasSelectedArea() {
        return selected != null;
    }

    public boolean selectArea(String areaId) {
        if (areas == null || areaId == null) {
            return false;
        }
        for (AreaEntity area : areas) {
            if (areaId.equals(area.getId())) {
                select(area, area);
                return true;
            }
            if (area.getSelections() != null) {
                for (AreaSelection sub : area.getSelections()) {
                    if (areaId.equals(sub.getId())) {
                        select(area, sub);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Zoom that shows the selected area whole, or -1 when nothing is selected. */
    public float getAreaZoom() {
        if (selectedArea == null || selectedArea.getShape() == null) {
            return -1;
        }
        return PickupSpotUtils.calculateZoomLevel(selectedArea.getShape(), map);
    }

    public void destroy() {
        areas = null;
        selected = null;
        selectedArea = null;
        listener = null;
    }

    private static AreaSelection first(AreaEntity area) {
        List<AreaSelection> subs = area.getSelections();
        return subs != null && !subs.isEmpty() ? subs.get(0) : area;
    }

    private void select(AreaEntity area, AreaSelection selection) {
        selectedArea = area;
        selected = selection;
        if (listener != null) {
            listener.onAreaSelected(selection);
        }
    }

    private AreaEntity findArea(LatLng point) {
        if (areas == null || point == null) {
            return null;
        }
        for (AreaEntity area : areas) {
            List<LatLng> shape = area.getShape();
            if (shape != null && PickupSpotUtils.isPointInPolygon(point, new ArrayList<>(shape))) {
                return area;
            }
        }
        return null;
    }

    public interface AreaSelectListener {
        void onAreaSelected(AreaSelection area);

        void onAreaCleared();
    }
}
