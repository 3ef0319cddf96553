// Stand-in for the Amap pickup-spot SDK (AMAP_SDK_Android_Pickupspot 2.1.0), which no public
// repository serves; only the parts the app uses are written here. Plain stand-in, not the SDK.
package com.amap.pickupspot.core.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.pickupspot.RecommendSpotInfo;

import java.util.List;

/** A spot as the core keeps it: the public info plus the area ids it belongs to. */
public class RecommendSpot2 extends RecommendSpotInfo {
    public String areaId;
    public List<String> subAreaIds;
    public String parentId;

    public RecommendSpot2() {
    }

    public RecommendSpot2(RecommendSpotInfo info) {
        title = info.title;
        location = info.location;
        distance = info.distance;
        violateInfo = info.violateInfo;
    }

    protected RecommendSpot2(Parcel in) {
        super(in);
        areaId = in.readString();
        subAreaIds = in.createStringArrayList();
        parentId = in.readString();
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(areaId);
        out.writeStringList(subAreaIds);
        out.writeString(parentId);
    }

    public static final Parcelable.Creator<RecommendSpot2> CREATOR = new Parcelable.Creator<RecommendSpot2>() {
        @Override
        public RecommendSpot2 createFromParcel(Parcel in) {
            return new RecommendSpot2(in);
        }

        @Override
        public RecommendSpot2[] newArray(int size) {
            return new RecommendSpot2[size];
        }
    };
}
