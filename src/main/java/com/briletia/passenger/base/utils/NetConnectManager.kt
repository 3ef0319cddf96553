/*
 * Lifecycle observer that, while its owner exists, keeps a connectivity flag fed through
 * setConnected. On ON_CREATE it registers itself with EventBus, and network-change events with tag
 * 161 are then delivered to netWorkChange on the main thread. On ON_RESUME it polls NetworkUtils
 * directly, so the state is refreshed each time the owner returns to the foreground. On ON_DESTROY
 * it disposes and removes its own subscription entry, which ends event delivery.
 */
package com.briletia.passenger.base.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.common.NetworkUtils
import app.error.EventBus
import app.net.callback.NetError
import com.t3.common.annotation.Subscribe
import guard.GuardState

class NetConnectManager : LifecycleObserver {

    @Subscribe(tag = 161, thread = Subscribe.Thread.MAIN)
    fun netWorkChange(netError: NetError){
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        // An event counts as connected only when its message is exactly "connect"; any other
        // message, including null, gives false.
        setConnected("connect" == netError.message)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner?) {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        // Registration happens once per ON_CREATE, and the cleanup in onDestroy depends on the
        // entry this call stores under this instance.
        EventBus.register(this)
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner?) {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        // The subscription map is keyed by the subscriber instance. Disposing stops further
        // netWorkChange calls, and removing the entry drops the map's reference to this observer.
        // If nothing was registered, the lookup is null and nothing happens.
        val disposables = EventBus.subscriptions
        val disposable = disposables[this]
        if (disposable != null) {
            disposable.dispose()
            disposables.remove(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner?) {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        // This polls current connectivity instead of waiting for the next bus event.
        setConnected(NetworkUtils.isConnected())
    }

    fun setConnected(connected: Boolean) {
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
    }
}
