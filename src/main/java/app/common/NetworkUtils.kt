package app.common

import android.content.Context
import android.net.ConnectivityManager
import f.j.init.AppContext
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Network state of the device, and the listeners told of network changes.
 */
object NetworkUtils {
    private val listeners = CopyOnWriteArrayList<NetChangeListener>()

    @JvmStatic
    fun getListeners(): MutableList<NetChangeListener> = listeners

    @JvmStatic
    fun addListener(listener: NetChangeListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: NetChangeListener) {
        listeners.remove(listener)
    }

    /** True while the active network is connected. */
    @JvmStatic
    fun isConnected(): Boolean {
        val cm = AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return cm?.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic fun isNetworkAvailable() = isConnected()
    @JvmStatic fun isNetworkConnected() = isConnected()

    /** IPv4 address of this device on its local network, or "" when it has none. */
    @JvmStatic
    fun getIpAddress(): String {
        try {
            for (nif in NetworkInterface.getNetworkInterfaces()) {
                for (address in nif.inetAddresses) {
                    if (!address.isLoopbackAddress && address is Inet4Address) return address.hostAddress ?: ""
                }
            }
        } catch (e: Exception) {
        }
        return ""
    }
}
