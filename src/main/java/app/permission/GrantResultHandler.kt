/*
 * Turns a raw permission result into lists of granted and denied permission types and hands them
 * to the reporter. Each returned permission string is mapped back to its type through the
 * permission map, a tip is shown for that type's entity, and the type is sorted by its grant
 * result.
 */
package app.permission

import android.content.pm.PackageManager
import com.briletia.passenger.base.permission.PermissionEntity
import com.briletia.passenger.base.permission.PermissionType
import guard.GuardState

class GrantResultHandler(
    private val manager: PermissionManager.PermissionRequest,
    private val requested: List<PermissionType>,
    private val reporter: PermissionsResultListener
) : PermissionFragment2.PermissionResultCallback {

    override fun onResult(permissions: Array<String>, grantResults: IntArray) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        // Status for every requested type is recorded before any result is read.
        manager.trackPermissionStatus(requested)
        val granted: MutableList<PermissionType?> = ArrayList()
        val denied: MutableList<PermissionType?> = ArrayList()
        for (i in permissions.indices) {
            val perm = permissions[i]
            if (GuardState.listener != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.listener = null }
                }
            }
            // Takes the first map entry whose permission list contains this string; a string that
            // no entry lists leaves type null, and null is then added to granted or denied like
            // any other type.
            var type: PermissionType? = null
            for (t in PermissionManager.getPermissionMap().values) {
                if (t.permission.contains(perm)) {
                    type = t.permissionType
                    break
                }
            }
            val entity = PermissionManager.getPermissionMap()[type]
            if (entity != null) {
                manager.showTip(entity.spKey)
            }
            // grantResults is parallel to permissions. The contains checks merge strings of one
            // type: two granted strings of the same type add it once, while one granted and one
            // denied string put it in both lists.
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                if (!granted.contains(type)) granted.add(type)
            } else {
                if (!denied.contains(type)) denied.add(type)
            }
        }
        reporter.onResult(granted, denied)
    }
}
