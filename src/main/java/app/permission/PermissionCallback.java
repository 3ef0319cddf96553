/*
 * Callback that receives a PermissionType on grant or on denial, plus a separate onComplete
 * signal.
 */
package app.permission;

import com.briletia.passenger.base.permission.PermissionType;

/**
 * @Description: 权限请求回调接口
 */
public interface PermissionCallback {
    void onGranted(PermissionType permissionType);

    void onDenied(PermissionType permissionType);

    void onComplete();
}
