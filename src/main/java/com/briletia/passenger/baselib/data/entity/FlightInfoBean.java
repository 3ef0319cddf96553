/*
 * Holds one flight's airline, airports, terminal, scheduled and estimated dates and times, and a
 * position, mostly as raw strings set one by one. Four getters assemble full timestamps on demand
 * by joining a date field, a space, a time field and ":00", so the time fields must be HH:mm to
 * yield yyyy-MM-dd HH:mm:ss. getLatitude and getLongitude parse their strings on every call and
 * fall back to 0.
 */
package com.briletia.passenger.baselib.data.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 航班信息
 */
public class FlightInfoBean implements Serializable {

    private String airlineName;
    private String deptAirportName;
    private String deptFlightDate;
    private String destAirportName;
    private long destDateTimeLong;
    private String destFlightDate;
    private String destFlightTime;
    private String destTerminal;
    private String estimateDeptDate;
    private String estimateDeptDateTime;
    private String estimateDestDate;
    private String estimateDestDateTime;
    /**
     * eta and etd feed getEstimateDestDateTime and getEstimateDeptDateTime; only ":00" seconds are
     * appended to them.
     */
    private String eta;
    private String etd;
    private String flightNo;
    /**
     * Coordinates are kept as text and parsed only in the getters, so the setters store a bad
     * value without complaint.
     */
    private String latitude;
    private String longitude;
    private String std;

    public String getAirlineName() {
        // Only this getter turns null or empty into "", so its result needs no null check; the
        // other getters return the raw field.
        if (TextUtils.isEmpty(airlineName)) {
            return "";
        }
        return airlineName;
    }

    public String getDeptAirportName() {
        return deptAirportName;
    }

    public String getDeptFlightDate() {
        return deptFlightDate;
    }

    public String getDestAirportName() {
        return destAirportName;
    }

    public long getDestDateTimeLong() {
        return destDateTimeLong;
    }

    public String getDestFlightDate() {
        return destFlightDate;
    }

    public String getDestFlightTime() {
        return destFlightTime;
    }

    public String getDestTerminal() {
        return destTerminal;
    }

    public String getEstimateDeptDate() {
        return estimateDeptDate;
    }

    /**
     * Built from estimateDeptDate and etd, not from the estimateDeptDateTime field; with etd 08:30
     * the time part reads 08:30:00, and a null part becomes the text null through string
     * concatenation.
     */
    public String getEstimateDeptDateTime() {
        //yyyy-MM-dd HH:mm:ss
        return estimateDeptDate + " " + etd + ":00";
    }
    public String getEstimateDestDate() {
        return estimateDestDate;
    }
    /**
     * Same assembly from estimateDestDate and eta; an eta that already had seconds, such as
     * 08:30:15, would give 08:30:15:00.
     */
    public String getEstimateDestDateTime() {
        //yyyy-MM-dd HH:mm:ss
        return estimateDestDate + " " + eta + ":00";
    }
    public String getEta() {
        return eta;
    }

    public String getEtd() {
        return etd;
    }

    public String getFlightNo() {
        return flightNo;
    }

    /**
     * A null string throws NullPointerException and text such as abc throws NumberFormatException;
     * both return 0, so 0 also means missing, while 31.5 yields 31.5.
     */
    public double getLatitude() {
        try {
            return Double.parseDouble(latitude);
        } catch (Exception e) {
            return 0;
        }
    }

    public double getLongitude() {
        try {
            return Double.parseDouble(longitude);
        } catch (Exception e) {
            return 0;
        }
    }



    /**
     * getPlanArrivalDateTime joins destFlightDate and destFlightTime, and getPlanFlightDateTime
     * joins deptFlightDate and std, each adding ":00"; neither reads these two fields.
     */
    private String planArrivalDateTime;
    private String planFlightDateTime;
    /**
     * @return 计划到达时间：yyyy-MM-dd HH:mm:ss
     */
    public String getPlanArrivalDateTime() {
        //yyyy-MM-dd HH:mm:ss
        return destFlightDate + " " + destFlightTime + ":00";
    }

    /**
     * @return 计划起飞时间：yyyy-MM-dd HH:mm:ss
     */
    public String getPlanFlightDateTime() {
        //yyyy-MM-dd HH:mm:ss
        return deptFlightDate + " " + std + ":00";
    }

    public String getStd() {
        return std;
    }

    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    public void setDeptAirportName(String deptAirportName) {
        this.deptAirportName = deptAirportName;
    }

    public void setDeptFlightDate(String deptFlightDate) {
        this.deptFlightDate = deptFlightDate;
    }

    public void setDestAirportName(String destAirportName) {
        this.destAirportName = destAirportName;
    }

    public void setDestDateTimeLong(long destDateTimeLong) {
        this.destDateTimeLong = destDateTimeLong;
    }

    public void setDestFlightDate(String destFlightDate) {
        this.destFlightDate = destFlightDate;
    }

    public void setDestFlightTime(String destFlightTime) {
        this.destFlightTime = destFlightTime;
    }

    public void setDestTerminal(String destTerminal) {
        this.destTerminal = destTerminal;
    }

    public void setEstimateDeptDate(String estimateDeptDate) {
        this.estimateDeptDate = estimateDeptDate;
    }

    public void setEstimateDestDate(String estimateDestDate) {
        this.estimateDestDate = estimateDestDate;
    }


    public void setEta(String eta) {
        this.eta = eta;
    }

    public void setEtd(String etd) {
        this.etd = etd;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setStd(String std) {
        this.std = std;
    }

}
