/*
 * Once the bound device ID service connects, reads its OAID through the IDeviceIdService
 * interface, saves a non-null value under "device.oa.id" in the "preference.system" preferences,
 * then unbinds itself, so each binding gives at most one read.
 */
package app.oaid

import aidl.samsung.android.deviceidservice.IDeviceIdService
import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import f.j.init.AppContext
import app.common.AppPreferences

class OaidServiceConnection : ServiceConnection {

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        // Any exception from the remote call is swallowed, and the finally block still unbinds, so
        // a failed read leaves no open connection.
        try {
            val deviceIdService = IDeviceIdService.Stub.asInterface(service)
            val oaid = deviceIdService.oaid
            if (null != oaid) {
                AppPreferences.getPreferences("preference.system").edit().putString("device.oa.id", oaid).apply()
            }
        } catch (e: Exception) {
            // IGNORED
        } finally {
            // 解除服务绑定
            AppContext.getApplication().unbindService(this)
        }
    }

    override fun onServiceDisconnected(name: ComponentName) {
    }
}
