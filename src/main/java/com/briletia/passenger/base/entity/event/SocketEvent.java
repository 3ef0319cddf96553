/*
 * Event for messages arriving over the socket, grouped by number range: 1 for login, 101–106 for
 * order updates, 400s for session and account state, 500s for payment and login notices, 600s for
 * trace upload, and 700s for driver changes.
 */
package com.briletia.passenger.base.entity.event;

public class SocketEvent extends BaseEvent {
    //登录成功
    public static final int LOGIN_SUCCESS = 1;
    /**
     * Order updates take consecutive codes 101–106; a new order code should go into a free number
     * to avoid clashing with these.
     */
    public static final int ORDER_GRAB_SUCCESS = 101;//司机接单成功
    public static final int ORDER_STATUS_CHANGED = 102;//订单的状态发生变化。
    public static final int ORDER_AMAIN_CLOSED = 103;//异常关单
    public static final int ORDER_REASSIGNMENT = 104;//订单改派
    public static final int ORDER_CHANGE_MONEY = 105;//订单费用变化
    public static final int ORDER_START_SERVICE = 106;//司机点击开始服务

    /*--账号被踢下线、异地登录下线--*/
    public static final int ACCOUNT_WAS_CREATED = 400;//账号被踢下线
    public static final int LOGIN_DISCONNECT = 401;//异地登录
    public static final int ORDER_BOOKING_LATE_STATE_UPDATE = 402;

    /**
     * CRASH_PAY_SUCCESS (500) and LOGIN_OTHER_DEVICE (502) share the 500 range even though one is
     * about payment and the other about login.
     */
    public static final int CRASH_PAY_SUCCESS = 500;

    /*--其他端登录提示--*/
    public static final int LOGIN_OTHER_DEVICE = 502;//其他端重复登录

    /**
     * The upload request and its success use the adjacent codes 600 and 601.
     */
    public static final int TRACE_REPORT = 600;//行程轨迹上报
    public static final int TRACE_REPORT_SUCCESS = 601;//行程轨迹上报成功


    public static final int CHANGE_DRIVER = 700;//更换司机

    public static final int DRIVER_CANCLE_ORDER = 701;//司机取消订单

    /**
     * Constructors accept up to three payloads, so obj4 to obj6 on a SocketEvent are always null.
     */
    public SocketEvent(int type) {
        super(type);
    }

    public SocketEvent(int type, Object obj1) {
        super(type, obj1);
    }

    public SocketEvent(int type, Object obj1, Object obj2) {
        super(type, obj1, obj2);
    }

    public SocketEvent(int type, Object obj1, Object obj2, Object obj3) {
        super(type, obj1, obj2, obj3);
    }
}
