/*
 * Finer order state codes grouped in bands of hundreds: 1xx waiting for a driver, 2xx driver
 * replied or arrived, 3xx trip and route confirmation, 400 arrival at the destination, 5xx
 * payment, 6xx evaluation and completion, 9xx cancellation causes, and 1090 for a changed trip.
 */
package com.briletia.passenger.base.utils;

import androidx.annotation.Keep;

/**
 * Interface fields are implicitly public static final, so these int constants are inlined into
 * callers at compile time, and callers must be rebuilt when a value changes; declaration order is
 * not numeric order, for example ONGOING (300) is listed after 310 and 320.
 */
@Keep
public interface OrderSubStatus {
    /**
     * 等待司机应答
     */
    int WAITING_REPLY = 100;

    /**
     * 预抢单
     */
    int PRE_TAKE = 150;

    /**
     * 司机已应答
     */
    int REPLIED = 200;

    /**
     * 司机已到达
     */
    int COME_OVER = 210;

    /**
     * 司机已到达起点
     */
    int ARRIVED_ORIGIN = 220;

    /**
     * 司机确认路线
     */
    int DRIVE_CONFIRM_ROUTE = 310;

    /**
     * 司机再次确认路线
     */
    int DRIVE_CONFIRM_ROUTE_AGAIN = 320;

    /**
     * 行程进行中
     */
    int ONGOING = 300;

    /**
     * 到达终点
     */
    int ARRIVED_DEST = 400;

    /**
     * 订单待支付
     */
    int PAYING = 500;

    /**
     * 订单待评价
     */
    int EVALUATING = 600;

    /**
     * 取消类型：已完成
     */
    int CANCEL_COMPLETE = 601;

    /**
     * 已完成
     */
    int COMPLETED = 610;

    /**
     * 已评价
     */
    int EVALUATED = 620;

    /**
     * 待支付
     */
    int CANCEL_PAYING = 511;

    /**
     * 取消类型：订单待支付
     */
    int CANCEL_ORDER_PAYING = 513;

    /**
     * 用户未到达上车点
     */
    int CANCEL_NOT_ARRIVED_ORIGIN = 901;

    /**
     * 用户已到达上车点
     */
    int CANCEL_ARRIVED_ORIGIN = 902;

    /**
     * 取消类型：司机未按时到达约定地点，办理退款
     */
    int CANCEL_AIRPORT_CANCEL = 903;

    /**
     * 取消类型：接机订单失败坚持接机
     */
    int CANCEL_AIRPORT_ORDER_FAIL = 904;

    /**
     * 取消类型：系统自动取消
     */
    int CANCEL_SYSTEM_AUTO = 905 ;

    /**
     * 取消类型：长时间拍不到车
     */
    int CANCEL_NOT_REPLY = 900;

    /**
     * 服务器问题退款
     */
    int CANCEL_SERVER = 920;

    /**
     * 司机取消订单
     */
    int CANCEL_BY_DRIVER = 910;

    /**
     * 订单未开始取消
     */
    int CANCEL_NOT_START = 990;

    /**
     * 订单超时取消
     */
    int CANCEL_OVER_TIME = 980;

    /**
     * 被更换行程
     */
    int CHANGE_ORDER_TRIP = 1090;
}
