/*
 * Mutable holder for seventeen values about order cancellation: message and button texts, counts,
 * prices and flags, each with a plain getter and setter that store and return the value unchanged.
 * The class performs no calculation between fields, so values such as cancelPrice,
 * cancelTotalFare, deductAmount and payPrice are only as consistent as whatever sets them. It does
 * not implement Serializable and defines no equals or hashCode.
 */
package com.briletia.passenger.baselib.data.entity;

public class T3CancelOrderCountEntity {
    /**
     * String fields such as this one stay null until set, while the int and double fields start at
     * 0 and 0.0, so an unset count cannot be told apart from a real zero.
     */
    private String cancelButtonMsg;
    private String cancelMsg;
    private int cancelNum;
    /**
     * Prices and amounts are held as double and returned exactly as stored, with no rounding in
     * this class.
     */
    private double cancelPrice;
    private double cancelTotalFare;
    private String confirmButtonMsg;
    private double deductAmount;
    private int disclaimerNum;
    /**
     * disclaimerTime is kept as a String, unlike the int passengerFeeCancelTime and typeTime, so
     * no parsing or unit conversion happens here.
     */
    private String disclaimerTime;
    private int freeNum;
    /**
     * freeType, memberFlag and routeStatus are plain ints; this class attaches no meaning to their
     * values and accepts any int.
     */
    private int freeType;
    private int memberFlag;
    private int passengerFeeCancelTime;
    private String passengerUuid;
    private double payPrice;
    private int routeStatus;
    private int typeTime;

    public String getCancelButtonMsg() {
        return cancelButtonMsg;
    }

    public String getCancelMsg() {
        return cancelMsg;
    }

    public int getCancelNum() {
        return cancelNum;
    }

    public double getCancelPrice() {
        return cancelPrice;
    }

    public double getCancelTotalFare() {
        return cancelTotalFare;
    }

    public String getConfirmButtonMsg() {
        return confirmButtonMsg;
    }

    public double getDeductAmount() {
        return deductAmount;
    }

    public int getDisclaimerNum() {
        return disclaimerNum;
    }

    public String getDisclaimerTime() {
        return disclaimerTime;
    }

    public int getFreeNum() {
        return freeNum;
    }

    public int getFreeType() {
        return freeType;
    }

    public int getMemberFlag() {
        return memberFlag;
    }

    public int getPassengerFeeCancelTime() {
        return passengerFeeCancelTime;
    }

    public String getPassengerUuid() {
        return passengerUuid;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public int getRouteStatus() {
        return routeStatus;
    }

    public int getTypeTime() {
        return typeTime;
    }

    public void setCancelButtonMsg(String cancelButtonMsg) {
        this.cancelButtonMsg = cancelButtonMsg;
    }

    public void setCancelMsg(String cancelMsg) {
        this.cancelMsg = cancelMsg;
    }

    public void setCancelNum(int cancelNum) {
        this.cancelNum = cancelNum;
    }

    public void setCancelPrice(double cancelPrice) {
        this.cancelPrice = cancelPrice;
    }

    public void setCancelTotalFare(double cancelTotalFare) {
        this.cancelTotalFare = cancelTotalFare;
    }

    public void setConfirmButtonMsg(String confirmButtonMsg) {
        this.confirmButtonMsg = confirmButtonMsg;
    }

    public void setDeductAmount(double deductAmount) {
        this.deductAmount = deductAmount;
    }

    public void setDisclaimerNum(int disclaimerNum) {
        this.disclaimerNum = disclaimerNum;
    }

    public void setDisclaimerTime(String disclaimerTime) {
        this.disclaimerTime = disclaimerTime;
    }

    public void setFreeNum(int freeNum) {
        this.freeNum = freeNum;
    }

    public void setFreeType(int freeType) {
        this.freeType = freeType;
    }

    public void setMemberFlag(int memberFlag) {
        this.memberFlag = memberFlag;
    }

    public void setPassengerFeeCancelTime(int passengerFeeCancelTime) {
        this.passengerFeeCancelTime = passengerFeeCancelTime;
    }

    public void setPassengerUuid(String passengerUuid) {
        this.passengerUuid = passengerUuid;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public void setRouteStatus(int routeStatus) {
        this.routeStatus = routeStatus;
    }

    public void setTypeTime(int typeTime) {
        this.typeTime = typeTime;
    }
}
