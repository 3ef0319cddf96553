/*
 * Lists six business types, each with a display name that getName and toString return. It maps
 * them to integer codes 1 to 6 and back, and getType and getBusniessType are inverses over that
 * range.
 */
package com.briletia.passenger.baselib.data.entity;

public enum BusinessType {
    NOW("现在"),
    ORDERED("预约"),
    RECEPTION("接机"),
    LEAVING("送机"),
    CARPOOL("拼车"),
    MULTIGO("多日用车");
    private String name;

    BusinessType(String name) {
        this.name = name;
    }

    // 业务类型对应的数字编码
    public static int getType(BusinessType type) {
        // A null argument throws NullPointerException, because a switch on an enum dereferences
        // it. The default branch cannot be reached for the six constants, but it returns 1.
        switch (type) {
            case NOW:
                return 1;
            case ORDERED:
                return 2;
            case RECEPTION:
                return 3;
            case LEAVING:
                return 4;
            case CARPOOL:
                return 5;
            case MULTIGO:
                return 6;
            default:
                return 1;
        }
    }

    public static BusinessType getBusniessType(int type) {
        // Any code outside 1 to 6, such as 0 or 7, falls back to NOW, so
        // getType(getBusniessType(9)) yields 1 and an unknown code looks the same as 1.
        switch (type) {
            case 1:
                return NOW;
            case 2:
                return ORDERED;
            case 3:
                return RECEPTION;
            case 4:
                return LEAVING;
            case 5:
                return CARPOOL;
            case 6:
                return MULTIGO;
            default:
                return NOW;
        }
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the display name, not the constant name, so valueOf(toString()) would throw
     * IllegalArgumentException.
     */
    @Override
    public String toString() {
        return name;
    }
}
