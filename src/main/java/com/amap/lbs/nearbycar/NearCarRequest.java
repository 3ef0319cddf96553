/*
 * Carries the parameters of a nearby-car query: one or several vehicle types, the start name and
 * position, search radius, result limit, refresh interval and an optional car icon. The radius and
 * count setters clamp or replace out-of-range input, while the constructors and setFlushTime store
 * values unchecked. The whole request is Parcelable, and writeToParcel and the Parcel constructor
 * share one field order.
 */
package com.amap.lbs.nearbycar;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;

public class NearCarRequest implements Parcelable {

    /**
     * Each public constructor fills either vehicleType or vehicleTypes; the other stays at 0 or
     * null.
     */
    private int vehicleType;
    private int[] vehicleTypes;
    private String startName;
    private LatLng start;
    private int radius = 2;            //半径默认2公里
    private int maxCount = 5;          //最大查询数量默认是5
    private int flushTime = 1000 * 15; //定时查询时间，时间单位 毫秒。默认15秒
    private BitmapDescriptor bitmapDescriptor;

    /**
     * NearCarRequest构造函数
     *
     * @param vehicleType 车型
     * @param startName   起点名称
     * @param start       起点经纬度
     */
    public NearCarRequest(int vehicleType, String startName, LatLng start) {
        this.vehicleType = vehicleType;
        this.startName = startName;
        this.start = start;
    }

    /**
     * NearCarRequest构造函数
     *
     * @param vehicleTypes 车型
     * @param startName    起点名称
     * @param start        起点经纬度
     */
    public NearCarRequest(int[] vehicleTypes, String startName, LatLng start) {
        this.vehicleTypes = vehicleTypes;
        this.startName = startName;
        this.start = start;
    }

    /**
     * 获取车型编号
     *
     * @return 车型编号
     */
    public int getCarType() {
        return vehicleType;
    }

    /**
     * 获取车型编号数据
     *
     * @return 车型编号数组
     */
    public int[] getCarTypes() {
        return vehicleTypes;
    }

    /**
     * 获取起点名称
     *
     * @return 起点名称
     */
    public String getStartName() {
        return startName;
    }

    /**
     * 获取起点位置
     *
     * @return 起点位置
     */
    public LatLng getStartPosition() {
        return start;
    }

    /**
     * 获取查询半径
     *
     * @return 查询半径，单位：公里
     */
    public int getRadius() {
        return radius;
    }

    /**
     * 设置查询半径
     *
     * @param radius 查询半径，单位：公里
     * @note 用户可设置查询半径，最小查询半径2公里，最大20公里。如果设置的区域为奇数，设置值将加1
     */
    public void setRadius(int radius) {
        // Clamps to 2..20 first, then rounds odd values up: 7 becomes 8, 1 becomes 2, 25 becomes
        // 20 and 19 becomes 20. Clamping first keeps the result within 20 because the upper bound
        // is even, and it keeps negative input away from the remainder test.
        if (radius < 2) {
            radius = 2;
        }

        if (radius > 20) {
            radius = 20;
        }

        if (radius % 2 == 1) {
            radius++;
        }

        this.radius = radius;
    }

    /**
     * 获取最大查询数量
     *
     * @return 查询最大数量
     */
    public int getMaxCount() {
        return maxCount;
    }

    /**
     * 设置最大查询数量
     *
     * @param maxCount 查询最大数量
     * @note 用户可以设置查询数量，最大值20.如果设置的数量不在之间，默认是5
     */
    public void setMaxCount(int maxCount) {
        // Out-of-range input falls back to the default 5 rather than to the nearest bound: 0 and
        // 21 both give 5, while 20 is kept.
        if (maxCount <= 0 || maxCount > 20) {
            maxCount = 5;
        }

        this.maxCount = maxCount;
    }


    /**
     * 获取定时查询时间间隔
     *
     * @return 刷新时间间隔，单位：毫秒
     */
    public int getFlushTime() {
        return flushTime;
    }

    /**
     * 设置定时查询时间间隔
     *
     * @param flushTime 刷新时间间隔，单位：毫秒
     */
    public void setFlushTime(int flushTime) {
        // There is no bounds check, so zero or negative intervals are stored as given.
        this.flushTime = flushTime;
    }

    /**
     * 获取当前设置的车图标
     *
     * @return 当前设置的车图标
     * @note 如果没有使用该接口设置过，该接口返回null
     */
    public BitmapDescriptor getCarImage() {
        return this.bitmapDescriptor;
    }

    /**
     * 设置车的图标
     *
     * @param bitmapDescriptor 车图标
     */
    public void setCarImage(BitmapDescriptor bitmapDescriptor) {
        this.bitmapDescriptor = bitmapDescriptor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor read for read; the vehicle type array
        // may be null, which Parcel encodes and createIntArray restores as null.
        dest.writeInt(this.vehicleType);
        dest.writeIntArray(this.vehicleTypes);
        dest.writeString(this.startName);
        dest.writeParcelable(this.start, flags);
        dest.writeInt(this.radius);
        dest.writeInt(this.maxCount);
        dest.writeInt(this.flushTime);
        dest.writeParcelable(this.bitmapDescriptor, flags);
    }

    public NearCarRequest(Parcel in) {
        this.vehicleType = in.readInt();
        this.vehicleTypes = in.createIntArray();
        this.startName = in.readString();
        this.start = in.readParcelable(LatLng.class.getClassLoader());
        this.radius = in.readInt();
        this.maxCount = in.readInt();
        this.flushTime = in.readInt();
        // The icon is read back with BitmapDescriptor's class loader and comes back null when none
        // was set.
        this.bitmapDescriptor = in.readParcelable(BitmapDescriptor.class.getClassLoader());
    }

    public static final Parcelable.Creator<NearCarRequest> CREATOR = new Parcelable.Creator<NearCarRequest>() {
        @Override
        public NearCarRequest createFromParcel(Parcel source) {
            return new NearCarRequest(source);
        }

        @Override
        public NearCarRequest[] newArray(int size) {
            return new NearCarRequest[size];
        }
    };
}
