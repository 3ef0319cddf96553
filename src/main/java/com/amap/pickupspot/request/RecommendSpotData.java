/*
 * Holds one set of recommended pickup spots, from the server response or a local provider, and
 * carries it across Parcel boundaries. The parser or provider loader fills count, spots and areas,
 * and the manager stamps requestId with the query id.
 */
package com.amap.pickupspot.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.pickupspot.core.entity.AreaEntity;
import com.amap.pickupspot.core.entity.RecommendSpot2;

import java.util.List;

/**
 * 请求接口的响应返回结果
 *
 */
public class RecommendSpotData implements Parcelable {


    /**
     * Taken from the response's count field, or set to the provider list size.
     */
    public int count;

    public List<RecommendSpot2> spots;

    public List<AreaEntity> areas;

    /**
     * spot的状态 1：在吸附点上
     */
    public int adsorbed = 0;

    public String requestId = null;

    public RecommendSpotData() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here (count, spots, adsorbed, areas, requestId) must match the Parcel
        // constructor exactly; swapping two writes would misread every later field.
        dest.writeInt(this.count);
        dest.writeTypedList(spots);
        dest.writeInt(this.adsorbed);
        dest.writeTypedList(areas);
        dest.writeString(requestId);
    }

    public RecommendSpotData(Parcel in) {
        this.count = in.readInt();
        this.spots = in.createTypedArrayList(RecommendSpot2.CREATOR);
        this.adsorbed = in.readInt();
        this.areas = in.createTypedArrayList(AreaEntity.CREATOR);
        this.requestId = in.readString();
    }

    public static final Parcelable.Creator<RecommendSpotData> CREATOR = new Parcelable.Creator<RecommendSpotData>() {
        @Override
        public RecommendSpotData createFromParcel(Parcel source) {
            return new RecommendSpotData(source);
        }

        @Override
        public RecommendSpotData[] newArray(int size) {
            return new RecommendSpotData[size];
        }
    };
}
