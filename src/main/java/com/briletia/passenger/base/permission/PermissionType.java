/*
 * Permission groups that a PermissionEntity can be tagged with through permissionType.
 */
package com.briletia.passenger.base.permission;

public enum PermissionType {
    IMEI, SDCARD,
    LOCATION, GPS,
    CONTACT, CALL, AUDIO,
    CAMERA, NOTIFY
}
