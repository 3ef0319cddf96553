/*
 * Keeps a fixed reference to the AMap Polyline passed in at construction and does nothing else.
 */
package app.map.polyline;

import com.amap.api.maps.model.Polyline;

public class PolylineWrapper {

    public final Polyline polyline;

    public PolylineWrapper(Polyline polyline) {
        this.polyline = polyline;
    }

}
