/*
 * Constant holder for trip reminders: route node codes, condition kinds, display states and
 * reminder type strings. The node codes rise in the order the comments give for a trip: called 3,
 * received 5, arriving 9, arrived 10, in trip 15, awaiting payment 24, paid 25, then evaluation 29
 * and 30.
 */
package com.briletia.passenger.business.reminds;

import androidx.annotation.Keep;

@Keep
public class TripRouteNode {

    /**
     * 已呼叫
     */
    public static final int VALUE_ROUTE_NODE_DRIVER_RECEIVE_BEFORE = 3;

    /**
     * 已接单
     */
    public static final int VALUE_ROUTE_NODE_DRIVER_RECEIVED = 5;

    /**
     * 司机即将到达
     */
    public static final int VALUE_ROUTE_NODE_DRIVER_WILL_ARRIVE = 9;

    /**
     * Ten above VALUE_ROUTE_NODE_DRIVER_WILL_ARRIVE, matching the 10 to 20 spacing of the arrived
     * pair below.
     */
    public static final int VALUE_ROUTE_NODE_DRIVER_WILL_ARRIVE_END = 19;

    /**
     * 司机已前往
     */
    public static final int VALUE_NODE_DRIVER_WILL_ARRIVE_START = 10;

    /**
     * 司机已前往
     */
    public static final int VALUE_NODE_DRIVER_WILL_ARRIVE_END = 20;

    /**
     * 司机已到达
     */
    public static final int VALUE_ROUTE_NODE_DRIVER_ARRIVED = 10;

    public static final int VALUE_ROUTE_NODE_DRIVER_ARRIVED_END = 20;

    /**
     * 行程中
     */
    public static final int VALUE_ROUTE_NODE_PASSENGER_GOING = 15;

    /**
     * 待支付(含支付中)
     */
    public static final int VALUE_ROUTE_NODE_WAITING_PAYMENT = 24;

    /**
     * 已支付
     */
    public static final int VALUE_ROUTE_NODE_FINISH_PAYMENT = 25;

    /**
     * 待评价
     */
    public static final int VALUE_ROUTE_NODE_FINISH_EVALUATE = 29;

    /**
     * 未评价
     */
    public static final int VALUE_ROUTE_NODE_FINISH_EVALUATE_TWICE = 30;


    /**
     * Kinds of trigger condition, either distance or minutes.
     */
    public static final int CONDITION_DISTANCE = 1;
    public static final int CONDITION_MINUTE = 2;

    /**
     * Display states: none, needed, and handled.
     */
    public static final int STATUS_DISPLAY_NONE = 0;
    public static final int STATUS_DISPLAY_NEED = 1;
    public static final int STATUS_DISPLAY_HANDLE = 2;

    /**
     * Reminder type strings, matched by exact, case-sensitive text.
     */
    public static final String TYPE_DIALOG = "dialog";
    public static final String TYPE_QUESTION = "question";
    public static final String TYPE_TEXT = "text";
}
