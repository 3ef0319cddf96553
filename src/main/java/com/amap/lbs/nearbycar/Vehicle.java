/*
 * Describes one car: its id, type, current position, upload time and a history of timestamped
 * positions. Identity is the vehicle id alone, and equals and hashCode agree on it, so two
 * snapshots of the same car collapse into one entry in hash-based collections. The class is
 * Parcelable and nests its HistoryLocation entries through their CREATOR.
 */
package com.amap.lbs.nearbycar;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Vehicle implements Parcelable {

    private String vehicleID;
    private int vehicleType;
    private LatLng position;
    private long uploadTime;
    private List<HistoryLocation> history;

    public Vehicle() {
        // The no-argument constructor starts with an empty history, so getHistory returns a list
        // until setHistory replaces it.
        history = new ArrayList<HistoryLocation>();
    }

    public String getVehicleID() {
        return vehicleID;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public LatLng getPosition() {
        return position;
    }

    public List<HistoryLocation> getHistory() {
        return history;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setVehicleID(String vehicleID) {
        this.vehicleID = vehicleID;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setHistory(List<HistoryLocation> history) {
        this.history = history;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Vehicle)) {
            return false;
        }

        Vehicle vehicle = (Vehicle) obj;
        // Two vehicles are equal when their IDs match, whatever their position, type or history; a
        // null vehicleID matches no other vehicle.
        if (this.vehicleID != null && this.vehicleID.equals(vehicle.getVehicleID())) {
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, matching equals; a null id hashes to 0.
        return vehicleID == null ? 0 : vehicleID.hashCode();
    }

    @Override
    public String toString() {
        // Only the history appears in the string; the id, type and position are left out.
        return "history={" + history + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor; history is written as a typed list so
        // that it pairs with createTypedArrayList.
        dest.writeString(this.vehicleID);
        dest.writeInt(this.vehicleType);
        dest.writeParcelable(this.position, flags);
        dest.writeTypedList(this.history);
        dest.writeLong(this.uploadTime);
    }

    public Vehicle(Parcel in) {
        this.vehicleID = in.readString();
        this.vehicleType = in.readInt();
        this.position = in.readParcelable(LatLng.class.getClassLoader());
        // HistoryLocation.CREATOR rebuilds each entry; a history written as null reads back as
        // null, unlike the empty list of the default constructor.
        this.history = in.createTypedArrayList(HistoryLocation.CREATOR);
        this.uploadTime = in.readLong();
    }

    public static final Creator<Vehicle> CREATOR = new Creator<Vehicle>() {
        @Override
        public Vehicle createFromParcel(Parcel source) {
            return new Vehicle(source);
        }

        @Override
        public Vehicle[] newArray(int size) {
            return new Vehicle[size];
        }
    };
}
