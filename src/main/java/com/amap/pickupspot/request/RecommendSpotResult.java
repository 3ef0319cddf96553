/*
 * Wraps the outcome of one recommend request: the server's error code and message and, on success,
 * the parsed RecommendSpotData. It can be parceled, with data written as a nested Parcelable.
 */
package com.amap.pickupspot.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推荐上车点的请求结果
 *
 */
public final class RecommendSpotResult implements Parcelable {

    public RecommendSpotResult() {
    }

    public int errorCode;

    public String errorMessage;

    public RecommendSpotData data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeInt(errorCode);
        parcel.writeString(errorMessage);
        parcel.writeParcelable(data, flag);
    }

    public RecommendSpotResult(Parcel in) {
        errorCode = in.readInt();
        errorMessage = in.readString();
        // The nested data is read with RecommendSpotData's class loader, matching the
        // writeParcelable call above; data may be null when the response had none.
        data = (RecommendSpotData) in.readParcelable(RecommendSpotData.class.getClassLoader());
    }

    public static final Creator<RecommendSpotResult> CREATOR = new Creator<RecommendSpotResult>() {
        public RecommendSpotResult createFromParcel(Parcel in) {
            return new RecommendSpotResult(in);
        }

        public RecommendSpotResult[] newArray(int size) {
            return new RecommendSpotResult[size];
        }
    };

}
