/*
 * Integer payment channel codes: 0 is the default, then 1 Alipay, 2 WeChat, 3 netcom, 4 cash and 8
 * bank, leaving 5 to 7 unused.
 */
package com.briletia.passenger.baselib.config;

public class T3PayOrderType {
    /**
     * 默认
     */
    public static final int PAY_ORDER_TYPE_NONE = 0;

    /**
     * 支付宝
     */

    public static final int PAY_ORDER_TYPE_ALI = 1;
    /**
     * 微信
     */
    public static final int PAY_ORDER_TYPE_WECHAT = 2;

    /**
     * netcom
     */
    public static final int PAY_ORDER_TYPE_NETCOM = 3;

    /**
     * cash
     */
    public static final int PAY_ORDER_TYPE_CASH = 4;

    /**
     * bank
     */
    public static final int PAY_ORDER_TYPE_BANK = 8;
}
