/*
 * Vehicle grade constants with integer codes 0 to 5, 8, 9 and 10; codes 6 and 7 are unused, so
 * from AUTOCAR_GRADE onward the code differs from ordinal().
 */
package com.briletia.passenger.base.utils;

import androidx.annotation.NonNull;

public enum VehicleLevel {
    /**
     *空
     */
    NONE0("无",0),

    /**
     * 经济型
     */
    ECONOMY_GRADE("经济型",1),

    /**
     * 舒适型
     */
    COMFORT_GRADE("舒适型",2),

    /**
     * 行政型
     */
    ADMINISTRATION_GRADE("行政型",3),

    /**
     * 商务型
     */
    BUSINESS_GRADE("商务型",4),

    /**
     * 尊享型
     */
    VIP_GRADE("尊享型",5),

    /**
     * 自动驾驶型
     */
    AUTOCAR_GRADE("自动驾驶",8),

    /**
     * 豪华型
     */
    LUXURY_GRADE("豪华型",9),

    /**
     * 惠享型
     */
    BENIFIT_GRADE("惠享型",10);

    private int mGrade;

    /**
     * The display name is discarded; only the grade code is kept.
     */
    VehicleLevel(String displayName, int grade) {
        mGrade = grade;
    }

    public static int getGrade(VehicleLevel item) {
        return item.mGrade;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
