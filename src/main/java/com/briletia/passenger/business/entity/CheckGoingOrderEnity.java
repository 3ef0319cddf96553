/*
 * Describes an order still in progress: request and plan ids, addresses, times, and a set of int
 * status and type flags. Each sits in a private field with a plain getter and setter on top of
 * BaseEntity. No method checks or converts values, so codes such as the 1/0 flags or the 1/2 ride
 * modes pass through exactly as set.
 */
package com.briletia.passenger.business.entity;

import androidx.annotation.Keep;

import com.briletia.passenger.base.entity.BaseEntity;

/**
 * @Description: App相关传参定义(补充一些特殊字段)
 */
@Keep
public class CheckGoingOrderEnity extends BaseEntity {
    private String applyUuid;               //用车需求单id
    private String businessType;            //业务线(22 代表企交业务)
    private long createTime;                //下单时间
    private long deparTime;                 //用车时间,时间戳精确到秒
    private int departFlag;                 //当前单是否可支持组单（1:可以，0:不可以）
    private String destAddress;             //目的地
    private int enterpriseFlag;             //是否企业用车 1 企业用车 0 非企业用车
    private int inviteStatus;               //我邀请记录(1：有待处理，0：无待处理)
    private int mainStatus;                 //主状态
    private String originAddress;           //出发地
    private String routePlanUuid;           //方案id
    private String sceneName;                //用车事由
    private int subStatus;                  //子状态
    private int typeModule;                 //用车方式1实时2预约
    private int typeTime;                   //时间类型1(多少分钟内) 2具体时间
    private int userType;                   //0(无类型) 1(未过期) 2(过期)

    public String getApplyUuid() {
        return applyUuid;
    }

    /**
     * Returns the business line as a String, so a test for the enterprise line needs
     * "22".equals(...) rather than an int comparison. A null value is returned as is.
     */
    public String getBusinessType() {
        return businessType;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * The value is in seconds, so multiply by 1000L before handing it to millisecond APIs such as
     * java.util.Date; for example, 1,700,000,000 becomes 1,700,000,000,000.
     */
    public long getDeparTime() {
        return deparTime;
    }

    /**
     * An unset field reads as 0, the same as the "cannot be grouped" value, so absence and refusal
     * look alike.
     */
    public int getDepartFlag() {
        return departFlag;
    }

    public String getDestAddress() {
        return destAddress;
    }

    public int getEnterpriseFlag() {
        return enterpriseFlag;
    }

    public int getInviteStatus() {
        return inviteStatus;
    }

    public int getMainStatus() {
        return mainStatus;
    }

    public String getOriginAddress() {
        return originAddress;
    }

    public String getRoutePlanUuid() {
        return routePlanUuid;
    }

    public String getSceneName() {
        return sceneName;
    }

    public int getSubStatus() {
        return subStatus;
    }

    public int getTypeModule() {
        return typeModule;
    }

    /**
     * 1 means within some minutes and 2 a specific time; an unset field reads as 0, which matches
     * neither.
     */
    public int getTypeTime() {
        return typeTime;
    }

    /**
     * An unset field reads as 0, which the field note gives as "no type", so it cannot be told
     * apart from an explicit 0.
     */
    public int getUserType() {
        return userType;
    }

    public void setApplyUuid(String applyUuid) {
        this.applyUuid = applyUuid;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Expects seconds, so passing System.currentTimeMillis() directly would store a value 1000
     * times too large.
     */
    public void setDeparTime(long deparTime) {
        this.deparTime = deparTime;
    }

    public void setDepartFlag(int departFlag) {
        this.departFlag = departFlag;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
    }

    public void setEnterpriseFlag(int enterpriseFlag) {
        this.enterpriseFlag = enterpriseFlag;
    }

    public void setInviteStatus(int inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    public void setMainStatus(int mainStatus) {
        this.mainStatus = mainStatus;
    }

    public void setOriginAddress(String originAddress) {
        this.originAddress = originAddress;
    }

    public void setRoutePlanUuid(String routePlanUuid) {
        this.routePlanUuid = routePlanUuid;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setSubStatus(int subStatus) {
        this.subStatus = subStatus;
    }

    public void setTypeModule(int typeModule) {
        this.typeModule = typeModule;
    }

    public void setTypeTime(int typeTime) {
        this.typeTime = typeTime;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
