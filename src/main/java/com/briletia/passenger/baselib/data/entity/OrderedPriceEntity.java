/*
 * Holds a route-planning result: a routeID, a count and a list of OrderedPricePath entries with
 * cost time, distance, tolls and a points string. count is set separately from paths, and nothing
 * here keeps the two equal.
 */
package com.briletia.passenger.baselib.data.entity;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 路径规划返回的数据
 */
@Keep
public class OrderedPriceEntity {

    private String routeID;
    private int count;
    private List<OrderedPricePath> paths;

    public int getCount() {
        return count;
    }

    public List<OrderedPricePath> getPaths() {
        return paths;
    }

    public String getRouteID() {
        return routeID;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPaths(List<OrderedPricePath> paths) {
        this.paths = paths;
    }

    public void setRouteID(String routeID) {
        this.routeID = routeID;
    }

    /**
     * OrderedPricePath is an inner, non-static class, so each instance is tied to an enclosing
     * OrderedPriceEntity and is created as entity.new OrderedPricePath().
     */
    @Keep
    public  class OrderedPricePath{
        private int costTime;
        private int distance;
        private int tolls;
        /**
         * points is kept as one string; this class does not split or decode it.
         */
        private String points;

        public int getCostTime() {
            return costTime;
        }

        public int getDistance() {
            return distance;
        }

        public String getPoints() {
            return points;
        }

        public int getTolls() {
            return tolls;
        }

        public void setCostTime(int costTime) {
            this.costTime = costTime;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public void setTolls(int tolls) {
            this.tolls = tolls;
        }
    }


}
