// Stand-in for a class of the embedded alarm-report library (com.privinex.dg.gdlibrary; the rest of
// the library is not in the tree and no registry serves it); only the members PaHelper and its
// neighbours call.
package com.privinex.dg.gdlibrary.manager;

/**
 * Caller data for a report: phone, channel, place and GPS coordinates (as text).
 */
public class Parameter {
    private String phone;
    private String channel;
    private String province;
    private String city;
    private String address;
    private String gpsLongitude;
    private String gpsLatitude;
    private String outTime;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGpsLongitude() {
        return gpsLongitude;
    }

    public void setGpsLongitude(String gpsLongitude) {
        this.gpsLongitude = gpsLongitude;
    }

    public String getGpsLatitude() {
        return gpsLatitude;
    }

    public void setGpsLatitude(String gpsLatitude) {
        this.gpsLatitude = gpsLatitude;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }
}
