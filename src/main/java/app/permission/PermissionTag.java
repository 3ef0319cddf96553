package app.permission;

/**
 * @Description: 权限标记接口
 */
public interface PermissionTag {
}
