/*
 * Maps ride product kinds between integer codes (getCarType, getType), Chinese display labels
 * (getName, toString) and route paths (getPath). Codes that are not listed become NONE, and NONE
 * maps back to 0.
 */
package com.briletia.passenger.base.utils;

import java.io.Serializable;

public enum CarType implements Serializable {

    EXPRESS("快享"),
    SPECIAL("专享"),
    TAXI("出租车"),
    HITCH("顺风车"),
    ENTERPRISE("企业用车"),
    CHARTERED("包车"),
    AGGREGATE("同时呼叫"),
    CALLCAR("打车"),
    AUOTOCAR("自动驾驶"),
    BENIFITCAR("惠享"),
    NONE("无");

    private String name;

    CarType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Yields the display label rather than the constant name, so valueOf cannot parse this output.
     */
    @Override
    public String toString() {
        return name;
    }

    public static CarType getCarType(int type) {
        switch (type) {
            case 1:
                return TAXI;
            case 2:
                return SPECIAL;
            case 4:
                return EXPRESS;
            case 5:
                return HITCH;
            case 10:
                return CHARTERED;
            // Codes 11 and 13 both give ENTERPRISE, but getType returns 13 for it, so
            // getCarType(11) followed by getType gives 13, not 11.
            case 11:
            case 13:
                return ENTERPRISE;
            case 16:
                return AGGREGATE;
            case 18:
                return CALLCAR;
            case 6:
                return BENIFITCAR;
            case 7:
                return AUOTOCAR;
            // Any unlisted code, such as 0, 3 or 17, falls back to NONE instead of failing.
            default:
                return NONE;
        }
    }

    public static int getType(CarType carType) {
        // A null carType throws NullPointerException here; every constant except NONE has its own
        // case, so only NONE reaches the default 0.
        switch (carType) {
            case EXPRESS:
                return 4;
            case SPECIAL:
                return 2;
            case TAXI:
                return 1;
            case HITCH:
                return 5;
            case ENTERPRISE:
                return 13;
            case CHARTERED:
                return 10;
            case AGGREGATE:
                return 16;
            case CALLCAR:
                return 18;
            case AUOTOCAR:
                return 7;
            case BENIFITCAR:
                return 6;
            default:
                return 0;
        }
    }

    public static String getPath(CarType carType) {
        // EXPRESS, SPECIAL and TAXI share "/express"; AUOTOCAR, BENIFITCAR and NONE get null, so
        // callers must handle a missing path.
        switch (carType) {
            case EXPRESS:
            case SPECIAL:
            case TAXI:
                return "/express";
            case HITCH:
                return "/hitch";
            case ENTERPRISE:
                return "/enterprise";
            case CHARTERED:
                return "/chartered";
            case AGGREGATE:
                return "/aggregate";
            case CALLCAR:
                return "/callcar";
            default:
                return null;
        }
    }
}
