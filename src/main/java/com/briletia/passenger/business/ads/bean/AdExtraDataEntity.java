/*
 * Extra data for an ad popup. It groups fields by popup kind: picture URLs, a jump link, an AB
 * strategy and a maximum amount for direct coupons; a coupon list for first users; grade
 * privileges for upgrade tips; and a points detail. Each field is independent and stays at its
 * default when unset.
 */
package com.briletia.passenger.business.ads.bean;

import androidx.annotation.Keep;

import com.briletia.passenger.business.entity.AdCouponEntity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * description  ：带出的广告信息
 */
@SuppressWarnings("WeakerAccess")
@Keep
public class AdExtraDataEntity implements Serializable {

    /**
     * Fixed serialization id. Changing it stops instances serialized earlier from being read back.
     */
    private static final long serialVersionUID = -6965510095772854563L;

    /**
     * directCoupon字段
     */
    private String picUrlA;
    /**
     * Second picture URL, grouped with picUrlA under the directCoupon fields.
     */
    private String picUrlB;
    private String jumpLinkUrl;//直接跳转的活动地址
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int ABStrategy;
    /**
     * BigDecimal keeps the amount exact. It stays null when no value is given.
     */
    private BigDecimal maxMoney;//最大金额

    /**
     * firstUser字段
     */
    private List<AdCouponEntity> couponList;

    /**
     * 升级提示
     */
    private UpgradeTipsEntity gradePrivileges;

    /**
     * 积分金额
     */
    private ScoreDetailEntity scoreDetail;

    public int getABStrategy() {
        return ABStrategy;
    }

    public List<AdCouponEntity> getCouponList() {
        return couponList;
    }

    public UpgradeTipsEntity getGradePrivileges() {
        return gradePrivileges;
    }

    public String getJumpLinkUrl() {
        return jumpLinkUrl;
    }

    public BigDecimal getMaxMoney() {
        return maxMoney;
    }

    public String getPicUrlA() {
        return picUrlA;
    }

    public String getPicUrlB() {
        return picUrlB;
    }

    public ScoreDetailEntity getScoreDetail() {
        return scoreDetail;
    }

    public void setABStrategy(int ABStrategy) {
        this.ABStrategy = ABStrategy;
    }

    public void setCouponList(List<AdCouponEntity> couponList) {
        this.couponList = couponList;
    }

    public void setGradePrivileges(UpgradeTipsEntity gradePrivileges) {
        this.gradePrivileges = gradePrivileges;
    }

    public void setJumpLinkUrl(String jumpLinkUrl) {
        this.jumpLinkUrl = jumpLinkUrl;
    }

    public void setMaxMoney(BigDecimal maxMoney) {
        this.maxMoney = maxMoney;
    }

    public void setPicUrlA(String picUrlA) {
        this.picUrlA = picUrlA;
    }

    public void setPicUrlB(String picUrlB) {
        this.picUrlB = picUrlB;
    }

    public void setScoreDetail(ScoreDetailEntity scoreDetail) {
        this.scoreDetail = scoreDetail;
    }
}
