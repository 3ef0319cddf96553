/*
 * Builds T3CameraUpdate wrappers around AMap CameraUpdateFactory calls, converting T3LatLng,
 * CameraState and MapBoundsHolder inputs into AMap types first. Each call returns a new wrapper. A
 * null T3LatLng is passed through to AMap as null rather than rejected, while newCameraPosition
 * rejects a null CameraState.
 */
package com.t3.common.map;

import android.graphics.Point;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.t3.common.map.entity.T3LatLng;

import app.map.camera.CameraState;
import app.map.camera.MapBoundsHolder;

import java.util.Objects;

public class T3CameraUpdateFactory {
    public static T3CameraUpdate changeBearing(float bearing) {
        // Java's % keeps the sign, so 370 becomes 10, 720 becomes 0 and -30 stays -30.
        return new T3CameraUpdate(CameraUpdateFactory.changeBearing(bearing % 360));
    }

    public static T3CameraUpdate changeLatLng(T3LatLng latLng) {
        // Checking null first avoids calling toAmapLatLng on null; AMap then receives null.
        if (latLng == null) {
            return new T3CameraUpdate(CameraUpdateFactory.changeLatLng(null));
        }
        return new T3CameraUpdate(CameraUpdateFactory.changeLatLng(latLng.toAmapLatLng()));
    }

    public static T3CameraUpdate changeTilt(float tilt) {
        return new T3CameraUpdate(CameraUpdateFactory.changeTilt(tilt));
    }

    public static T3CameraUpdate newCameraPosition(CameraState cameraState) {
        // Fails with NullPointerException before any field is read; a null target would still
        // throw on the next line.
        Objects.requireNonNull(cameraState);
        LatLng l = cameraState.target.toAmapLatLng();
        float zoom = cameraState.zoom;
        float tilt = cameraState.tilt;
        float rotation = cameraState.bearing;


        // AMap's CameraPosition takes target, zoom, tilt, bearing in that order; the bearing is
        // not reduced modulo 360 here, unlike changeBearing.
        return new T3CameraUpdate(CameraUpdateFactory.newCameraPosition(new CameraPosition(l
                , zoom, tilt, rotation
                )));
    }

    public static T3CameraUpdate newLatLng(T3LatLng latLng) {
        if (latLng == null) {
            return new T3CameraUpdate(CameraUpdateFactory.newLatLng(null));
        }
        return new T3CameraUpdate(CameraUpdateFactory.newLatLng(latLng.toAmapLatLng()));
    }

    public static T3CameraUpdate newLatLngBoundsRect(MapBoundsHolder mapBoundsHolder, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        // The holder's bounds go to AMap unchanged, with the four pixel paddings in left, right,
        // top, bottom order.
        return new T3CameraUpdate(CameraUpdateFactory.newLatLngBoundsRect(mapBoundsHolder.bounds, paddingLeft, paddingRight, paddingTop, paddingBottom));
    }

    public static T3CameraUpdate newLatLngZoom(T3LatLng latLng, float zoom) {
        if (latLng == null) {
            return new T3CameraUpdate(CameraUpdateFactory.newLatLngZoom(null, zoom));
        }
        return new T3CameraUpdate(CameraUpdateFactory.newLatLngZoom(latLng.toAmapLatLng(), zoom));
    }

    public static T3CameraUpdate scrollBy(float xPixel, float yPixel) {
        return new T3CameraUpdate(CameraUpdateFactory.scrollBy(xPixel, yPixel));
    }

    public static T3CameraUpdate zoomBy(float amount) {
        return new T3CameraUpdate(CameraUpdateFactory.zoomBy(amount));
    }

    public static T3CameraUpdate zoomIn() {
        return new T3CameraUpdate(CameraUpdateFactory.zoomIn());
    }

    public static T3CameraUpdate zoomOut() {
        return new T3CameraUpdate(CameraUpdateFactory.zoomOut());
    }

    public static T3CameraUpdate zoomTo(float zoom) {
        return new T3CameraUpdate(CameraUpdateFactory.zoomTo(zoom));
    }

    /**
     * The focus point is the screen position that stays fixed while zooming by the given amount.
     */
    public static T3CameraUpdate zoomBy(float amount, Point focus) {
        return new T3CameraUpdate(CameraUpdateFactory.zoomBy(amount, focus));
    }
}
