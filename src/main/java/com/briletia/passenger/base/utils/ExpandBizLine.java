/*
 * Business line constants, each with a distinct integer code from 0 to 14; getLine reads the code,
 * and isFBDLine tests a raw code against FBD_LINE.
 */
package com.briletia.passenger.base.utils;

import androidx.annotation.NonNull;

public enum ExpandBizLine {
    /**
     * 空
     */
    NONE0("无",0),

    /**
     * 普通打车
     */
    NORMAL_LINE("普通打车",1),

    /**
     * 包车
     */
    CHARTERED_LINE("包车",2),

    /**
     * 拼车
     */
    CAR_POOL_LINE("拼车",3),

    /**
     * 顺风车
     */
    HITCH_LINE("顺风车",4),

    /**
     * 老年用车
     */
    ELDERLY_LINE("老年用车",5),

    /**
     * 企业用车
     */
    ENTERPRISE_LINE("企业用车",6),

    /**
     * 尊享
     */
    VIP_LINE("尊享",7),

    /**
     * 接机
     */
    PICK_UP_LINE("接机",8),

    /**
     * 送机
     */
    DROP_OFF_LINE("送机",9),

    /**
     * 峰必达会员
     */
    FBD_LINE("峰必达会员",10),

    /**
     * 特惠
     */
    SPECIAL_LINE("特惠",11),

    /**
     * 新享特惠
     */
    NEW_TAXI_LINE("新享特惠",12),

    /**
     * 新拼车
     */
    NEW_CAR_POOL_LINE("新拼车",13),

    /**
     * 特快
     */
    SPECIAL_FAST_LINE("特快",14);

    private int mLine;

    /**
     * The display name is accepted but never stored, so only the code survives at runtime.
     */
    ExpandBizLine(String displayName, int line) {
        mLine = line;
    }

    public static int getLine(ExpandBizLine item) {
        return item.mLine;
    }

    /**
     * True only for 10, the code of FBD_LINE; for example, isFBDLine(7) is false.
     */
    public static boolean isFBDLine(int productLine){
        return productLine == FBD_LINE.mLine;
    }

    /**
     * Returns the constant name, such as FBD_LINE, not the Chinese label.
     */
    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
