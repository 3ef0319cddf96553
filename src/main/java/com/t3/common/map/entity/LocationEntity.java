/*
 * Holds one located point: its coordinates and fix data (accuracy, altitude, time, speed, bearing,
 * type), address parts, POI identifiers and a list of sub-POI items. Every field except source is
 * public, so callers can use the fields directly or the getter/setter pairs, which copy values
 * across without checks. Because the class is Serializable, instances can be written with Java
 * serialization. That only succeeds if the list in mSubPoiItems and its elements are serializable
 * too. getT3LatLng turns the coordinates into the immutable T3LatLng type.
 */
package com.t3.common.map.entity;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class LocationEntity implements Serializable {
    /**
     * Stays null unless set. Both constructors leave this field and every other String field null.
     */
    public String poiId;
    /**
     * 纬度
     */
    public double lat;
    /**
     * 经度
     */
    public double lng;
    /**
     * 获取精度信息
     */
    public float accuracy;
    /**
     * 获取海拔
     */
    public double altitude;
    /**
     * 获取定位时间
     */
    public long time;
    /**
     * 获取定位类型
     */
    public int locationType;

    /**
     * 获取当前速度
     */
    public float speed;

    /**
     * 当前的方向
     */
    public float bearing;
    /**
     * 获取地址描述
     */
    public String address;

    public String addressTitle;
    /**
     * 国家
     */
    public String country;

    /**
     * 获取省
     */
    public String province;
    /**
     * 获取城市
     */
    public String city;
    /**
     * 城市编码
     */
    public String cityCode;

    /**
     * 地区编码
     */
    public String adCode;
    /**
     * 获取区县
     */
    public String district;
    /**
     * 城镇
     */
    public String township;
    public int trustedLevel;
    public String typeCode;
    /**
     * Unlike the other fields this one is private, so it is reached only through getSource and
     * setSource. It still takes part in serialization and toString.
     */
    private int source;
    /**
     * Held by reference: setSubPoiItems and getSubPoiItems pass the same list object, so a
     * caller's edits to that list change this entity.
     */
    public List<SubPoiItemEntity> mSubPoiItems;

    public float getAccuracy() {
        return accuracy;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressTitle() {
        return addressTitle;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getBearing() {
        return bearing;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * This is the only getter that normalises its value. TextUtils.isEmpty is true for both null
     * and zero length, so an unset country comes back as an empty string instead of null. Every
     * other String getter may return null.
     */
    public String getCountry() {
        return TextUtils.isEmpty(country) ? "" : country;
    }

    public String getDistrict() {
        return district;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getProvince() {
        return province;
    }

    public int getSource() {
        return source;
    }

    public float getSpeed() {
        return speed;
    }

    public List<SubPoiItemEntity> getSubPoiItems() {
        return mSubPoiItems;
    }

    /**
     * Builds a fresh T3LatLng from the current lat and lng on each call, so later setLat or setLng
     * calls do not change a value already returned.
     */
    public T3LatLng getT3LatLng() {
        return new T3LatLng(lat, lng);
    }

    public long getTime() {
        return time;
    }

    public String getTownship() {
        return township;
    }

    public int getTrustedLevel() {
        return trustedLevel;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressTitle(String addressTitle) {
        this.addressTitle = addressTitle;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setSubPoiItems(List<SubPoiItemEntity> subPoiItems) {
        this.mSubPoiItems = subPoiItems;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    public void setTrustedLevel(int trustedLevel) {
        this.trustedLevel = trustedLevel;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    /**
     * Prints the fields as stored, so country shows as null here even when getCountry returns an
     * empty string. trustedLevel is not included.
     */
    @Override
    public String toString() {
        return "LocationEntity{" +
                "poiId='" + poiId + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", accuracy=" + accuracy +
                ", altitude=" + altitude +
                ", time=" + time +
                ", locationType=" + locationType +
                ", speed=" + speed +
                ", bearing=" + bearing +
                ", address='" + address + '\'' +
                ", addressTitle='" + addressTitle + '\'' +
                ", country='" + country + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", township='" + township + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", adCode='" + adCode + '\'' +
                ", typeCode='" + typeCode + '\'' +
                ", source=" + source +
                ", mSubPoiItems=" + mSubPoiItems +
                '}';
    }

    /**
     * Leaves every number at 0, and every String and the sub-POI list at null.
     */
    public LocationEntity() {
    }

    /**
     * Sets only the coordinates. A point at (0, 0), or one with a negative coordinate, makes
     * T3LatLng.isValid false once converted.
     */
    public LocationEntity(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }
}
