/*
 * Enum of the two device kinds, each mapped to a fixed integer code.
 */
package com.briletia.trackreport.common;

/**
 * desc : 设备类型
 */
public enum DeviceType {
    /**
     * PHONE：表示手机端
     * VEHICLE:表示车机端
     */

    PHONE,
    VEHICLE;


    /**
     * PHONE gives 0 and VEHICLE gives 1; a null argument throws NullPointerException at the
     * switch.
     */
    public static int getDeviceType(DeviceType mDeviceType) {
        switch (mDeviceType) {
            case PHONE:
                return 0;
            case VEHICLE:
                return 1;
        }

        return 0;
    }

}
