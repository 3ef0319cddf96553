/*
 * Enumerates three trip variants, each with a fixed Chinese display name and a mutable disable
 * flag.
 */
package com.briletia.passenger.module.entrance.morecar;

/**
 * desc  : 多车型类型
 */
public enum MoreCarType {

    ORDERED("预约"),
    PICK_UP("接机"),
    LEAVING("送机");

    private String typeName;

    /**
     * Enum constants are singletons, so setDisable changes this flag for every user of the
     * constant.
     */
    private boolean disable;

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public String getTypeName() {
        return typeName;
    }

    MoreCarType(String typeName) {
        this.typeName = typeName;
    }
}
