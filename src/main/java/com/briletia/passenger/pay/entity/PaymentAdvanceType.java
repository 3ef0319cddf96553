/*
 * Int codes for advance-payment channels; -1 means none and the others are channel codes.
 */
package com.briletia.passenger.pay.entity;

public class PaymentAdvanceType {
    public static final int PAYMENT_TYPE_NONE = -1;      //空

    public static final int PAYMENT_TYPE_ALIPAY  = 1;    //支付宝

    public static final int PAYMENT_TYPE_WECHAT  = 2;    //微信

    public static final int PAYMENT_TYPE_NETCOM  = 3;    //网鑫

    public static final int PAYMENT_TYPE_BALANCE = 4;    //差额

    /**
     * Codes are not contiguous (1 to 4, then 37 and 8), so a range check cannot validate them.
     */
    public static final int PAYMENT_TYPE_INTEGRAL = 37;    //积分

    public static final int PAYMENT_TYPE_UNION = 8;    //云闪付
}
