/*
 * Data holder for one fenced area with its point list and its track coordinates. It has only plain
 * getters and setters, which store and return the list references exactly as given. @Keep stops
 * the shrinker from removing or renaming it, so field-based mapping keeps working.
 */
package com.briletia.passenger.map.autocar.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AutoCarArea {
    /**
    * 物理围栏uuid
    * */
    private String electronicFenceUuid;
    /**
     * 物理围栏名称
     * */
    private String electronicFenceName;
    /**
     * 点数组
     * */
    private List<AutoCarPoint> autoPointList;
    /**
     * 轨迹数组
     * */
    private List<List<AutoCarPoint>> fenceCoordinateList;

    public List<AutoCarPoint> getAutoPointList() {
        return autoPointList;
    }

    public String getElectronicFenceName() {
        return electronicFenceName;
    }

    public String getElectronicFenceUuid() {
        return electronicFenceUuid;
    }

    /**
     * Each inner list is one separate sequence of points. An area with two tracks gives an outer
     * list of size two.
     */
    public List<List<AutoCarPoint>> getFenceCoordinateList() {
        return fenceCoordinateList;
    }

    public void setAutoPointList(List<AutoCarPoint> autoPointList) {
        this.autoPointList = autoPointList;
    }

    public void setElectronicFenceName(String electronicFenceName) {
        this.electronicFenceName = electronicFenceName;
    }

    public void setElectronicFenceUuid(String electronicFenceUuid) {
        this.electronicFenceUuid = electronicFenceUuid;
    }

    public void setFenceCoordinateList(List<List<AutoCarPoint>> fenceCoordinateList) {
        this.fenceCoordinateList = fenceCoordinateList;
    }
}
