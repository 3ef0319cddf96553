/*
 * Adapts a T3Map.InfoWindowAdapter to AMap's image info-window interface. It wraps each Marker in
 * a new MapMarker before delegating, and passes on the update interval.
 */
package app.map.passenger;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.t3.common.map.T3Map;

import app.map.marker.MapMarker;

public class InfoWindowImageAdapter implements AMap.ImageInfoWindowAdapter {

    public final T3Map.InfoWindowAdapter adapter;

    public InfoWindowImageAdapter(RouteOptionsHolder outer0, T3Map.InfoWindowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public long getInfoWindowUpdateTime() {
        // The wrapped adapter must also implement T3Map.ImageInfoWindowAdapter; otherwise this
        // cast throws ClassCastException.
        return ((T3Map.ImageInfoWindowAdapter) adapter).getInfoWindowUpdateTime();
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
