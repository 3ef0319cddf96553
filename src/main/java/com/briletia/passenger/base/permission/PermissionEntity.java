/*
 * Plain mutable holder for one permission request: a PermissionType tag, the permission strings to
 * ask for, a tip for the first request, a tip for asking again after refusal, and an spKey string.
 */
package com.briletia.passenger.base.permission;

import androidx.annotation.Keep;

/**
 * The androidx Keep annotation stops code shrinking from removing or renaming this class and its
 * members.
 */
@Keep
public class PermissionEntity {
    /**
     * 权限类型
     */
    private PermissionType permissionType;
    /**
     * 具体权限集合
     */
    private String[] permission;
    /**
     * 第一次申请显示提示
     */
    private String firstTip;
    /**
     * 被拒绝后再申请显示提示
     */
    private String guideTip;
    /**
     * sp键标识
     */
    private String spKey;

    /**
     * Stores every argument as given, with no checks; the permission array is kept by reference,
     * so later changes the caller makes to it show through getPermission.
     */
    public PermissionEntity(PermissionType permissionType, String[] permission, String firstTip, String guideTip,
            String spKey) {
        this.permissionType = permissionType;
        this.permission = permission;
        this.firstTip = firstTip;
        this.guideTip = guideTip;
        this.spKey = spKey;
    }

    public String getFirstTip() {
        return firstTip;
    }

    public String getGuideTip() {
        return guideTip;
    }

    public String[] getPermission() {
        return permission;
    }

    public PermissionType getPermissionType() {
        return permissionType;
    }

    public String getSpKey() {
        return spKey;
    }

    public void setFirstTip(String firstTip) {
        this.firstTip = firstTip;
    }

    public void setGuideTip(String guideTip) {
        this.guideTip = guideTip;
    }

    public void setPermission(String[] permission) {
        this.permission = permission;
    }

    public void setPermissionType(PermissionType permissionType) {
        this.permissionType = permissionType;
    }

    public void setSpKey(String spKey) {
        this.spKey = spKey;
    }
}
