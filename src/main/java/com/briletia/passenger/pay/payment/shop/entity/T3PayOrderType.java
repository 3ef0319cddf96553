/*
 * Int codes for pay order types, with NONE at zero. The values run from 1 to 4 and then jump to 8
 * for BANK.
 */
package com.briletia.passenger.pay.payment.shop.entity;

public class T3PayOrderType {

    public static final int PAY_ORDER_TYPE_NONE = 0;
    public static final int PAY_ORDER_TYPE_ALI = 1;
    public static final int PAY_ORDER_TYPE_WECHAT = 2;
    public static final int PAY_ORDER_TYPE_NETCOM = 3;
    public static final int PAY_ORDER_TYPE_CASH = 4;
    public static final int PAY_ORDER_TYPE_BANK = 8;
}
