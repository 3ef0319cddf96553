/*
 * Five payment methods as bare constants, with no numeric code attached.
 */
package com.briletia.passenger.baselib.config;

public enum PayType {

    /**
     * 现金支付
     */
    CASH_PAY,

    /**
     * 支付宝
     */
    ALI_PAY,

    /**
     * 微信
     */
    WECHAT_PAY,

    NETCOM_PAY,

    /**
     * 网银支付
     */
    BANK_PAY
}
