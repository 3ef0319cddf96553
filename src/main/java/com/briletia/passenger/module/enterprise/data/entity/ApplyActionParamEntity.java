/*
 * Collects the parts of a use-car application in public mutable fields and flattens them into a
 * map keyed by field name. Callers set the fields directly, then call getParams to build the
 * request map.
 */
package com.briletia.passenger.module.enterprise.data.entity;

import java.util.HashMap;
import java.util.List;

public class ApplyActionParamEntity {

    public String departmentId;
    public String sceneRuleId;
    public String sceneConfigId;
    public String actionConfigId;
    public long startTime;
    public long endTime;
    public String sinceName;
    public String orgAddress;
    public String destAddress;
    public double orgAddressLng;
    public double orgAddressLat;
    public double destAddressLng;
    public double destAddressLat;
    public String startCode;
    public String endCode;
    /**
     * Starts at 1 so a request that never sets the count still asks for one car.
     */
    public int useCarCount = 1;
    public double singleUseCarPrice;
    public String useCarReason;
    public int beReturn = 0;
    public List<ApproveOneEntity.ListBean> selApproverList;//审批人列表
    public double evaluateFare;

    /**
     * Builds a new HashMap on each call, autoboxing primitives and storing null Strings as null
     * values. Every field except sinceName gets a key, and selApproverList is put as the same list
     * object, so later edits to that list show up in a map already returned.
     */
    public HashMap<String, Object> getParams() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("departmentId", departmentId);
        param.put("sceneRuleId", sceneRuleId);
        param.put("sceneConfigId", sceneConfigId);
        param.put("actionConfigId", actionConfigId);
        param.put("startTime", startTime);
        param.put("endTime", endTime);
        param.put("orgAddress", orgAddress);
        param.put("destAddress", destAddress);
        param.put("orgAddressLng", orgAddressLng);
        param.put("orgAddressLat", orgAddressLat);
        param.put("destAddressLng", destAddressLng);
        param.put("destAddressLat", destAddressLat);
        param.put("startCode", startCode);
        param.put("endCode", endCode);
        param.put("useCarCount", useCarCount);
        param.put("singleUseCarPrice", singleUseCarPrice);
        param.put("useCarReason", useCarReason);
        param.put("beReturn", beReturn);
        param.put("evaluateFare",evaluateFare);
        param.put("selApproverList", selApproverList);

        return param;
    }
}
