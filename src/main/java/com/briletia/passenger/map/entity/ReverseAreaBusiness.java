/*
 * One reverse business entry: a businessType paired with origin and destination polygons. Each
 * polygon is a nested list of ReverseSpot.
 */
package com.briletia.passenger.map.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ReverseAreaBusiness {
    private int businessType;
    /**
     * Each inner list is one polygon. The origin and destination lists are set independently and
     * can differ in count.
     */
    private List<List<ReverseSpot>> orgAreaCoordinateList;
    private List<List<ReverseSpot>> destAreaCoordinateList;

    public int getBusinessType() {
        return businessType;
    }

    public List<List<ReverseSpot>> getDestAreaCoordinateList() {
        return destAreaCoordinateList;
    }

    public List<List<ReverseSpot>> getOrgAreaCoordinateList() {
        return orgAreaCoordinateList;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setDestAreaCoordinateList(List<List<ReverseSpot>> destAreaCoordinateList) {
        this.destAreaCoordinateList = destAreaCoordinateList;
    }

    public void setOrgAreaCoordinateList(List<List<ReverseSpot>> orgAreaCoordinateList) {
        this.orgAreaCoordinateList = orgAreaCoordinateList;
    }
}
