/*
 * Serializable holder for the summary extras of a price estimate: retention coupons, highway and
 * non-highway fee texts, a free card and its URL, a new-user award, compensation entries,
 * must-arrive text and card, and a price ruler. Only detainCoupons and newUserAward have setters,
 * so nothing in the class assigns the other private fields. Getters return the stored references
 * as they are, so an unset field reads as null.
 */
package com.briletia.passenger.business.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 汇总型数据
 *
 */
@Keep
public class ValuationSuperCommonDataEntity implements Serializable {
    /**
     * Instances serialized under one value fail to deserialize with InvalidClassException if this
     * number changes.
     */
    private static final long serialVersionUID = 5859007035701628154L;

    private NewCustomerDetainmentEntity detainCoupons;

    /**
     * 高速费说明
     */
    private String highSpeedFeeSummary;
    /**
     * 非高速费以及其他费用的金额说明
     */
    private String noHighSpeedFeeSummary;
    /**
     * Typed as Object, so callers must cast it and the compiler cannot check that type; the same
     * holds for mustArriveCard and priceRuler.
     */
    private Object freeCard;
    private String freeCardUrl;
    private NewUserAwardEntity newUserAward;

    /**
     * Public as well as exposed by a getter, so any class can write it directly without going
     * through this class.
     */
    public List<ValuationCommonDataEntity> compensateInfo;
    private ValuationMustArriveTextEntity mustArriveTxt;
    private Object mustArriveCard;
    private Object priceRuler;

    public List<ValuationCommonDataEntity> getCompensateInfo() {
        return compensateInfo;
    }


    public NewCustomerDetainmentEntity getDetainCoupons() {
        return detainCoupons;
    }

    public Object getFreeCard() {
        return freeCard;
    }

    public String getFreeCardUrl() {
        return freeCardUrl;
    }

    public String getHighSpeedFeeSummary() {
        return highSpeedFeeSummary;
    }

    public Object getMustArriveCard() {
        return mustArriveCard;
    }

    public ValuationMustArriveTextEntity getMustArriveTxt() {
        return mustArriveTxt;
    }

    public NewUserAwardEntity getNewUserAward() {
        return newUserAward;
    }

    public String getNoHighSpeedFeeSummary() {
        return noHighSpeedFeeSummary;
    }

    public Object getPriceRuler() {
        return priceRuler;
    }

    public void setDetainCoupons(NewCustomerDetainmentEntity detainCoupons) {
        this.detainCoupons = detainCoupons;
    }

    public void setNewUserAward(NewUserAwardEntity newUserAward) {
        this.newUserAward = newUserAward;
    }
}
