/*
 * Holds one nearby-car query result: a count, a customer device id, the nearest vehicle's info and
 * the list of vehicles, all carried through a Parcel.
 */
package com.amap.lbs.nearbycar;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NearCarResult implements Parcelable {

    /**
     * This is set independently of vehicles; nothing here keeps it equal to the list size.
     */
    private int count;
    private String customerDeviceId;
    private NearestVehicleInfo nearestVehicleInfo;
    private List<Vehicle> vehicles;

    public int getCount() {
        return count;
    }

    public String getCustomerDeviceId() {
        return customerDeviceId;
    }

    public NearestVehicleInfo getNearestVehicleInfo() {
        return nearestVehicleInfo;
    }

    public List<Vehicle> getVehicles() {
        return vehicles;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCustomerDeviceId(String customDeviceId) {
        this.customerDeviceId = customDeviceId;
    }

    public void setNearestVehicleInfo(NearestVehicleInfo nearestVehicleInfo) {
        this.nearestVehicleInfo = nearestVehicleInfo;
    }

    public void setVehicles(List<Vehicle> vehicles) {
        this.vehicles = vehicles;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is count, device id, vehicles, nearest info, which differs from the field
        // declaration order; the Parcel constructor must follow this write order.
        dest.writeInt(this.count);
        dest.writeString(this.customerDeviceId);
        dest.writeTypedList(this.vehicles);
        dest.writeParcelable(this.nearestVehicleInfo, flags);
    }

    public NearCarResult() {
    }

    public NearCarResult(Parcel in) {
        this.count = in.readInt();
        this.customerDeviceId = in.readString();
        // Vehicles are rebuilt through Vehicle.CREATOR into a new ArrayList, pairing with
        // writeTypedList.
        this.vehicles = in.createTypedArrayList(Vehicle.CREATOR);
        // NearestVehicleInfo is read with its own class loader; a null written here reads back as
        // null.
        this.nearestVehicleInfo = in.readParcelable(NearestVehicleInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<NearCarResult> CREATOR = new Parcelable.Creator<NearCarResult>() {
        @Override
        public NearCarResult createFromParcel(Parcel source) {
            return new NearCarResult(source);
        }

        @Override
        public NearCarResult[] newArray(int size) {
            return new NearCarResult[size];
        }
    };
}
