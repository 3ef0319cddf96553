/*
 * Maps status ints 1 to 5 onto view states, and getType turns any other value, such as 0 or 6,
 * into INIT, the same as 1. toString returns the Chinese label, while valueOf still expects the
 * constant name.
 */
package com.briletia.passenger.base.entity;

public enum OrderDetailViewType {
    //等待应答 1
    INIT("等待应答"),
    //行程中 2
    ON_GOING("行程中"),
    //待支付 3
    PAYING("待支付"),
    //已完成 4
    COMPLETED("已完成"),
    //已取消 5
    CANCELED("已取消");
    private String name;

    OrderDetailViewType(String name) {
        this.name = name;
    }

    public static OrderDetailViewType getType(int type) {
        switch (type) {
            case 1:
                return INIT;
            case 2:
                return ON_GOING;
            case 3:
                return PAYING;
            case 4:
                return COMPLETED;
            case 5:
                return CANCELED;
        }

        return INIT;

    }


    @Override
    public String toString() {
        return name;
    }
}
