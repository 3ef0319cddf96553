package com.briletia.passenger.baselib.track.entity;

import com.briletia.passenger.base.entity.AddressSource;

/**
 * What the destination-set tracking event reports: the page, the chosen point, for a searched
 * address its source and zero-based result position, and the number of waypoints.
 */
public class DestinationSetEntity {
    private String pageName;
    private double lng;
    private double lat;
    private AddressSource type;
    private String address;
    private int position;
    private int passPointNum;

    public String getPageName() { return pageName; }
    public void setPageName(String pageName) { this.pageName = pageName; }
    public double getLng() { return lng; }
    public void setLng(double lng) { this.lng = lng; }
    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public AddressSource getType() { return type; }
    public void setType(AddressSource type) { this.type = type; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public int getPassPointNum() { return passPointNum; }
    public void setPassPointNum(int passPointNum) { this.passPointNum = passPointNum; }
}
