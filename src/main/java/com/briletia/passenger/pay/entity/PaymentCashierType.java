/*
 * Same seven int codes as PaymentAdvanceType, declared separately, so a value changed in one class
 * does not follow in the other.
 */
package com.briletia.passenger.pay.entity;

public class PaymentCashierType {
    public static final int PAYMENT_TYPE_NONE = -1;

    public static final int PAYMENT_TYPE_ALIPAY  = 1;

    public static final int PAYMENT_TYPE_WECHAT  = 2;

    public static final int PAYMENT_TYPE_NETCOM  = 3;

    public static final int PAYMENT_TYPE_BALANCE = 4;

    public static final int PAYMENT_TYPE_INTEGRAL = 37;

    public static final int PAYMENT_TYPE_UNION = 8;
}
