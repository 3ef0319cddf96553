package app.device

import android.content.Context
import app.log.getPrefsName
import java.security.SecureRandom

/**
 * This install's device key for the locally cached analytics events: 16 random bytes as hex,
 * made on first use and kept in the app's preferences (see encryptWithDeviceKey).
 */
class DeviceIdProvider private constructor(private val context: Context) {

    @Synchronized
    fun deviceId(): String {
        val prefs = context.getSharedPreferences(getPrefsName(context, "global_v2"), Context.MODE_PRIVATE)
        var key = prefs.getString("device_key", "")
        if (key.isNullOrEmpty()) {
            val bytes = ByteArray(16)
            SecureRandom().nextBytes(bytes)
            key = bytes.joinToString("") { "%02x".format(it) }
            prefs.edit().putString("device_key", key).apply()
        }
        return key
    }

    companion object {
        @Volatile
        private var instance: DeviceIdProvider? = null

        @JvmStatic
        fun getInstance(context: Context): DeviceIdProvider =
            instance ?: synchronized(this) {
                instance ?: DeviceIdProvider(context.applicationContext).also { instance = it }
            }
    }
}
