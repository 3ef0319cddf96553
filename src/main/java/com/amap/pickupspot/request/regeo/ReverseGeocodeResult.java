/*
 * Carries the queried coordinate together with the RegeocodeAddress returned for it, so the pair
 * can travel inside a Parcel. Both fields are set only by the constructors and read through
 * getters. writeToParcel and the Parcel constructor handle them in one fixed order.
 */
package com.amap.pickupspot.request.regeo;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.RegeocodeAddress;

public final class ReverseGeocodeResult implements Parcelable {

    private LatLng latLng;
    private RegeocodeAddress regeocodeAddress;

    public ReverseGeocodeResult(LatLng latLng, RegeocodeAddress regeocodeAddress) {
        this.latLng = latLng;
        this.regeocodeAddress = regeocodeAddress;
    }

    /**
     * 查询所用的经纬度。
     */
    public final LatLng getLatLng() {
        return latLng;
    }

    /**
     * 逆地理编码返回的内容。
     */
    public final RegeocodeAddress getRegeocodeAddress() {
        return regeocodeAddress;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(latLng, flags);
        parcel.writeParcelable(regeocodeAddress, flags);
    }

    public final static Parcelable.Creator<ReverseGeocodeResult> CREATOR = new Creator<ReverseGeocodeResult>() {
        @Override
        public ReverseGeocodeResult createFromParcel(Parcel source) {
            return new ReverseGeocodeResult(source);
        }

        @Override
        public ReverseGeocodeResult[] newArray(int size) {
            return new ReverseGeocodeResult[size];
        }
    };

    /**
     * Constructor for parcel.
     */
    public ReverseGeocodeResult(Parcel parcel) {
        // Each read uses the loader of the expected class, so the framework can resolve the
        // concrete Creator from the class name stored in the parcel.
        latLng = parcel.readParcelable(LatLng.class.getClassLoader());
        regeocodeAddress = parcel.readParcelable(RegeocodeAddress.class.getClassLoader());
    }
}
