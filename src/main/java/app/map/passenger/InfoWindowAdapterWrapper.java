/*
 * Adapts a T3Map.InfoWindowAdapter to AMap's InfoWindowAdapter. Each call wraps the AMap Marker in
 * a new MapMarker and returns the wrapped adapter's view for it. The RouteOptionsHolder argument
 * is unused, and the adapter is not checked for null.
 */
package app.map.passenger;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.t3.common.map.T3Map;

import app.map.marker.MapMarker;

public class InfoWindowAdapterWrapper implements AMap.InfoWindowAdapter {

    public final T3Map.InfoWindowAdapter adapter;

    public InfoWindowAdapterWrapper(RouteOptionsHolder outer, T3Map.InfoWindowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        MapMarker mapMarker = new MapMarker(marker);
        return adapter.getInfoWindow(mapMarker);
    }

    @Override
    public View getInfoContents(Marker marker) {
        MapMarker mapMarker = new MapMarker(marker);
        return adapter.getInfoContents(mapMarker);
    }
}
