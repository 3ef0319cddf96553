/*
 * Carries the summary of one unpaid order on top of BaseEntity: identifiers, origin and
 * destination addresses, a scene name, two status codes, a time type and two long timestamps.
 * Every member is a plain getter or setter, so values pass through unchanged and nothing here
 * checks or derives them.
 */
package com.briletia.passenger.baselib.data.entity;

import com.briletia.passenger.base.entity.BaseEntity;

/**
 * 未支付订单
 */
public class NotPayOrderEntity extends BaseEntity {

    private String applyUuid;
    /**
     * businessType is text while the status codes are ints, so compare it with equals rather than
     * ==.
     */
    private String businessType;
    /**
     * Both timestamps are longs whose unit is not fixed here; an unset one reads 0.
     */
    private long createTime;
    private long deparTime;
    private String destAddress;
    /**
     * An absent status reads 0, which cannot be told apart from a real code 0; the same holds for
     * subStatus and typeTime.
     */
    private int mainStatus;
    private String originAddress;
    private String routePlanUuid;
    private String sceneName;
    private int subStatus;
    private int typeTime;

    public String getApplyUuid() {
        return applyUuid;
    }

    public void setApplyUuid(String applyUuid) {
        this.applyUuid = applyUuid;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public int getMainStatus() {
        return mainStatus;
    }

    public void setMainStatus(int mainStatus) {
        this.mainStatus = mainStatus;
    }

    public String getOriginAddress() {
        return originAddress;
    }

    public void setOriginAddress(String originAddress) {
        this.originAddress = originAddress;
    }

    public String getRoutePlanUuid() {
        return routePlanUuid;
    }

    public void setRoutePlanUuid(String routePlanUuid) {
        this.routePlanUuid = routePlanUuid;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public int getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(int subStatus) {
        this.subStatus = subStatus;
    }

    public int getTypeTime() {
        return typeTime;
    }

    public void setTypeTime(int typeTime) {
        this.typeTime = typeTime;
    }
}
