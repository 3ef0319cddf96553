/*
 * Holds the request for creating an enterprise order as a tree of plain beans: the outer object
 * carries department and area codes and links one order section, one trip section and a list of
 * passenger entries. The order section in turn holds the start and end points and a list of
 * business entries. Every class only stores values through getters and setters, with no checks, so
 * a field left unset stays null for objects and 0 for numbers. @Keep stops code shrinking from
 * removing or renaming these classes and members, so their field names stay as written.
 */
package com.briletia.passenger.baselib.data.entity;

import androidx.annotation.Keep;

import com.briletia.passenger.base.entity.BaseEntity;

import java.util.List;

/**
 * Nothing here checks that the nested parts were set, so a caller that skips setApplyOrderDto or
 * setApplyTripVo leaves those parts null for whoever reads this object.
 */
@Keep
public class EnterpriseCreateOrderParamEntity extends BaseEntity {
    /**
     * Both identifiers are kept as strings, so they pass through unchanged, leading zeros
     * included, and stay null if never set.
     */
    private String departmentId;
    private String areaCode;

    private ApplyOrderDto applyOrderDto;

    private ApplyTripVo applyTripVo;

    /**
     * Null and an empty list are different states here, and the setter stores the given list
     * itself, so later changes to that list show up in this object.
     */
    private List<ApplyPassengerDtos> applyPassengerDtos;

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public ApplyOrderDto getApplyOrderDto() {
        return applyOrderDto;
    }

    public void setApplyOrderDto(ApplyOrderDto applyOrderDto) {
        this.applyOrderDto = applyOrderDto;
    }

    public ApplyTripVo getApplyTripVo() {
        return applyTripVo;
    }

    public void setApplyTripVo(ApplyTripVo applyTripVo) {
        this.applyTripVo = applyTripVo;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this object.
     */
    public List<ApplyPassengerDtos> getApplyPassengerDtos() {
        return applyPassengerDtos;
    }

    public void setApplyPassengerDtos(List<ApplyPassengerDtos> applyPassengerDtos) {
        this.applyPassengerDtos = applyPassengerDtos;
    }

    /**
     * Order section: departure time, passenger position and contact, the start and end points, the
     * type and plan values, an approve id, the business entries, the scene and two remarks.
     */
    @Keep
    public static class ApplyOrderDto {
        /**
         * Stays 0 when never set, and a reader cannot tell that apart from an explicit 0.
         */
        private long departTime;
        /**
         * The passenger position is kept as two strings, unlike the double coordinates in
         * OrdAndDestPoint, so moving a value between them needs parsing or formatting, e.g.
         * Double.parseDouble("30.5") gives 30.5 and String.valueOf(30.5) gives "30.5".
         */
        private String passengerLat;
        private String passengerLng;
        private String passengerPhone;
        private String passengerName;
        private OrdAndDestPoint ordAndDestPoint;
        /**
         * typeTrip, typeTime and planDuration are ints and planTrip is a double; each reads as 0
         * until set.
         */
        private int typeTrip;
        private double planTrip;
        private int typeTime;
        private int planDuration;
        private String actionApproveId;
        /**
         * Several business entries can sit in this list, and nothing here stops two entries with
         * the same businessType.
         */
        private List<ApplyBusinessDtos> applyBusinessDtos;
        private String sceneId;
        private String sceneName;
        private String toDriverRemark;
        private String remark;

        public String getActionApproveId() {
            return actionApproveId;
        }

        public void setActionApproveId(String actionApproveId) {
            this.actionApproveId = actionApproveId;
        }

        public long getDepartTime() {
            return departTime;
        }

        public void setDepartTime(long departTime) {
            this.departTime = departTime;
        }

        public String getPassengerLat() {
            return passengerLat;
        }

        public void setPassengerLat(String passengerLat) {
            this.passengerLat = passengerLat;
        }

        public String getPassengerLng() {
            return passengerLng;
        }

        public void setPassengerLng(String passengerLng) {
            this.passengerLng = passengerLng;
        }

        public String getPassengerPhone() {
            return passengerPhone;
        }

        public void setPassengerPhone(String passengerPhone) {
            this.passengerPhone = passengerPhone;
        }

        public String getPassengerName() {
            return passengerName;
        }

        public void setPassengerName(String passengerName) {
            this.passengerName = passengerName;
        }

        public OrdAndDestPoint getOrdAndDestPoint() {
            return ordAndDestPoint;
        }

        public void setOrdAndDestPoint(OrdAndDestPoint ordAndDestPoint) {
            this.ordAndDestPoint = ordAndDestPoint;
        }

        public int getTypeTrip() {
            return typeTrip;
        }

        public void setTypeTrip(int typeTrip) {
            this.typeTrip = typeTrip;
        }

        public double getPlanTrip() {
            return planTrip;
        }

        public void setPlanTrip(double planTrip) {
            this.planTrip = planTrip;
        }

        public int getTypeTime() {
            return typeTime;
        }

        public void setTypeTime(int typeTime) {
            this.typeTime = typeTime;
        }

        public int getPlanDuration() {
            return planDuration;
        }

        public void setPlanDuration(int planDuration) {
            this.planDuration = planDuration;
        }

        /**
         * Returns the stored list itself, so changes through it change this order section.
         */
        public List<ApplyBusinessDtos> getApplyBusinessDtos() {
            return applyBusinessDtos;
        }

        public void setApplyBusinessDtos(List<ApplyBusinessDtos> applyBusinessDtos) {
            this.applyBusinessDtos = applyBusinessDtos;
        }

        public String getSceneId() {
            return sceneId;
        }

        public void setSceneId(String sceneId) {
            this.sceneId = sceneId;
        }

        public String getSceneName() {
            return sceneName;
        }

        public void setSceneName(String sceneName) {
            this.sceneName = sceneName;
        }

        public String getToDriverRemark() {
            return toDriverRemark;
        }

        public void setToDriverRemark(String toDriverRemark) {
            this.toDriverRemark = toDriverRemark;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * Start and end of the trip as two mirrored groups of six fields: code, latitude, longitude,
     * address, detailed address and POI id.
     */
    @Keep
    public static class OrdAndDestPoint {
        //起点代码
        private String orgCode;
        //起点纬度
        private double orgLat;
        //起点经度
        private double orgLon;
        //起点地址
        private String orgAddress;
        //起点详细地址
        private String orgAddressDetail;
        //起点poiId
        private String originPoiId;

        //终点代码
        private String destCode;
        //终点纬度
        private double destLat;
        //终点经度
        private double destLon;
        //终点地址
        private String destAddress;
        //终点详细地址
        private String destAddressDetail;
        //终点poiId
        private String destPoiId;

        public String getOrgCode() {
            return orgCode;
        }

        public void setOrgCode(String orgCode) {
            this.orgCode = orgCode;
        }

        /**
         * The coordinates are primitives, so an unset point reads as latitude 0, longitude 0,
         * which is itself a valid position; a missing point cannot be detected from these fields
         * alone.
         */
        public double getOrgLat() {
            return orgLat;
        }

        public void setOrgLat(double orgLat) {
            this.orgLat = orgLat;
        }

        public double getOrgLon() {
            return orgLon;
        }

        public void setOrgLon(double orgLon) {
            this.orgLon = orgLon;
        }

        public String getOrgAddress() {
            return orgAddress;
        }

        public void setOrgAddress(String orgAddress) {
            this.orgAddress = orgAddress;
        }

        public String getOrgAddressDetail() {
            return orgAddressDetail;
        }

        public void setOrgAddressDetail(String orgAddressDetail) {
            this.orgAddressDetail = orgAddressDetail;
        }

        /**
         * The start POI field is named originPoiId instead of following the org prefix of its
         * neighbours, so code that maps fields by name has to handle it separately.
         */
        public String getOriginPoiId() {
            return originPoiId;
        }

        public void setOriginPoiId(String originPoiId) {
            this.originPoiId = originPoiId;
        }

        public String getDestCode() {
            return destCode;
        }

        public void setDestCode(String destCode) {
            this.destCode = destCode;
        }

        public double getDestLat() {
            return destLat;
        }

        public void setDestLat(double destLat) {
            this.destLat = destLat;
        }

        public double getDestLon() {
            return destLon;
        }

        public void setDestLon(double destLon) {
            this.destLon = destLon;
        }

        public String getDestAddress() {
            return destAddress;
        }

        public void setDestAddress(String destAddress) {
            this.destAddress = destAddress;
        }

        public String getDestAddressDetail() {
            return destAddressDetail;
        }

        public void setDestAddressDetail(String destAddressDetail) {
            this.destAddressDetail = destAddressDetail;
        }

        public String getDestPoiId() {
            return destPoiId;
        }

        public void setDestPoiId(String destPoiId) {
            this.destPoiId = destPoiId;
        }
    }

    /**
     * Pairs an int businessType with an int businessCarNum; both read as 0 until set.
     */
    @Keep
    public static class ApplyBusinessDtos {
        private int businessCarNum;
        private int businessType;

        public int getBusinessCarNum() {
            return businessCarNum;
        }

        public void setBusinessCarNum(int businessCarNum) {
            this.businessCarNum = businessCarNum;
        }

        public int getBusinessType() {
            return businessType;
        }

        public void setBusinessType(int businessType) {
            this.businessType = businessType;
        }
    }

    /**
     * Trip section: unlike departTime in ApplyOrderDto, all its time values are strings, so their
     * format is whatever the caller puts in; only delayTime is a number, 0 when unset.
     */
    @Keep
    public static class ApplyTripVo {
        private int delayTime;
        private String trafficNumber;
        private String planDepartTime;
        private String planArrivalTime;
        private String departAddress;
        private String arrivalAddress;
        private String trafficName;
        private String estimatedDepartTime;
        private String estimatedArrivalTime;

        public int getDelayTime() {
            return delayTime;
        }

        public void setDelayTime(int delayTime) {
            this.delayTime = delayTime;
        }

        public String getTrafficNumber() {
            return trafficNumber;
        }

        public void setTrafficNumber(String trafficNumber) {
            this.trafficNumber = trafficNumber;
        }

        public String getPlanDepartTime() {
            return planDepartTime;
        }

        public void setPlanDepartTime(String planDepartTime) {
            this.planDepartTime = planDepartTime;
        }

        public String getPlanArrivalTime() {
            return planArrivalTime;
        }

        public void setPlanArrivalTime(String planArrivalTime) {
            this.planArrivalTime = planArrivalTime;
        }

        public String getDepartAddress() {
            return departAddress;
        }

        public void setDepartAddress(String departAddress) {
            this.departAddress = departAddress;
        }

        public String getArrivalAddress() {
            return arrivalAddress;
        }

        public void setArrivalAddress(String arrivalAddress) {
            this.arrivalAddress = arrivalAddress;
        }

        public String getTrafficName() {
            return trafficName;
        }

        public void setTrafficName(String trafficName) {
            this.trafficName = trafficName;
        }

        public String getEstimatedDepartTime() {
            return estimatedDepartTime;
        }

        public void setEstimatedDepartTime(String estimatedDepartTime) {
            this.estimatedDepartTime = estimatedDepartTime;
        }

        public String getEstimatedArrivalTime() {
            return estimatedArrivalTime;
        }

        public void setEstimatedArrivalTime(String estimatedArrivalTime) {
            this.estimatedArrivalTime = estimatedArrivalTime;
        }
    }

    /**
     * One passenger entry: mobile and name as strings and an int type that reads as 0 until set.
     */
    @Keep
    public static class ApplyPassengerDtos {
        private String mobile;
        private String name;
        private int type;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
