/*
 * Wallet home-page figures: several money amounts held as doubles and a coupon count. Values are
 * stored and returned unchanged, with no rounding, scaling or validation, so negative or
 * fractional amounts pass through as given.
 */
package com.briletia.passenger.wallet.entity;

import androidx.annotation.Keep;

/**
 * 钱包首页数据实体
 */

@Keep
public class WalletInfoEntity {
    /**
     * 用户赠送金额
     */
    private double accountGiftMoney;
    /**
     * 用户余额支付
     */
    private double balanceMoney;
    /**
     * 用户现金支付
     */
    private double cashMoney;
    /**
     * 用户礼品卡
     */

    private double giftCardMoney;
    /**
     * 用户优惠券数量
     */
    private int couponNum;
    /**
     * 旅游币
     */
    private double travelCoinMoney;

    /**
     * Primitive fields cannot be null. An amount that was never set reads 0.0 and the coupon count
     * reads 0, so "missing" and "zero" look the same to callers.
     */
    public double getAccountGiftMoney() {
        return accountGiftMoney;
    }

    public double getBalanceMoney() {
        return balanceMoney;
    }

    public double getCashMoney() {
        return cashMoney;
    }

    /**
     * The coupon count is the only integer field; the rest are monetary doubles.
     */
    public int getCouponNum() {
        return couponNum;
    }

    public double getGiftCardMoney() {
        return giftCardMoney;
    }

    public double getTravelCoinMoney() {
        return travelCoinMoney;
    }

    public void setAccountGiftMoney(double accountGiftMoney) {
        this.accountGiftMoney = accountGiftMoney;
    }

    public void setBalanceMoney(double balanceMoney) {
        this.balanceMoney = balanceMoney;
    }

    public void setCashMoney(double cashMoney) {
        this.cashMoney = cashMoney;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public void setGiftCardMoney(double giftCardMoney) {
        this.giftCardMoney = giftCardMoney;
    }

    public void setTravelCoinMoney(double travelCoinMoney) {
        this.travelCoinMoney = travelCoinMoney;
    }
}
