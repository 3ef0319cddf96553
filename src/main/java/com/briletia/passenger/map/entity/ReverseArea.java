/*
 * PolygonArea over ReverseBlock and ReverseSpot. Only businessType and the polygon coordinates
 * carry data. The identity getters return empty strings, and the block and real-point getters
 * return null.
 */
package com.briletia.passenger.map.entity;

import com.t3.common.map.entity.T3LatLng;

import app.map.polygon.PolygonArea;

import java.util.List;

public class ReverseArea implements PolygonArea<ReverseBlock,ReverseSpot> {
    private int businessType;
    private List<List<T3LatLng>> polygonAreaCoordinateList;

    private String id;

    public int getBusinessType() {
        return businessType;
    }

    @Override
    public List<List<T3LatLng>> getPolygonAreaCoordinateList() {
        return polygonAreaCoordinateList;
    }

    /**
     * getId, getType and getName return "" on every call. Two reverse areas can be told apart only
     * by their coordinates and businessType.
     */
    @Override
    public String getId() {
        return "";
    }

    public String getType() {
        return "";
    }

    public String getName() {
        return "";
    }

    /**
     * Returns null rather than an empty list, so code that reads blocks through the polygon
     * interface must check for null before iterating.
     */
    public List<ReverseBlock> getPolygonBlockList() {
        return null;
    }

    @Override
    public List<ReverseSpot> getPolygonRealPointList() {
        return null;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPolygonAreaCoordinateList(List<List<T3LatLng>> polygonAreaCoordinateList) {
        this.polygonAreaCoordinateList = polygonAreaCoordinateList;
    }
}
