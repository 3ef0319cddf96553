package com.briletia.passenger.baselib.track.entity;

import com.briletia.passenger.base.entity.AddressSource;

/**
 * What the departure-set tracking event reports: the page, the chosen point, how it was set and,
 * for a searched address, its source and zero-based result position.
 */
public class DepartureSetEntity {
    private String pageName;
    private double lng;
    private double lat;
    private DepartureSetWay way;
    private AddressSource type;
    private String address;
    private int position;

    public String getPageName() { return pageName; }
    public void setPageName(String pageName) { this.pageName = pageName; }
    public double getLng() { return lng; }
    public void setLng(double lng) { this.lng = lng; }
    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public DepartureSetWay getWay() { return way; }
    public void setWay(DepartureSetWay way) { this.way = way; }
    public AddressSource getType() { return type; }
    public void setType(AddressSource type) { this.type = type; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
}
