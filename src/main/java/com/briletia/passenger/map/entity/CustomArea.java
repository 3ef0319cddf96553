/*
 * Pickup-style area record that also acts as a PolygonArea over CustomBlock and CustomSpot. The
 * interface methods read the same fields as the plain accessors: getId returns areaId, and the
 * polygon block and point getters return blockList and realPointList. The two coordinate lists are
 * separate fields with no conversion between them. Filling areaCoordinateList therefore leaves
 * polygonAreaCoordinateList null until it is set on its own.
 */
package com.briletia.passenger.map.entity;

import androidx.annotation.Keep;

import com.t3.common.map.entity.T3LatLng;

import app.map.polygon.PolygonArea;

import java.util.ArrayList;
import java.util.List;

@Keep
public class CustomArea implements PolygonArea<CustomBlock,CustomSpot> {
    /**
     * 地址id
     * */
    private String areaId;
    /**
     * 地址name
     * */
    private String areaName;
    /**
     * 地址点数组
     * */
    private List<List<CustomSpot>> areaCoordinateList;
    /**
     * 对应的区块list
     * */
    private ArrayList<CustomBlock> blockList;
    /**
     * 地址类型
     * */
    private String areaTypeName;
    /**
     * 电子围栏uuid
     * */
    private String electronicFenceUuid;
    /**
     * Polygon result
     * */
    private List<List<T3LatLng>> polygonAreaCoordinateList;
    /**
     * Shared by getRealPointList and getPolygonRealPointList, so a setRealPointList call shows up
     * through both.
     */
    private List<CustomSpot> realPointList;

    public List<List<CustomSpot>> getAreaCoordinateList() {
        return areaCoordinateList;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAreaTypeName() {
        return areaTypeName;
    }

    public ArrayList<CustomBlock> getBlockList() {
        return blockList;
    }

    public String getElectronicFenceUuid() {
        return electronicFenceUuid;
    }

    /**
     * Returns the same ArrayList as getBlockList, typed as a List for the polygon interface, so
     * changes made through either are seen by both.
     */
    public List<CustomBlock> getPolygonBlockList() {
        return blockList;
    }

    @Override
    public List<CustomSpot> getPolygonRealPointList() {
        return realPointList;
    }

    public List<CustomSpot> getRealPointList() {
        return realPointList;
    }

    public void setAreaCoordinateList(List<List<CustomSpot>> areaCoordinateList) {
        this.areaCoordinateList = areaCoordinateList;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAreaTypeName(String areaTypeName) {
        this.areaTypeName = areaTypeName;
    }

    public void setBlockList(ArrayList<CustomBlock> blockList) {
        this.blockList = blockList;
    }

    public void setElectronicFenceUuid(String electronicFenceUuid) {
        this.electronicFenceUuid = electronicFenceUuid;
    }

    /**
     * Comes only from setPolygonAreaCoordinateList and is never derived from areaCoordinateList.
     * It is null until set.
     */
    @Override
    public List<List<T3LatLng>> getPolygonAreaCoordinateList() {
        return polygonAreaCoordinateList;
    }

    @Override
    public String getId() {
        return areaId;
    }

    /**
     * getType and getName are aliases for areaTypeName and areaName, the same values the longer
     * getters return.
     */
    public String getType() {
        return areaTypeName;
    }

    public String getName() {
        return areaName;
    }

    public void setPolygonAreaCoordinateList(List<List<T3LatLng>> polygonAreaCoordinateList) {
        this.polygonAreaCoordinateList = polygonAreaCoordinateList;
    }

    public void setRealPointList(List<CustomSpot> realPointList) {
        this.realPointList = realPointList;
    }
}
