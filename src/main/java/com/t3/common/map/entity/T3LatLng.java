/*
 * An immutable latitude/longitude pair. It converts to and from AMap LatLng and can be passed as a
 * Parcelable as well as through Java serialization.
 */
package com.t3.common.map.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class T3LatLng implements Serializable, Parcelable, Cloneable {

    public final double lat;
    public final double lng;

    public T3LatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public static T3LatLng toT3LatLng(LatLng latLng) {
        return new T3LatLng(latLng.latitude, latLng.longitude);
    }

    /**
     * Builds a new instance instead of calling super.clone, so it never throws.
     */
    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return new T3LatLng(lat, lng);
    }

    /**
     * True only when both values are strictly above 0. For example, (31.2, 121.5) passes, but (0,
     * 0) and (-33.9, 151.2) do not.
     */
    public boolean isValid() {
        return lat > 0 && lng > 0;
    }

    public LatLng toAmapLatLng() {
        return new LatLng(lat, lng);
    }

    @NotNull
    @Override
    public String toString() {
        return "T3LatLng{" +
                "lat=" + lat +
                ", lng=" + lng +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes lat and then lng. The Parcel constructor reads them in the same order, so the two
     * must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lat);
        dest.writeDouble(lng);
    }

    public T3LatLng(Parcel in) {
        lat = in.readDouble();
        lng = in.readDouble();
    }

    public static final Creator<T3LatLng> CREATOR = new Creator<T3LatLng>() {
        @Override
        public T3LatLng createFromParcel(Parcel in) {
            return new T3LatLng(in);
        }

        @Override
        public T3LatLng[] newArray(int size) {
            return new T3LatLng[size];
        }
    };
}
