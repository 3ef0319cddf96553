/*
 * Records a trip query: the passenger's contact, origin and destination with address text, city or
 * area code and coordinates, three Object-typed ids, trip mode codes, optional passing points and
 * an optional RoutePlanTrafficBean describing a traffic leg. Both classes are Serializable and
 * @Keep, and every member is a plain getter or setter with no derived value. serviceModel and
 * payModel start at 1 on construction while every other int starts at 0, so a caller that fills
 * only addresses still carries those two modes as 1.
 */
package com.briletia.passenger.baselib.data.entity;

import androidx.annotation.Keep;

import com.briletia.passenger.base.entity.vo.PassingPointsEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 行程查询
 */
@Keep
public class OrderEntityFroRecall implements Serializable {

    /**
     * actualPasMob and actualPasNam are stored as given, with no format check on either.
     */
    private String actualPasMob;
    private String actualPasNam;
    /**
     * Typed as Object, so any value fits and readers must test its type before casting; under Java
     * serialization the held object must itself be Serializable or writing throws
     * NotSerializableException. destUID and originUID follow the same rule.
     */
    private Object carModelsLevelUuid;
    private String customPointFlag;
    private String destAddress;
    private String destCityCode;
    private String destDetailAddress;
    /**
     * Coordinates are doubles, so an unset point reads 0.0, 0.0 rather than null; check the
     * address fields to tell a missing point apart.
     */
    private double destLat;
    private double destLng;
    private Object destUID;
    private String menuId;
    private String originAddress;
    private String originAreaCode;
    private String originDetailAddress;
    private double originLat;
    private double originLng;
    private Object originUID;
    private String passengerUuid;
    /**
     * The initializers run in normal construction, so new OrderEntityFroRecall().getPayModel()
     * returns 1; under Java deserialization both values come from the stream instead.
     */
    private int serviceModel = 1;
    private int payModel = 1;
    private String rideUuid;
    /**
     * typeModule, typeTimeNew and typeTrip default to 0 and are passed through untouched.
     */
    private int typeModule;
    private int typeTimeNew;
    private int typeTrip;
    /**
     * Null until set; getPassingPoints returns this same list, so adding to it changes this entity
     * too.
     */
    private List<PassingPointsEntity> passingPoints;
    /**
     * Null until setRoutePlanTraffic runs, so readers must check before calling its getters.
     */
    private RoutePlanTrafficBean routePlanTraffic;

    public String getActualPasMob() {
        return actualPasMob;
    }

    public void setActualPasMob(String actualPasMob) {
        this.actualPasMob = actualPasMob;
    }

    public String getActualPasNam() {
        return actualPasNam;
    }

    public void setActualPasNam(String actualPasNam) {
        this.actualPasNam = actualPasNam;
    }

    public Object getCarModelsLevelUuid() {
        return carModelsLevelUuid;
    }

    /**
     * Accepts any object, including null; nothing narrows the type.
     */
    public void setCarModelsLevelUuid(Object carModelsLevelUuid) {
        this.carModelsLevelUuid = carModelsLevelUuid;
    }

    public String getCustomPointFlag() {
        return customPointFlag;
    }

    public void setCustomPointFlag(String customPointFlag) {
        this.customPointFlag = customPointFlag;
    }

    public String getDestAddress() {
        return destAddress;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
    }

    public String getDestCityCode() {
        return destCityCode;
    }

    public void setDestCityCode(String destCityCode) {
        this.destCityCode = destCityCode;
    }

    public String getDestDetailAddress() {
        return destDetailAddress;
    }

    public void setDestDetailAddress(String destDetailAddress) {
        this.destDetailAddress = destDetailAddress;
    }

    public double getDestLat() {
        return destLat;
    }

    public void setDestLat(double destLat) {
        this.destLat = destLat;
    }

    public double getDestLng() {
        return destLng;
    }

    public void setDestLng(double destLng) {
        this.destLng = destLng;
    }

    public Object getDestUID() {
        return destUID;
    }

    public void setDestUID(Object destUID) {
        this.destUID = destUID;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getOriginAddress() {
        return originAddress;
    }

    public void setOriginAddress(String originAddress) {
        this.originAddress = originAddress;
    }

    public String getOriginAreaCode() {
        return originAreaCode;
    }

    public void setOriginAreaCode(String originAreaCode) {
        this.originAreaCode = originAreaCode;
    }

    public String getOriginDetailAddress() {
        return originDetailAddress;
    }

    public void setOriginDetailAddress(String originDetailAddress) {
        this.originDetailAddress = originDetailAddress;
    }

    public double getOriginLat() {
        return originLat;
    }

    public void setOriginLat(double originLat) {
        this.originLat = originLat;
    }

    public double getOriginLng() {
        return originLng;
    }

    public void setOriginLng(double originLng) {
        this.originLng = originLng;
    }

    public Object getOriginUID() {
        return originUID;
    }

    public void setOriginUID(Object originUID) {
        this.originUID = originUID;
    }

    public String getPassengerUuid() {
        return passengerUuid;
    }

    public void setPassengerUuid(String passengerUuid) {
        this.passengerUuid = passengerUuid;
    }

    public int getServiceModel() {
        return serviceModel;
    }

    public void setServiceModel(int serviceModel) {
        this.serviceModel = serviceModel;
    }

    public int getPayModel() {
        return payModel;
    }

    public void setPayModel(int payModel) {
        this.payModel = payModel;
    }

    public String getRideUuid() {
        return rideUuid;
    }

    public void setRideUuid(String rideUuid) {
        this.rideUuid = rideUuid;
    }

    public int getTypeModule() {
        return typeModule;
    }

    public void setTypeModule(int typeModule) {
        this.typeModule = typeModule;
    }

    public int getTypeTimeNew() {
        return typeTimeNew;
    }

    public void setTypeTimeNew(int typeTimeNew) {
        this.typeTimeNew = typeTimeNew;
    }

    public int getTypeTrip() {
        return typeTrip;
    }

    public void setTypeTrip(int typeTrip) {
        this.typeTrip = typeTrip;
    }

    public List<PassingPointsEntity> getPassingPoints() {
        return passingPoints;
    }

    public void setPassingPoints(List<PassingPointsEntity> passingPoints) {
        this.passingPoints = passingPoints;
    }

    /**
     * Returns the held bean itself, so edits through it change this entity.
     */
    public RoutePlanTrafficBean getRoutePlanTraffic() {
        return routePlanTraffic;
    }

    public void setRoutePlanTraffic(RoutePlanTrafficBean routePlanTraffic) {
        this.routePlanTraffic = routePlanTraffic;
    }

    /**
     * Static nested, so it holds no reference to an OrderEntityFroRecall and can be built, stored
     * or serialized on its own.
     */
    @Keep
    public static class RoutePlanTrafficBean implements Serializable {

        private String arrivalAddress;
        private String deptCityCode;
        private String destCityCode;
        /**
         * destDateTimeLong is a long and delayTime an int, neither with a unit fixed here; both
         * read 0 when absent.
         */
        private long destDateTimeLong;
        private int delayTime;
        /**
         * trafficNumber and trafficName are free text passed through unchanged.
         */
        private String trafficNumber;
        /**
         * The plan and estimated times are kept as ready strings, unlike FlightInfoBean which
         * assembles its own; nothing here parses or checks them.
         */
        private String planArrivalTimeStr;
        private String estimatedDepartTimeStr;
        private String trafficName;
        private String estimatedArrivalTimeStr;
        private String departAddress;
        private String planDepartTimeStr;

        public String getArrivalAddress() {
            return arrivalAddress;
        }

        public void setArrivalAddress(String arrivalAddress) {
            this.arrivalAddress = arrivalAddress;
        }

        public String getDeptCityCode() {
            return deptCityCode;
        }

        public void setDeptCityCode(String deptCityCode) {
            this.deptCityCode = deptCityCode;
        }

        public String getDestCityCode() {
            return destCityCode;
        }

        public void setDestCityCode(String destCityCode) {
            this.destCityCode = destCityCode;
        }

        public long getDestDateTimeLong() {
            return destDateTimeLong;
        }

        public void setDestDateTimeLong(long destDateTimeLong) {
            this.destDateTimeLong = destDateTimeLong;
        }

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

        public String getPlanArrivalTimeStr() {
            return planArrivalTimeStr;
        }

        public void setPlanArrivalTimeStr(String planArrivalTimeStr) {
            this.planArrivalTimeStr = planArrivalTimeStr;
        }

        public String getEstimatedDepartTimeStr() {
            return estimatedDepartTimeStr;
        }

        public void setEstimatedDepartTimeStr(String estimatedDepartTimeStr) {
            this.estimatedDepartTimeStr = estimatedDepartTimeStr;
        }

        public String getTrafficName() {
            return trafficName;
        }

        public void setTrafficName(String trafficName) {
            this.trafficName = trafficName;
        }

        public String getEstimatedArrivalTimeStr() {
            return estimatedArrivalTimeStr;
        }

        public void setEstimatedArrivalTimeStr(String estimatedArrivalTimeStr) {
            this.estimatedArrivalTimeStr = estimatedArrivalTimeStr;
        }

        public String getDepartAddress() {
            return departAddress;
        }

        public void setDepartAddress(String departAddress) {
            this.departAddress = departAddress;
        }

        public String getPlanDepartTimeStr() {
            return planDepartTimeStr;
        }

        public void setPlanDepartTimeStr(String planDepartTimeStr) {
            this.planDepartTimeStr = planDepartTimeStr;
        }
    }
}
