package com.t3.common.utils

import android.content.pm.PackageManager
import android.util.SparseArray
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.common.PermissionListener

/**
 * Headless fragment (added under the tag "PERMISSION_FRAGMENT") that asks for runtime permissions
 * and tells each request's listener the granted, the denied and the no-longer-asked permissions.
 */
class PermissionFragment : Fragment() {

    private val listeners = SparseArray<PermissionListener>()
    private var nextRequestCode = 1

    /**
     * Listeners of the requests sent under [requestCode], keyed by [getRequestKey] of their
     * permission set; an entry stays until its result arrives.
     */
    val callbacks = HashMap<String, PermissionListener>()

    /** Request code for the requests registered in [callbacks]; [requestPermission] never uses 0. */
    val requestCode = 0

    fun getRequestKey(permissions: Array<String>): String = permissions.joinToString(",")

    fun getGrantedPermissions(permissions: Array<String>): List<String> {
        val context = context ?: return emptyList()
        return permissions.filter {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun requestPermission(permissions: Array<String>, listener: PermissionListener) {
        val requestCode = nextRequestCode
        // Request codes must fit in 16 bits.
        nextRequestCode = if (nextRequestCode >= 0xffff) 1 else nextRequestCode + 1
        listeners.put(requestCode, listener)
        requestPermissions(permissions, requestCode)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val listener = (if (requestCode == this.requestCode) callbacks.remove(getRequestKey(permissions))
            else listeners.get(requestCode)) ?: return
        listeners.remove(requestCode)
        val granted = ArrayList<String>()
        val denied = ArrayList<String>()
        val neverAsk = ArrayList<String>()
        permissions.forEachIndexed { index, permission ->
            when {
                grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED -> granted.add(permission)
                shouldShowRequestPermissionRationale(permission) -> denied.add(permission)
                else -> neverAsk.add(permission)
            }
        }
        listener.onPermission(granted.toTypedArray(), denied.toTypedArray(), neverAsk.toTypedArray())
    }
}
