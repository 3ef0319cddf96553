// Stand-in for the privinex chat SDK's location body (the SDK itself is not served).
package com.privinex.chat;

public class LocationMessageBody extends BaseMessage {
    private final String address;
    private final double latitude;
    private final double longitude;

    public LocationMessageBody(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
