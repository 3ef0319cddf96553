/*
 * Patch metadata whose name joins the app version code and the patch version.
 */
package com.meituan.robust

import app.common.DeviceInfo

data class PatchInfo(
    val patchVersion: Int,
    val patchUrl: String = "",
    val isNeedUpdate: Int = 0
) {
    /**
     * Built anew on each read: version code 120 with patchVersion 3 gives "120.3".
     */
    val patchName
        get() = "${DeviceInfo.getVersionCode()}.${patchVersion}"
}
