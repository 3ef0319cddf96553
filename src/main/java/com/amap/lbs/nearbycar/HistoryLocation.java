/*
 * Holds one timestamped map position and makes it Parcelable, so it can travel inside a Vehicle's
 * history list, which rebuilds each entry through CREATOR.
 */
package com.amap.lbs.nearbycar;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

public class HistoryLocation implements Parcelable {

    private LatLng position;
    private long timestamp;

    public LatLng getPosition() {
        return position;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the position and then the timestamp; the Parcel constructor must read them in
        // exactly this order or the fields come back misaligned.
        dest.writeParcelable(this.position,flags);
        dest.writeLong(this.timestamp);
    }

    public HistoryLocation() {
    }

    public HistoryLocation(Parcel in) {
        // LatLng's own class loader is needed to unmarshal the nested Parcelable.
        this.position = in.readParcelable(LatLng.class.getClassLoader());
        this.timestamp = in.readLong();
    }

    public static final Parcelable.Creator<HistoryLocation> CREATOR = new Parcelable.Creator<HistoryLocation>() {
        @Override
        public HistoryLocation createFromParcel(Parcel source) {
            return new HistoryLocation(source);
        }

        @Override
        public HistoryLocation[] newArray(int size) {
            return new HistoryLocation[size];
        }
    };
}
