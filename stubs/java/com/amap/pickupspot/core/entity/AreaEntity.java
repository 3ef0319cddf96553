// Stand-in for the Amap pickup-spot SDK (AMAP_SDK_Android_Pickupspot 2.1.0), which no public
// repository serves; only the parts the app uses are written here. Plain stand-in, not the SDK.
package com.amap.pickupspot.core.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;
import com.amap.pickupspot.AreaInfo;

import java.util.ArrayList;
import java.util.List;

/** An area with its outline, its sub-areas and its spots. */
public class AreaEntity extends AreaSelection implements Parcelable {
    private LatLng location;
    private List<LatLng> shape;
    private String parentName;
    private List<AreaSelection> subAreas;
    private List<RecommendSpot2> spots;

    public AreaEntity() {
    }

    protected AreaEntity(Parcel in) {
        id = in.readString();
        name = in.readString();
        location = in.readParcelable(LatLng.class.getClassLoader());
        shape = in.createTypedArrayList(LatLng.CREATOR);
        parentName = in.readString();
        spots = in.createTypedArrayList(RecommendSpot2.CREATOR);
        int n = in.readInt();
        if (n >= 0) {
            subAreas = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                AreaSelection sub = new AreaSelection();
                sub.setId(in.readString());
                sub.setName(in.readString());
                sub.setParent(this);
                subAreas.add(sub);
            }
        }
    }

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public List<LatLng> getShape() {
        return shape;
    }

    public void setShape(List<LatLng> shape) {
        this.shape = shape;
    }

    /** An outline given by the app; the same as the shape. */
    public void setCoords(List<LatLng> coords) {
        this.shape = coords;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setSubAreas(List<AreaSelection> subAreas) {
        this.subAreas = subAreas;
    }

    public List<AreaSelection> getSelections() {
        return subAreas;
    }

    @Override
    public List<RecommendSpot2> getSpots() {
        return spots;
    }

    public void setSpots(List<RecommendSpot2> spots) {
        this.spots = spots;
    }

    @Override
    public AreaInfo toAreaInfo() {
        AreaInfo info = new AreaInfo();
        info.id = id;
        info.name = name;
        info.parentName = parentName;
        info.location = location;
        info.shape = shape;
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
        out.writeParcelable(location, flags);
        out.writeTypedList(shape);
        out.writeString(parentName);
        out.writeTypedList(spots);
        out.writeInt(subAreas == null ? -1 : subAreas.size());
        if (subAreas != null) {
            for (AreaSelection sub : subAreas) {
                out.writeString(sub.getId());
                out.writeString(sub.getName());
            }
        }
    }

    public static final Parcelable.Creator<AreaEntity> CREATOR = new Parcelable.Creator<AreaEntity>() {
        @Override
        public AreaEntity createFromParcel(Parcel in) {
            return new AreaEntity(in);
        }

        @Override
        public AreaEntity[] newArray(int size) {
            return new AreaEntity[size];
        }
    };
}
