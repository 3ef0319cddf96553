/*
 * Holds one trip's data as a mutable bean, with the passenger and driver details nested as two
 * static inner types. The outer class carries times, fares, addresses, coordinates, statuses and
 * flags. It links to one PassengerBean and one DriverBean by reference. Every member shown is a
 * plain getter or setter that reads or writes one field, with no conversion, validation or derived
 * value. Nothing needs to be called in any order. A field that was never set keeps Java's default,
 * so unset and explicit zero or false look the same.
 */
package com.briletia.elderly.business.commonaddress.entity;

import com.briletia.passenger.base.entity.BaseEntity;

import java.math.BigDecimal;
import java.util.List;

/**
 * Adds no constructor, so the implicit no-argument one is the only way to build an instance, and
 * every field starts at its default: null for references, 0 or 0.0 for numbers, false for
 * booleans. Whatever BaseEntity supplies is inherited unchanged, since nothing here overrides it.
 */
public class EndTripEntity extends BaseEntity {

    private String activityId;

    private String actualDriverUuid;

    /**
     * A double, so arithmetic on it carries binary rounding. For example, 0.1 + 0.2 gives
     * 0.30000000000000004. It differs from advanceAmount, which is a BigDecimal, and from the fare
     * fields held as String.
     */
    private double actualFare;

    private String actualPasMob;

    private String actualPasNam;

    /**
     * Stored as text even though actualFare beside it is a double. Arithmetic needs a parse first.
     * Double.parseDouble("12.5") gives 12.5, but the call throws NullPointerException while the
     * field is still null and NumberFormatException for text that is not a number.
     */
    private String adjustFare;

    /**
     * A separate field from the advanceAmount, advancePaymentStatus and advanceSerial fields that
     * follow. Setting any one of them leaves the others untouched.
     */
    private boolean advance;

    /**
     * The only BigDecimal in the class, and null until set, unlike the primitive fare fields that
     * default to 0.0. To combine it with a double fare, convert the double first. For example,
     * BigDecimal.valueOf(12.5) gives 12.5 exactly.
     */
    private BigDecimal advanceAmount;

    /**
     * Reads 0 both when never set and when set to 0, so a caller cannot tell the two apart from
     * this field alone.
     */
    private int advancePaymentStatus;

    private String advanceSerial;

    private String appid;

    private String areaCode;

    /**
     * One of several long time fields, with confirmTime, createTime, deparTime, driArrDestTime,
     * driArrTime and pasArrTime. Each is 0 until set. The cancelTime and latestCancelTime fields
     * hold times as String instead, so comparing across the two groups needs a conversion.
     */
    private long arriveTime;

    private boolean callDriverFlag;

    private double cancelFare;

    private String cancelInfo;

    private String cancelReason;

    /**
     * Held as a String, unlike the long time fields. Ordering or subtracting it against arriveTime
     * or createTime requires parsing it first.
     */
    private String cancelTime;

    private String cancelTotalFare;

    private String carLevelUuid;

    private String carModelsLevelUuid;

    private String cityCode;

    private String comments;

    private long confirmTime;

    /**
     * The countdown and countdownTime fields are ints, but the four countdownTime* fields after
     * them are Strings. The two groups are stored independently, and no setter keeps them in step.
     */
    private int countdown;

    private int countdownTime;

    private String countdownTimeAll;

    private String countdownTimeDriver;

    private String countdownTimePassFree;

    private String countdownTimePassPay;

    /**
     * A single String, not a collection, despite the name. Any structure inside it must be parsed
     * by the caller. The same holds for driverBizDto, passengerVoDto and passingPointDtoList. Only
     * passingPoints holds an actual List.
     */
    private String couponDtoList;

    private String couponFare;

    private String couponUuid;

    private long createTime;

    private int customPointFlag;

    private long deparTime;

    private String destAddress;

    private String destCity;

    private String destDetailAddress;

    /**
     * Both destLat and destLng default to 0.0. An entity whose destination was never set therefore
     * reports the point 0.0, 0.0 rather than an absent value. The origin coordinates behave the
     * same way.
     */
    private double destLat;

    private double destLng;

    private String destT3PoidInfo;

    private long driArrDestTime;

    private long driArrTime;

    /**
     * Null until setDriver is called. Reading a nested value through getDriver() on an entity that
     * was never given a driver throws NullPointerException.
     */
    private DriverBean driver;

    private String driverBizDto;

    private int driverCom;

    private String flightNumber;

    private int freeWaitTime;

    private String groupId;

    /**
     * An independent field from payInAdvance at the later declaration, and from prePay. Setting
     * one of the three booleans does not change the others, so they can disagree.
     */
    private boolean isPayInAdvance;

    /**
     * Paired with showActivity further down as two separate booleans. Each has its own accessor
     * pair, and the two never share a value.
     */
    private boolean isShowActivity;

    /**
     * A String, like showCheck further down. The two are separate fields with separate accessors,
     * so writing one leaves the other as it was.
     */
    private String isShowCheck;

    private String latestCancelTime;

    private double latestOrderFare;

    private int mainStatus;

    private double orderFare;

    private String orderNo;

    private String originAddress;

    private String originCity;

    private String originCityUuid;

    private String originDetailAddress;

    private double originLat;

    private double originLng;

    private String originT3PoidInfo;

    private int overTime;

    private long pasArrTime;

    /**
     * Null until setPassenger is called, like driver. The entity keeps the reference it is given
     * rather than a copy.
     */
    private PassengerBean passenger;

    private int passengerCom;

    private String passengerUuid;

    private String passengerVoDto;

    private String passingPointDtoList;

    /**
     * Declared with a wildcard element type, so code reading it through the getter can only treat
     * elements as Object. It cannot add anything but null through that reference.
     */
    private List<?> passingPoints;

    /**
     * Holds its own value apart from isPayInAdvance. Its accessor is isPayInAdvance(), which is
     * the same spelling as that other field's name.
     */
    private boolean payInAdvance;

    private int payModel;

    private String payType;

    private double planTrip;

    private boolean prePay;

    private String promptDetail;

    private String promptTitle;

    private String remark;

    private String report;

    private String rideUuid;

    private String route;

    private boolean routeClose;

    private String routeCloseNotice;

    private String scheduleId;

    private String seatNum;

    private String selectedBusinessTypes;

    private int serviceModel;

    private boolean showActivity;

    private String showCheck;

    private int subStatus;

    private String tip;

    private String title;

    /**
     * A double, while cancelTotalFare is a String. Totals in different fields need converting to
     * one type before they can be compared.
     */
    private double totalFare;

    private int tripDuration;

    private int typeEnt;

    private String typeInteractive;

    private int typeModule;

    private int typeSelf;

    private int typeTime;

    private int typeTrip;

    private String uuid;

    private String vin;

    private String virtualNumber;

    private String waitDuration;

    private String waitFare;

    private String waitTypeDriver;

    private String waitTypePass;

    /**
     * Every accessor below follows one pattern: the getter returns the field, and the setter
     * overwrites it. Nothing is checked, trimmed or converted on the way in or out.
     */
    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActualDriverUuid() {
        return actualDriverUuid;
    }

    public void setActualDriverUuid(String actualDriverUuid) {
        this.actualDriverUuid = actualDriverUuid;
    }

    public double getActualFare() {
        return actualFare;
    }

    public void setActualFare(double actualFare) {
        this.actualFare = actualFare;
    }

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

    public String getAdjustFare() {
        return adjustFare;
    }

    public void setAdjustFare(String adjustFare) {
        this.adjustFare = adjustFare;
    }

    /**
     * Boolean getters use the is prefix, so bean introspection reports this as the property
     * advance.
     */
    public boolean isAdvance() {
        return advance;
    }

    public void setAdvance(boolean advance) {
        this.advance = advance;
    }

    /**
     * Returns the stored reference. BigDecimal instances cannot be changed, so a caller holding
     * this value cannot alter the entity's amount through it; only setAdvanceAmount can.
     */
    public BigDecimal getAdvanceAmount() {
        return advanceAmount;
    }

    /**
     * Accepts null, which puts the field back into its unset state.
     */
    public void setAdvanceAmount(BigDecimal advanceAmount) {
        this.advanceAmount = advanceAmount;
    }

    public int getAdvancePaymentStatus() {
        return advancePaymentStatus;
    }

    public void setAdvancePaymentStatus(int advancePaymentStatus) {
        this.advancePaymentStatus = advancePaymentStatus;
    }

    public String getAdvanceSerial() {
        return advanceSerial;
    }

    public void setAdvanceSerial(String advanceSerial) {
        this.advanceSerial = advanceSerial;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public long getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(long arriveTime) {
        this.arriveTime = arriveTime;
    }

    public boolean isCallDriverFlag() {
        return callDriverFlag;
    }

    public void setCallDriverFlag(boolean callDriverFlag) {
        this.callDriverFlag = callDriverFlag;
    }

    public double getCancelFare() {
        return cancelFare;
    }

    public void setCancelFare(double cancelFare) {
        this.cancelFare = cancelFare;
    }

    public String getCancelInfo() {
        return cancelInfo;
    }

    public void setCancelInfo(String cancelInfo) {
        this.cancelInfo = cancelInfo;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getCancelTotalFare() {
        return cancelTotalFare;
    }

    public void setCancelTotalFare(String cancelTotalFare) {
        this.cancelTotalFare = cancelTotalFare;
    }

    public String getCarLevelUuid() {
        return carLevelUuid;
    }

    public void setCarLevelUuid(String carLevelUuid) {
        this.carLevelUuid = carLevelUuid;
    }

    public String getCarModelsLevelUuid() {
        return carModelsLevelUuid;
    }

    public void setCarModelsLevelUuid(String carModelsLevelUuid) {
        this.carModelsLevelUuid = carModelsLevelUuid;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public long getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(long confirmTime) {
        this.confirmTime = confirmTime;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public int getCountdownTime() {
        return countdownTime;
    }

    public void setCountdownTime(int countdownTime) {
        this.countdownTime = countdownTime;
    }

    public String getCountdownTimeAll() {
        return countdownTimeAll;
    }

    public void setCountdownTimeAll(String countdownTimeAll) {
        this.countdownTimeAll = countdownTimeAll;
    }

    public String getCountdownTimeDriver() {
        return countdownTimeDriver;
    }

    public void setCountdownTimeDriver(String countdownTimeDriver) {
        this.countdownTimeDriver = countdownTimeDriver;
    }

    public String getCountdownTimePassFree() {
        return countdownTimePassFree;
    }

    public void setCountdownTimePassFree(String countdownTimePassFree) {
        this.countdownTimePassFree = countdownTimePassFree;
    }

    public String getCountdownTimePassPay() {
        return countdownTimePassPay;
    }

    public void setCountdownTimePassPay(String countdownTimePassPay) {
        this.countdownTimePassPay = countdownTimePassPay;
    }

    public String getCouponDtoList() {
        return couponDtoList;
    }

    public void setCouponDtoList(String couponDtoList) {
        this.couponDtoList = couponDtoList;
    }

    public String getCouponFare() {
        return couponFare;
    }

    public void setCouponFare(String couponFare) {
        this.couponFare = couponFare;
    }

    public String getCouponUuid() {
        return couponUuid;
    }

    public void setCouponUuid(String couponUuid) {
        this.couponUuid = couponUuid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getCustomPointFlag() {
        return customPointFlag;
    }

    public void setCustomPointFlag(int customPointFlag) {
        this.customPointFlag = customPointFlag;
    }

    public long getDeparTime() {
        return deparTime;
    }

    public void setDeparTime(long deparTime) {
        this.deparTime = deparTime;
    }

    public String getDestAddress() {
        return destAddress;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
    }

    public String getDestCity() {
        return destCity;
    }

    public void setDestCity(String destCity) {
        this.destCity = destCity;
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

    public String getDestT3PoidInfo() {
        return destT3PoidInfo;
    }

    public void setDestT3PoidInfo(String destT3PoidInfo) {
        this.destT3PoidInfo = destT3PoidInfo;
    }

    public long getDriArrDestTime() {
        return driArrDestTime;
    }

    public void setDriArrDestTime(long driArrDestTime) {
        this.driArrDestTime = driArrDestTime;
    }

    public long getDriArrTime() {
        return driArrTime;
    }

    public void setDriArrTime(long driArrTime) {
        this.driArrTime = driArrTime;
    }

    /**
     * Returns the held DriverBean itself, not a copy. A later call on the result, such as
     * setPlateNum, therefore changes what this entity reports.
     */
    public DriverBean getDriver() {
        return driver;
    }

    /**
     * Stores the given reference, so the caller and this entity share one DriverBean. Passing null
     * detaches the driver.
     */
    public void setDriver(DriverBean driver) {
        this.driver = driver;
    }

    public String getDriverBizDto() {
        return driverBizDto;
    }

    public void setDriverBizDto(String driverBizDto) {
        this.driverBizDto = driverBizDto;
    }

    public int getDriverCom() {
        return driverCom;
    }

    public void setDriverCom(int driverCom) {
        this.driverCom = driverCom;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public int getFreeWaitTime() {
        return freeWaitTime;
    }

    public void setFreeWaitTime(int freeWaitTime) {
        this.freeWaitTime = freeWaitTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Bean introspection strips the is prefix once, so this reads as the property isPayInAdvance.
     * That is distinct from the property payInAdvance exposed by isPayInAdvance() further down,
     * even though the method names differ only by the doubled prefix.
     */
    public boolean isIsPayInAdvance() {
        return isPayInAdvance;
    }

    /**
     * Writes only the isPayInAdvance field. The payInAdvance and prePay fields keep their values.
     */
    public void setIsPayInAdvance(boolean isPayInAdvance) {
        this.isPayInAdvance = isPayInAdvance;
    }

    /**
     * Reads isShowActivity. The similarly named isShowActivity() further down reads the other
     * field, showActivity.
     */
    public boolean isIsShowActivity() {
        return isShowActivity;
    }

    public void setIsShowActivity(boolean isShowActivity) {
        this.isShowActivity = isShowActivity;
    }

    /**
     * Uses get rather than is because the field is a String. Its bean property name is
     * isShowCheck, separate from showCheck.
     */
    public String getIsShowCheck() {
        return isShowCheck;
    }

    public void setIsShowCheck(String isShowCheck) {
        this.isShowCheck = isShowCheck;
    }

    public String getLatestCancelTime() {
        return latestCancelTime;
    }

    public void setLatestCancelTime(String latestCancelTime) {
        this.latestCancelTime = latestCancelTime;
    }

    public double getLatestOrderFare() {
        return latestOrderFare;
    }

    public void setLatestOrderFare(double latestOrderFare) {
        this.latestOrderFare = latestOrderFare;
    }

    public int getMainStatus() {
        return mainStatus;
    }

    public void setMainStatus(int mainStatus) {
        this.mainStatus = mainStatus;
    }

    public double getOrderFare() {
        return orderFare;
    }

    public void setOrderFare(double orderFare) {
        this.orderFare = orderFare;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOriginAddress() {
        return originAddress;
    }

    public void setOriginAddress(String originAddress) {
        this.originAddress = originAddress;
    }

    public String getOriginCity() {
        return originCity;
    }

    public void setOriginCity(String originCity) {
        this.originCity = originCity;
    }

    public String getOriginCityUuid() {
        return originCityUuid;
    }

    public void setOriginCityUuid(String originCityUuid) {
        this.originCityUuid = originCityUuid;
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

    public String getOriginT3PoidInfo() {
        return originT3PoidInfo;
    }

    public void setOriginT3PoidInfo(String originT3PoidInfo) {
        this.originT3PoidInfo = originT3PoidInfo;
    }

    public int getOverTime() {
        return overTime;
    }

    public void setOverTime(int overTime) {
        this.overTime = overTime;
    }

    public long getPasArrTime() {
        return pasArrTime;
    }

    public void setPasArrTime(long pasArrTime) {
        this.pasArrTime = pasArrTime;
    }

    /**
     * Returns the shared PassengerBean, or null if none was set. Changes made on the result show
     * up in this entity.
     */
    public PassengerBean getPassenger() {
        return passenger;
    }

    public void setPassenger(PassengerBean passenger) {
        this.passenger = passenger;
    }

    public int getPassengerCom() {
        return passengerCom;
    }

    public void setPassengerCom(int passengerCom) {
        this.passengerCom = passengerCom;
    }

    public String getPassengerUuid() {
        return passengerUuid;
    }

    public void setPassengerUuid(String passengerUuid) {
        this.passengerUuid = passengerUuid;
    }

    public String getPassengerVoDto() {
        return passengerVoDto;
    }

    public void setPassengerVoDto(String passengerVoDto) {
        this.passengerVoDto = passengerVoDto;
    }

    public String getPassingPointDtoList() {
        return passingPointDtoList;
    }

    public void setPassingPointDtoList(String passingPointDtoList) {
        this.passingPointDtoList = passingPointDtoList;
    }

    /**
     * Returns the list as stored, with no copy made. Changes made to it elsewhere are visible
     * here, and it is null until set.
     */
    public List<?> getPassingPoints() {
        return passingPoints;
    }

    /**
     * Accepts a list of any element type and keeps the caller's reference. Later additions to that
     * list by the caller appear through getPassingPoints.
     */
    public void setPassingPoints(List<?> passingPoints) {
        this.passingPoints = passingPoints;
    }

    /**
     * Reads payInAdvance, not isPayInAdvance. Code that must honour both flags has to call both
     * isPayInAdvance() and isIsPayInAdvance().
     */
    public boolean isPayInAdvance() {
        return payInAdvance;
    }

    public void setPayInAdvance(boolean payInAdvance) {
        this.payInAdvance = payInAdvance;
    }

    public int getPayModel() {
        return payModel;
    }

    public void setPayModel(int payModel) {
        this.payModel = payModel;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public double getPlanTrip() {
        return planTrip;
    }

    public void setPlanTrip(double planTrip) {
        this.planTrip = planTrip;
    }

    /**
     * A third, separate boolean beside the two pay-in-advance flags. It is false until
     * setPrePay(true) is called.
     */
    public boolean isPrePay() {
        return prePay;
    }

    public void setPrePay(boolean prePay) {
        this.prePay = prePay;
    }

    public String getPromptDetail() {
        return promptDetail;
    }

    public void setPromptDetail(String promptDetail) {
        this.promptDetail = promptDetail;
    }

    public String getPromptTitle() {
        return promptTitle;
    }

    public void setPromptTitle(String promptTitle) {
        this.promptTitle = promptTitle;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getReport() {
        return report;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public String getRideUuid() {
        return rideUuid;
    }

    public void setRideUuid(String rideUuid) {
        this.rideUuid = rideUuid;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    /**
     * Read through isRouteClose(), so introspection names the property routeClose. It is stored
     * apart from the text in routeCloseNotice.
     */
    public boolean isRouteClose() {
        return routeClose;
    }

    public void setRouteClose(boolean routeClose) {
        this.routeClose = routeClose;
    }

    public String getRouteCloseNotice() {
        return routeCloseNotice;
    }

    public void setRouteCloseNotice(String routeCloseNotice) {
        this.routeCloseNotice = routeCloseNotice;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }

    public String getSelectedBusinessTypes() {
        return selectedBusinessTypes;
    }

    public void setSelectedBusinessTypes(String selectedBusinessTypes) {
        this.selectedBusinessTypes = selectedBusinessTypes;
    }

    public int getServiceModel() {
        return serviceModel;
    }

    public void setServiceModel(int serviceModel) {
        this.serviceModel = serviceModel;
    }

    /**
     * Reads showActivity. It is the counterpart of isIsShowActivity(), which reads the
     * isShowActivity field.
     */
    public boolean isShowActivity() {
        return showActivity;
    }

    public void setShowActivity(boolean showActivity) {
        this.showActivity = showActivity;
    }

    public String getShowCheck() {
        return showCheck;
    }

    public void setShowCheck(String showCheck) {
        this.showCheck = showCheck;
    }

    public int getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(int subStatus) {
        this.subStatus = subStatus;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getTotalFare() {
        return totalFare;
    }

    public void setTotalFare(double totalFare) {
        this.totalFare = totalFare;
    }

    public int getTripDuration() {
        return tripDuration;
    }

    public void setTripDuration(int tripDuration) {
        this.tripDuration = tripDuration;
    }

    /**
     * The type* fields mix ints (typeEnt, typeModule, typeSelf, typeTime, typeTrip) with one
     * String (typeInteractive). Each defaults differently when unset: 0 for the ints and null for
     * the String.
     */
    public int getTypeEnt() {
        return typeEnt;
    }

    public void setTypeEnt(int typeEnt) {
        this.typeEnt = typeEnt;
    }

    public String getTypeInteractive() {
        return typeInteractive;
    }

    public void setTypeInteractive(String typeInteractive) {
        this.typeInteractive = typeInteractive;
    }

    public int getTypeModule() {
        return typeModule;
    }

    public void setTypeModule(int typeModule) {
        this.typeModule = typeModule;
    }

    public int getTypeSelf() {
        return typeSelf;
    }

    public void setTypeSelf(int typeSelf) {
        this.typeSelf = typeSelf;
    }

    public int getTypeTime() {
        return typeTime;
    }

    public void setTypeTime(int typeTime) {
        this.typeTime = typeTime;
    }

    public int getTypeTrip() {
        return typeTrip;
    }

    public void setTypeTrip(int typeTrip) {
        this.typeTrip = typeTrip;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getVirtualNumber() {
        return virtualNumber;
    }

    public void setVirtualNumber(String virtualNumber) {
        this.virtualNumber = virtualNumber;
    }

    public String getWaitDuration() {
        return waitDuration;
    }

    public void setWaitDuration(String waitDuration) {
        this.waitDuration = waitDuration;
    }

    public String getWaitFare() {
        return waitFare;
    }

    public void setWaitFare(String waitFare) {
        this.waitFare = waitFare;
    }

    public String getWaitTypeDriver() {
        return waitTypeDriver;
    }

    public void setWaitTypeDriver(String waitTypeDriver) {
        this.waitTypeDriver = waitTypeDriver;
    }

    public String getWaitTypePass() {
        return waitTypePass;
    }

    public void setWaitTypePass(String waitTypePass) {
        this.waitTypePass = waitTypePass;
    }

    /**
     * Static, so it holds no link to an enclosing EndTripEntity. It can be created on its own with
     * new EndTripEntity.PassengerBean() and attached later through setPassenger.
     */
    public static class PassengerBean {
        private String employeeUuid;

        private String uuid;

        private String point;

        private String countryMobileCode;

        private String mobile;

        private String nickname;

        private String abortRemark;

        /**
         * Held as a String, so a yes or no value arrives as text rather than a boolean. It is null
         * when unset.
         */
        private String isFirst;

        private String employeeNo;

        /**
         * 头像
         */
        private String face;

        /**
         * An int that defaults to 0 when unset. Nothing here maps its values to meanings.
         */
        private int sex;

        /**
         * 城市Id
         */
        private String cityUuid;

        /**
         * Each pair below plainly reads or writes its one field. The getter order does not follow
         * the field order, for example nickname's pair comes last, but that has no effect on
         * behaviour.
         */
        public String getEmployeeUuid() {
            return employeeUuid;
        }

        public void setEmployeeUuid(String employeeUuid) {
            this.employeeUuid = employeeUuid;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getCountryMobileCode() {
            return countryMobileCode;
        }

        public void setCountryMobileCode(String countryMobileCode) {
            this.countryMobileCode = countryMobileCode;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAbortRemark() {
            return abortRemark;
        }

        public void setAbortRemark(String abortRemark) {
            this.abortRemark = abortRemark;
        }

        public String getIsFirst() {
            return isFirst;
        }

        public void setIsFirst(String isFirst) {
            this.isFirst = isFirst;
        }

        public String getEmployeeNo() {
            return employeeNo;
        }

        public void setEmployeeNo(String employeeNo) {
            this.employeeNo = employeeNo;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getCityUuid() {
            return cityUuid;
        }

        public void setCityUuid(String cityUuid) {
            this.cityUuid = cityUuid;
        }

        /**
         * Declared after the other accessors though the field sits near the top. Bean mapping goes
         * by name, not by position.
         */
        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }

    /**
     * Also static and standalone, like PassengerBean. Every field is reached only through its
     * accessor pair, and an instance is attached to a trip with setDriver.
     */
    public static class DriverBean {
        private String agentUuid;
        private String appid;
        private String appointTimeEnd;
        private String appointTimeStart;
        /**
         * Balance, income, percentages, poundage amounts and mileage are all Strings in this
         * class. Any sum or comparison needs parsing, and null means the value was never set.
         */
        private String balance;
        private int blockFlag;
        private String brandName;
        /**
         * Use this spelling exactly as written. The accessor names derive from it, so the bean
         * property is canWishdraw.
         */
        private String canWishdraw;
        private String carColor;
        private String carLevelName;
        private String carLevelType;
        private String carUuid;
        private String companyEmail;
        private String companyUuid;
        private String countryMobileCode;
        private String currentAngle;
        private String driverNo;
        private String face;
        private String faceFeaturePhone;
        private String imSig;
        private String inCome;
        private String isFirst;
        private String isWork;
        private String lastOffTime;
        /**
         * Coordinates here are Strings, unlike the outer class's double lat and lng. Converting
         * with Double.parseDouble turns "30.5" into 30.5, but it throws NullPointerException for
         * null and NumberFormatException for text that is not a number.
         */
        private String lat;
        private String lng;
        private String mobile;
        private String name;
        /**
         * Both needSignAgreement and orderCount default to 0, as blockFlag does. An unset value
         * therefore reads the same as a real zero.
         */
        private int needSignAgreement;
        private int orderCount;
        private String percent;
        private String phone;
        private String plateNum;
        private String poundageMoney;
        private String poundageTitle;
        private String poundageType;
        private String protocolLink;
        private String protocolUuid;
        private String remindType;
        private String responsibleMobile;
        private String roadRescueMobile;
        /**
         * The one double in this class, defaulting to 0.0 when unset.
         */
        private double score;
        private String serviceMileage;
        /**
         * An int defaulting to 0, kept separately from the passenger's own sex field. Copying
         * between the two beans has to be done by hand.
         */
        private int sex;
        private String shortName;
        private String status;
        private String token;
        private String type;
        private String uuid;
        private String vehicleBindingState;
        private String withdrawalCash;

        public String getAgentUuid() {
            return agentUuid;
        }

        public void setAgentUuid(String agentUuid) {
            this.agentUuid = agentUuid;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getAppointTimeEnd() {
            return appointTimeEnd;
        }

        public void setAppointTimeEnd(String appointTimeEnd) {
            this.appointTimeEnd = appointTimeEnd;
        }

        public String getAppointTimeStart() {
            return appointTimeStart;
        }

        public void setAppointTimeStart(String appointTimeStart) {
            this.appointTimeStart = appointTimeStart;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public int getBlockFlag() {
            return blockFlag;
        }

        public void setBlockFlag(int blockFlag) {
            this.blockFlag = blockFlag;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        /**
         * The getter name follows the field's spelling, so renaming either would change the
         * property that introspection reports.
         */
        public String getCanWishdraw() {
            return canWishdraw;
        }

        public void setCanWishdraw(String canWishdraw) {
            this.canWishdraw = canWishdraw;
        }

        public String getCarColor() {
            return carColor;
        }

        public void setCarColor(String carColor) {
            this.carColor = carColor;
        }

        public String getCarLevelName() {
            return carLevelName;
        }

        public void setCarLevelName(String carLevelName) {
            this.carLevelName = carLevelName;
        }

        public String getCarLevelType() {
            return carLevelType;
        }

        public void setCarLevelType(String carLevelType) {
            this.carLevelType = carLevelType;
        }

        public String getCarUuid() {
            return carUuid;
        }

        public void setCarUuid(String carUuid) {
            this.carUuid = carUuid;
        }

        public String getCompanyEmail() {
            return companyEmail;
        }

        public void setCompanyEmail(String companyEmail) {
            this.companyEmail = companyEmail;
        }

        public String getCompanyUuid() {
            return companyUuid;
        }

        public void setCompanyUuid(String companyUuid) {
            this.companyUuid = companyUuid;
        }

        public String getCountryMobileCode() {
            return countryMobileCode;
        }

        public void setCountryMobileCode(String countryMobileCode) {
            this.countryMobileCode = countryMobileCode;
        }

        public String getCurrentAngle() {
            return currentAngle;
        }

        public void setCurrentAngle(String currentAngle) {
            this.currentAngle = currentAngle;
        }

        public String getDriverNo() {
            return driverNo;
        }

        public void setDriverNo(String driverNo) {
            this.driverNo = driverNo;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getFaceFeaturePhone() {
            return faceFeaturePhone;
        }

        public void setFaceFeaturePhone(String faceFeaturePhone) {
            this.faceFeaturePhone = faceFeaturePhone;
        }

        public String getImSig() {
            return imSig;
        }

        public void setImSig(String imSig) {
            this.imSig = imSig;
        }

        public String getInCome() {
            return inCome;
        }

        public void setInCome(String inCome) {
            this.inCome = inCome;
        }

        public String getIsFirst() {
            return isFirst;
        }

        public void setIsFirst(String isFirst) {
            this.isFirst = isFirst;
        }

        public String getIsWork() {
            return isWork;
        }

        public void setIsWork(String isWork) {
            this.isWork = isWork;
        }

        public String getLastOffTime() {
            return lastOffTime;
        }

        public void setLastOffTime(String lastOffTime) {
            this.lastOffTime = lastOffTime;
        }

        /**
         * Returns the raw text with no parsing. A caller that needs a number must handle null and
         * text that is not a number itself.
         */
        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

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

        public int getNeedSignAgreement() {
            return needSignAgreement;
        }

        public void setNeedSignAgreement(int needSignAgreement) {
            this.needSignAgreement = needSignAgreement;
        }

        public int getOrderCount() {
            return orderCount;
        }

        public void setOrderCount(int orderCount) {
            this.orderCount = orderCount;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPlateNum() {
            return plateNum;
        }

        public void setPlateNum(String plateNum) {
            this.plateNum = plateNum;
        }

        public String getPoundageMoney() {
            return poundageMoney;
        }

        public void setPoundageMoney(String poundageMoney) {
            this.poundageMoney = poundageMoney;
        }

        public String getPoundageTitle() {
            return poundageTitle;
        }

        public void setPoundageTitle(String poundageTitle) {
            this.poundageTitle = poundageTitle;
        }

        public String getPoundageType() {
            return poundageType;
        }

        public void setPoundageType(String poundageType) {
            this.poundageType = poundageType;
        }

        public String getProtocolLink() {
            return protocolLink;
        }

        public void setProtocolLink(String protocolLink) {
            this.protocolLink = protocolLink;
        }

        public String getProtocolUuid() {
            return protocolUuid;
        }

        public void setProtocolUuid(String protocolUuid) {
            this.protocolUuid = protocolUuid;
        }

        public String getRemindType() {
            return remindType;
        }

        public void setRemindType(String remindType) {
            this.remindType = remindType;
        }

        public String getResponsibleMobile() {
            return responsibleMobile;
        }

        public void setResponsibleMobile(String responsibleMobile) {
            this.responsibleMobile = responsibleMobile;
        }

        public String getRoadRescueMobile() {
            return roadRescueMobile;
        }

        public void setRoadRescueMobile(String roadRescueMobile) {
            this.roadRescueMobile = roadRescueMobile;
        }

        /**
         * A primitive, so it can never be null. An entity built without setScore reports 0.0.
         */
        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public String getServiceMileage() {
            return serviceMileage;
        }

        public void setServiceMileage(String serviceMileage) {
            this.serviceMileage = serviceMileage;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * A separate uuid from the outer entity's uuid and the passenger's uuid. The three are set
         * independently, and none is copied from another.
         */
        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getVehicleBindingState() {
            return vehicleBindingState;
        }

        public void setVehicleBindingState(String vehicleBindingState) {
            this.vehicleBindingState = vehicleBindingState;
        }

        /**
         * Like the other money-looking fields here, it comes back as the raw String that was last
         * set.
         */
        public String getWithdrawalCash() {
            return withdrawalCash;
        }

        public void setWithdrawalCash(String withdrawalCash) {
            this.withdrawalCash = withdrawalCash;
        }
    }

}
