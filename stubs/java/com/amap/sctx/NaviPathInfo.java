// Stand-in for the Amap SCTX (passenger/driver shared-route) SDK, which no public repository
// serves; only the members the app calls. Plain stand-in: it draws no route and plans none.
package com.amap.sctx;

/** One planned route offered for selection. */
public class NaviPathInfo {
    private int distance;
    private String routeId;
    private String label;
    private int estimatedTime;
    private int tollCost;
    private int trafficLightCount;

    public int getDistance() {
        return distance;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getLabel() {
        return label;
    }

    public int getEstimatedTime() {
        return estimatedTime;
    }

    public int getTollCost() {
        return tollCost;
    }

    public int getTrafficLightCount() {
        return trafficLightCount;
    }
}
