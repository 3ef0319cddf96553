/*
 * Static grant and denial entry points, each taking a PermissionCallback and the PermissionType
 * concerned.
 */
package app.permission;

import com.briletia.passenger.base.permission.PermissionType;

public final class PermissionNotifier {

    public static void notifyGranted(PermissionCallback callback, PermissionType type) {
    }

    public static void notifyDenied(PermissionCallback callback, PermissionType type) {
    }

}
