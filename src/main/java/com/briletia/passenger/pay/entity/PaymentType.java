/*
 * Int payment-channel codes, a superset of PaymentAdvanceType's, adding QINYOU at -2 and codes 44,
 * 46 and 49.
 */
package com.briletia.passenger.pay.entity;

public class PaymentType {
    public static final int PAYMENT_TYPE_NONE = -1;
    /**
     * Besides NONE, the only other negative code, so a check for a value below 0 catches both.
     */
    public static final int PAYMENT_TYPE_QINYOU = -2;

    public static final int PAYMENT_TYPE_ALIPAY  = 1;

    public static final int PAYMENT_TYPE_WECHAT  = 2;

    public static final int PAYMENT_TYPE_NETCOM  = 3;

    public static final int PAYMENT_TYPE_BALANCE = 4;

    public static final int PAYMENT_TYPE_INTEGRAL = 37;

    public static final int PAYMENT_TYPE_UNION = 8;

    public static final int PAYMENT_TYPE_WECHAT_MINI_PROGRAMA = 44;

    public static final int PAYMENT_TYPE_UNION_PAY_SDK = 46;

    public static final int PAYMENT_TYPE_ALIPAY_PAY_SDK = 49;
}
