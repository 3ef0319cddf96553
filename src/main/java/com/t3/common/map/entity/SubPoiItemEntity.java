package com.t3.common.map.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A sub-POI of a location (for example one gate of a station): its id, title, short name and
 * coordinates. Serializable because LocationEntity and AddressEntity keep lists of them.
 */
@Keep
public class SubPoiItemEntity implements Serializable {
    public String uuid;
    public String title;
    public String subName;
    public double lat;
    public double lon;

    public SubPoiItemEntity(String uuid, String title, String subName, double lat, double lon) {
        this.uuid = uuid;
        this.title = title;
        this.subName = subName;
        this.lat = lat;
        this.lon = lon;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getSubName() {
        return subName;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
