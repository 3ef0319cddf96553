/*
 * Maps two car levels to display labels and int type codes: getCarLevel turns a code into a label
 * and getType turns a level into a code.
 */
package com.briletia.passenger.baselib.data.entity;

public enum ExpressCarLevel {
    /**
     * 经济型
     */
    ECONOMY("经济型"),
    /**
     * 自动驾驶
     */
    AUTO_CAR("自动驾驶");

    /**
     * getName reads this field, not the built-in name(), so ECONOMY.getName() gives the label
     * while ECONOMY.name() gives "ECONOMY".
     */
    public String name;

    ExpressCarLevel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Only 8 yields the AUTO_CAR label; any other code, including 0 and negatives, falls back to
     * the ECONOMY label.
     */
    public static String getCarLevel(int type) {
        String carCategory;
        switch (type) {
            case 8:
                carCategory = AUTO_CAR.getName();
                break;
            default:
                carCategory = ECONOMY.getName();
        }
        return carCategory;
    }

    /**
     * A null level throws NullPointerException at the switch; the round trip
     * getCarLevel(getType(ECONOMY)) goes through 1 and lands on the ECONOMY label again.
     */
    public static int getType(ExpressCarLevel level) {
        int type;
        switch (level) {
            case AUTO_CAR:
                type = 8;
                break;
            case ECONOMY:
                type = 1;
                break;
            default:
                type = 0;
        }
        return type;
    }

}
