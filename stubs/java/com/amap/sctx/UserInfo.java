// Stand-in for the Amap SCTX (passenger/driver shared-route) SDK, which no public repository
// serves; only the members the app calls.
package com.amap.sctx;

import com.amap.api.maps.model.LatLng;

/** A user of the shared route with their start and end points. */
public class UserInfo {
    private final String userId;
    private final LatLng start;
    private final LatLng end;

    public UserInfo(String userId, LatLng start, LatLng end, int startFlag, int endFlag) {
        this.userId = userId;
        this.start = start;
        this.end = end;
    }
}
