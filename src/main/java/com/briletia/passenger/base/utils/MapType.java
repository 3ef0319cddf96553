/*
 * Two map providers with Chinese labels; getCarType and getType convert between them and the
 * integer codes 1 and 2.
 */
package com.briletia.passenger.base.utils;

import java.io.Serializable;

public enum MapType implements Serializable {

    AMAP("高德"),
    TMAP("腾讯");

    private String name;

    MapType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Only 2 gives TMAP; 1, 0 and any other code give AMAP, so AMAP is the default.
     */
    public static MapType getCarType(int type) {
        switch (type) {
            case 2:
                return TMAP;
            case 1:
                return AMAP;
            default:
                return AMAP;
        }
    }

    /**
     * Inverse of getCarType for both constants: TMAP gives 2 and AMAP gives 1.
     */
    public static int getType(MapType mapType) {
        switch (mapType) {
            case TMAP:
                return 2;
            case AMAP:
                return 1;
            default:
                return 0;
        }
    }
}
