/*
 * Carries the parameters of one recommend request: a location, a search radius and a spot count,
 * plus a random UUID made in the public constructor. The UUID is the request id the manager tags
 * results with. It is written to and read back from the Parcel, so a parceled copy keeps the same
 * id.
 */
package com.amap.pickupspot.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

import java.util.UUID;

/**
 * 推荐上车点的请求参数
 * <p>
 * RecommendSpotQuery实现了Parcelable、Cloneable接口
 */
public final class RecommendSpotQuery implements Parcelable, Cloneable {

    private LatLng location;

    private int radius = 500;

    private int count = 3;

    private String uuid = null;

    public RecommendSpotQuery(LatLng location, int radius, int count) {
        super();
        this.location = location;
        this.radius = radius;
        this.count = count;
        // Each new query gets a fresh id, so two queries with the same location still have
        // distinct ids.
        uuid = UUID.randomUUID().toString();
    }

    public final LatLng getLocation() {
        return location;
    }

    public final int getRadius() {
        return radius;
    }

    public final int getCount() {
        return count;
    }

    public final String getId() {
        return uuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order location, radius, count, uuid; the Parcel constructor must read
        // them in the same order.
        dest.writeParcelable(location, flags);
        dest.writeInt(radius);
        dest.writeInt(count);
        dest.writeString(uuid);
    }

    public RecommendSpotQuery(Parcel in) {
        location = (LatLng) in.readParcelable(LatLng.class.getClassLoader());
        radius = in.readInt();
        count = in.readInt();
        uuid = in.readString();
    }

    public static final Creator<RecommendSpotQuery> CREATOR = new Creator<RecommendSpotQuery>() {
        public RecommendSpotQuery createFromParcel(Parcel source) {
            return new RecommendSpotQuery(source);
        }

        public RecommendSpotQuery[] newArray(int size) {
            return new RecommendSpotQuery[size];
        }
    };
}
