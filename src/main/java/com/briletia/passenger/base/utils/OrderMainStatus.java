/*
 * Top-level order state codes: 1 to 5 follow an order from creation to completion or cancellation,
 * while 20 and 21 stand apart.
 */
package com.briletia.passenger.base.utils;

import androidx.annotation.Keep;

@Keep
public interface OrderMainStatus {
    /**
     * 初始化订单
     */
    int INIT_ORDER = 1;
    /**
     * 订单进行中
     */
    int DOING_ORDER = 2;
    /**
     * 订单待支付
     */
    int PAYING_ORDER = 3;
    /**
     * 订单已完成
     */
    int COMPLETE_ORDER = 4;
    /**
     * 订单已取消
     */
    int CANCEL_ORDER = 5;

    /**
     * 被更换行程
     */
    int CHANGE_ORDER_TRIP = 20;

    /**
     * 订单取消原因
     */
    int CANCEL_ORDER_REASON = 21;
}
