package app.passenger.feature.common.util

import app.common.DeviceInfo

/**
 * The app state the long connection asks before it connects (PushMsgManager.connect).
 * Ready once the rider agreed to the privacy terms: the socket's login names this device by its
 * id, which the app reads only after that (DeviceInfo.getDeviceId).
 */
object AppState {
    @JvmStatic
    fun isReady(): Boolean = DeviceInfo.hasPrivacyGrant
}
