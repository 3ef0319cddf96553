package app.permission;

import com.briletia.passenger.base.permission.PermissionType;

import java.util.List;

/**
 * @Description: 权限标记接口
 */
public interface PermissionMarker {
    /** Requests one permission; the result goes to the callback. */
    PermissionMarker request(PermissionType type, PermissionCallback callback);

    /** Requests the permissions one after another; the overall result goes to the callback. */
    PermissionMarker requestPermissions(List<PermissionType> types, PermissionCallback callback);

    /** Requests the permissions in one system request. */
    void requestAll(List<PermissionType> permissionTypes, PermissionsResultListener listener);

    /** Replaces the first-time and guide tips shown for the type. */
    PermissionMarker setTips(PermissionType permissionType, String firstTip, String guideTip);
}
