/*
 * Chains permission requests: result 0 moves on to the entry after retryIndex in the requested
 * list, and any other result stops the chain and goes to fallback unchanged.
 */
package app.permission

import com.briletia.passenger.base.permission.PermissionEntity
import com.briletia.passenger.base.permission.PermissionType
import guard.GuardState

class RetryPermissionCallback(
    private val manager: PermissionManager.PermissionRequest,
    private val requested: List<PermissionType>,
    private val retryIndex: Int,
    private val fallback: PermissionManager.PermissionCallback?
) : PermissionManager.PermissionCallback {

    override fun onPermissionResult(type: PermissionType?, result: Int) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        if (result == 0) {
            // The same requested list and fallback are passed on to the next step; a null fallback
            // throws on either branch.
            manager.requestNext(requested, retryIndex + 1, fallback!!)
        } else {
            fallback!!.onPermissionResult(type, result)
        }
    }
}
