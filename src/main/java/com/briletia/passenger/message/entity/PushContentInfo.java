/*
 * Holds the fields of one push message for a ride order as a plain mutable bean. Each private
 * field has a getter that returns it unchanged and a setter that stores its argument without
 * checks, so there is no shared state, no call order and no validation. It is Serializable through
 * BaseMsgEntity and marked @Keep, so code shrinkers keep the class and its field names. Every
 * String field except url starts as null, and every number field starts at zero, until a setter
 * runs.
 */
package com.briletia.passenger.message.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 推送消息实体类
 */
@Keep
public class PushContentInfo extends BaseMsgEntity implements Serializable {
    /**
     * Initialized to the empty string so that callers reading it before any setUrl call get ""
     * rather than null.
     */
    private String url = "";
    /**
     * 订单uuid
     */
    private String orderId;

    /**
     * Like every int field in this class, 0 is both a possible code and the value left when the
     * setter never runs, so a missing value cannot be told apart from a zero one.
     */
    private int type;
    //订单类型（1.企业大客户，2.专车实时小B，3.专车预约小B，4.专车企业小B，5.快车，6.出租车，7.出租车预约）
    private int typeModule;
    //0：企业 1：个人 4：拼车
    private String typeEnt;
    //4：拼车
    private int typeTrip;
    /**
     * Typed int here, while SocketMsgDataEntity.ExtendDataEntity keeps its transportType as a
     * String, so moving the value between the two needs an explicit parse or conversion.
     */
    private int transportType;
    private String msgTitle;
    private String msgContent;

    /**
     * 其它参数
     */
    private String rank;
    /**
     * Held as a binary double, while ExpressPrePayEntity and MustReachCompensationResp carry
     * amounts as Strings. Decimal amounts such as 0.1 are therefore not stored exactly and need
     * rounding when formatted.
     */
    private double advanceAmount;
    private int advancePaymentStatus;
    private String advanceSerial;
    private String matchId;

    /**
     * Three separate route plan ids are kept side by side; nothing here links them or requires any
     * of them to be set.
     */
    private String driverRoutePlanId;
    private String passengerRoutePlanId;
    private String routePlanId;
    private int payModel;
    private String pointId;
    private int grade;
    private int serviceModel;
    private String pushId;
    /**
     * The push time is kept as the raw String it was given, with no parsing or format check,
     * unlike FlightInfo, which stores its time as a long.
     */
    private String pushTime;
    private String actionApproveId;//审批订单的审批Id
    private int privilegeType;//0增加免费升级/种类优先派单 1免费升级 2种类优先派单
    private String cityCode;
    private int vehicleLevel;
    private int identityType;
    private String applyUuid;

    /**
     * ---------------------------------getter-------------------------------
     */

    public String getActionApproveId() {
        return actionApproveId;
    }

    public double getAdvanceAmount() {
        return advanceAmount;
    }

    public int getAdvancePaymentStatus() {
        return advancePaymentStatus;
    }

    public String getAdvanceSerial() {
        return advanceSerial;
    }

    public String getApplyUuid() {
        return applyUuid;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDriverRoutePlanId() {
        return driverRoutePlanId;
    }

    public int getGrade() {
        return grade;
    }

    public int getIdentityType() {
        return identityType;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPassengerRoutePlanId() {
        return passengerRoutePlanId;
    }

    public int getPayModel() {
        return payModel;
    }

    public String getPointId() {
        return pointId;
    }

    public int getPrivilegeType() {
        return privilegeType;
    }

    public String getPushId() {
        return pushId;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getRank() {
        return rank;
    }

    public String getRoutePlanId() {
        return routePlanId;
    }

    public int getServiceModel() {
        return serviceModel;
    }

    public int getTransportType() {
        return transportType;
    }

    public int getType() {
        return type;
    }

    public String getTypeEnt() {
        return typeEnt;
    }

    public int getTypeModule() {
        return typeModule;
    }

    public int getTypeTrip() {
        return typeTrip;
    }

    public String getUrl() {
        return url;
    }

    public int getVehicleLevel() {
        return vehicleLevel;
    }

    /**
     * ---------------------------------setter-------------------------------
     */

    public void setActionApproveId(String actionApproveId) {
        this.actionApproveId = actionApproveId;
    }

    /**
     * Accepts any double, including negative, NaN or infinite values; no range is enforced.
     */
    public void setAdvanceAmount(double advanceAmount) {
        this.advanceAmount = advanceAmount;
    }

    public void setAdvancePaymentStatus(int advancePaymentStatus) {
        this.advancePaymentStatus = advancePaymentStatus;
    }

    public void setAdvanceSerial(String advanceSerial) {
        this.advanceSerial = advanceSerial;
    }

    public void setApplyUuid(String applyUuid) {
        this.applyUuid = applyUuid;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDriverRoutePlanId(String driverRoutePlanId) {
        this.driverRoutePlanId = driverRoutePlanId;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPassengerRoutePlanId(String passengerRoutePlanId) {
        this.passengerRoutePlanId = passengerRoutePlanId;
    }

    public void setPayModel(int payModel) {
        this.payModel = payModel;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public void setPrivilegeType(int privilegeType) {
        this.privilegeType = privilegeType;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setRoutePlanId(String routePlanId) {
        this.routePlanId = routePlanId;
    }

    public void setServiceModel(int serviceModel) {
        this.serviceModel = serviceModel;
    }

    public void setTransportType(int transportType) {
        this.transportType = transportType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeEnt(String typeEnt) {
        this.typeEnt = typeEnt;
    }

    public void setTypeModule(int typeModule) {
        this.typeModule = typeModule;
    }

    public void setTypeTrip(int typeTrip) {
        this.typeTrip = typeTrip;
    }

    /**
     * No null check: setUrl(null) replaces the empty default, so getUrl can return null
     * afterwards.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * None of the setters is synchronized, so an instance written and read from different threads
     * needs outside locking.
     */
    public void setVehicleLevel(int vehicleLevel) {
        this.vehicleLevel = vehicleLevel;
    }
}
