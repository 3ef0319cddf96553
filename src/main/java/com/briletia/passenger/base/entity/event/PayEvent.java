/*
 * Payment outcome event using type codes 1–8, with at most one payload.
 */
package com.briletia.passenger.base.entity.event;

public class PayEvent extends BaseEvent {

    public static final int PAY_SUCCESS = 1;
    public static final int PAY_FAILED = 2;
    public static final int PAY_COUPON_INFO = 3;//选择优惠券

    public static final int PAY_CASH_SUCCESS = 4;//现金支付成功

    public static final int PAY_ERROR_ORDER_MSG = 5;

    public static final int PAY_ERROR_WITHOUT_PAY = 6;

    public static final int PAY_ERROR_WITHOUT_INSTALL_WECHAT = 7;

    public static final int PAY_ERROR_WECHAT_UPGRADE = 8;

    /**
     * The two constructors give either no payload or just obj1, so obj2 to obj6 are always null.
     */
    public PayEvent(int type) {
        super(type);
    }

    public PayEvent(int type, Object obj1) {
        super(type, obj1);
    }
}
