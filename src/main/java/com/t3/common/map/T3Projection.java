/*
 * Wraps a map Projection and converts between screen points, GL coordinates and T3LatLng. Each
 * T3LatLng argument is turned into the library's type on the way in.
 */
package com.t3.common.map;

import android.graphics.Point;
import android.graphics.PointF;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.VisibleRegion;
import com.t3.common.map.entity.T3LatLng;

import app.map.camera.MapBoundsHolder;

public class T3Projection {
    private Projection projection;

    public T3Projection(Projection projection) {
        this.projection = projection;
    }

    public T3LatLng fromScreenLocation(Point screenPt) {
        // The library's result is converted through T3LatLng.toT3LatLng; screenPt goes in
        // untouched.
        return T3LatLng.toT3LatLng(projection.fromScreenLocation(screenPt));
    }

    public MapBoundsHolder getMapBounds(T3LatLng leftBottomGeoPoint, float lonSpanningFactor) {
        // The corner point is converted first, so a null leftBottomGeoPoint throws before the
        // projection is called. The result comes back in a new MapBoundsHolder.
        return new MapBoundsHolder(projection.getMapBounds(leftBottomGeoPoint.toAmapLatLng(), lonSpanningFactor));
    }

    public VisibleRegion getVisibleRegion() {
        return projection.getVisibleRegion();
    }

    public PointF toOpenGLLocation(T3LatLng latLng) {
        return projection.toOpenGLLocation(latLng.toAmapLatLng());
    }

    public float toOpenGLWidth(int i) {
        return projection.toOpenGLWidth(i);
    }

    public Point toScreenLocation(T3LatLng latLng) {
        return projection.toScreenLocation(latLng.toAmapLatLng());
    }
}
