/*
 * Maps an int sub-state to a view type: getType sends 0, 1 and any unknown value to GOING and only
 * 2 to MODIFY, and toString gives the Chinese label.
 */
package com.briletia.passenger.base.entity;

public enum OrderDetailSubViewType {
    //行程中 1
    GOING("行程中"),
    //修改行程 2
    MODIFY("修改行程");
    private String name;

    OrderDetailSubViewType(String name) {
        this.name = name;
    }

    public static OrderDetailSubViewType getType(int type) {
        switch (type) {
            case 0:
            case 1:
                return GOING;
            case 2:
                return MODIFY;
            default:
                return GOING;
        }

    }

    @Override
    public String toString() {
        return name;
    }
}
