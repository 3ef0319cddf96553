/*
 * Runs synchronous reverse-geocoding lookups through one GeocodeSearch held in a static field.
 * getInstance must first be called with a non-null Context, because the static reverseGeocode uses
 * only the GeocodeSearch that the private constructor creates. While that object is absent,
 * reverseGeocode returns null.
 */
package com.amap.pickupspot.request.regeo;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.SearchUtils;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.pickupspot.utils.PickupSpotUtils;

import java.lang.reflect.Method;

public class ReverseGeocoder {

    private static volatile ReverseGeocoder instance;
    private static GeocodeSearch geocodeSearch;

    private ReverseGeocoder(Context context) {
        try {
            // Any Throwable here is printed and swallowed, leaving geocodeSearch null, so every
            // later reverseGeocode call returns null.
            geocodeSearch = new GeocodeSearch(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static ReverseGeocoder getInstance(Context context) {
        if (context == null) {
            return null;
        }

        // Uses double-checked locking on the volatile instance. Only the first non-null Context is
        // ever used, and later contexts are ignored.
        if (instance == null) {
            synchronized (ReverseGeocoder.class) {
                if (instance == null) {
                    instance = new ReverseGeocoder(context);
                }
            }
        }

        return instance;
    }

    public static ReverseGeocodeResult reverseGeocode(LatLng latLng, int searchRadius) {

        if (geocodeSearch == null) {
            return null;
        }

        if (latLng == null) {
            return null;
        }

        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, searchRadius, "autonavi");

        try {
            // When compareVersions of "7.6.0" against the SearchUtils version gives zero or less,
            // setExtensions("all") is looked up and invoked by reflection. Any lookup or
            // invocation failure leaves the query as built.
            if (PickupSpotUtils.compareVersions("7.6.0", SearchUtils.getVersion()) <= 0) {
                Method method = query.getClass().getMethod("setExtensions", String.class);
                method.invoke(query, "all");
            }
        } catch (Throwable e) {
            // setExtensions not available: keep the default query
        }

        try {
            // getFromLocation waits for the service's answer. An AMapException is printed and
            // turned into a null result, like the two early checks above.
            RegeocodeAddress regeocodeAddress = geocodeSearch.getFromLocation(query);
            return new ReverseGeocodeResult(latLng, regeocodeAddress);
        } catch (AMapException e) {
            e.printStackTrace();
            return null;
        }
    }
}
