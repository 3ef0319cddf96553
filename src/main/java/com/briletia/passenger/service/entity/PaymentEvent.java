/*
 * Mutable event that pairs an int key with an untyped value, which receivers must cast. The
 * constructor does not check the key against the two constants.
 */
package com.briletia.passenger.service.entity;

/**
 * 支付事件。
 */

public class PaymentEvent {
    public static final int PAY_SUCCESS = 1;
    public static final int PAY_FAILED = 2;

    public int key;
    public Object val;

    public PaymentEvent(int key, Object val) {
        this.key = key;
        this.val = val;
    }
}
