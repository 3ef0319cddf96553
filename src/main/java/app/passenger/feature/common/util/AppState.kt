package app.passenger.feature.common.util

import app.common.DeviceInfo

/**
 * Written for the build: the app state the long connection asks before it connects
 * (PushMsgManager.connect), which the first commit imports from this package and does not hold.
 * Ready once the rider agreed to the privacy terms: the socket's login names this device by its
 * id, which the app reads only after that (DeviceInfo.getDeviceId).
 */
object AppState {
    @JvmStatic
    fun isReady(): Boolean = DeviceInfo.hasPrivacyGrant
}
