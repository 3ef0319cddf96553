/*
 * Receives one batch result, split into lists of granted and denied permission types.
 */
package app.permission;

import com.briletia.passenger.base.permission.PermissionType;

import java.util.List;

/**
 * @Description: 权限结果回调
 */
public interface PermissionsResultListener {
    void onResult(List<PermissionType> grantedList, List<PermissionType> deniedList);
}
