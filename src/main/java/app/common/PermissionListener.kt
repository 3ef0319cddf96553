/*
 * Single-method interface, so permission results can be handled by a lambda.
 */
package app.common

fun interface PermissionListener {
    fun onPermission(permission: Array<out String>, granted: Array<out String>, denied: Array<out String>)
}
