package com.t3.common.utils

import android.app.Activity
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.common.ActivityStack
import app.common.MainThread
import app.common.NetChangeListener
import app.common.NetChangeNotifier
import app.common.NetworkUtils

/**
 * Watches the device's network (registered by AppContext.install, dropped by
 * ActivityStack.finishAll) and tells NetworkUtils' listeners and the top activity the new state:
 * 0 lost, 1 Wi-Fi, 2 mobile, 3 another network.
 */
object NetConnectService {
    @JvmField
    var registered = false

    @JvmField
    var networkCallback: NetworkCallbackImpl? = null

    var callback: NetworkCallbackImpl? by ::networkCallback

    class NetworkCallbackImpl : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            notifyState(
                when {
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 1
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 2
                    else -> 3
                }
            )
        }

        override fun onLost(network: Network) {
            notifyState(0)
        }
    }

    private fun notifyState(state: Int) {
        MainThread.runOnMainThread(Runnable {
            for (listener in NetworkUtils.getListeners()) {
                listener.netChanged(state)
            }
            val activity: Activity? = ActivityStack.getTopActivity()
            if (activity is NetChangeListener) {
                NetChangeNotifier(activity, state).run()
            }
        })
    }
}
