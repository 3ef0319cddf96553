/*
 * Holds the process-wide queue of requests that failed on an invalid token, and either replays
 * them or cancels all network work. The single instance is built lazily through Holder and reached
 * via the companion's instance. TokenRefreshCallback reads the queue through getPending and, after
 * a successful refresh, re-sends each entry with dispatch. On failure it calls cancelPending,
 * which fails every registered request, empties the RequestRegistry collections and posts an error
 * event.
 */
package login.token

import com.t3.network.common.IModelProtocol
import com.t3.network.common.ModelNetMap
import com.t3.network.common.UploadProtocol
import com.briletia.passenger.login.entity.T3TokenErrorInfo
import app.net.callback.NetError
import app.net.callback.NetCallback
import app.network.request.RequestRegistry
import app.net.client.NetRequestHandler
import app.network.request.ResponseObserver
import app.error.EventBus
import app.util.CommonHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import probe.ProbeRegistry

open class TokenRefresher private constructor() {
    /**
     * Each entry carries the base URL, protocol, callback and observable that dispatch needs to
     * resend the request.
     */
    var pendingRequests: MutableList<T3TokenErrorInfo<*>>

    /**
     * Volatile, so a write on one thread is visible to readers on other threads without taking a
     * lock.
     */
    @Volatile
    var refreshing: Boolean = false

    /**
     * INSTANCE is created when Holder is first initialized, on the first read of instance, and JVM
     * class initialization makes that happen once.
     */
    object Holder {
        internal val INSTANCE = TokenRefresher()
    }

    init {
        pendingRequests = CommonHelper.newSynchronizedList<T3TokenErrorInfo<*>>()
        refreshing = false
    }

    fun getPending(): MutableList<T3TokenErrorInfo<*>> {
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe.hit(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) {
                    ProbeRegistry.probe = null
                }
            }
        }
        // Returns the live list, not a copy, so a caller walking it must synchronize on it.
        return pendingRequests
    }

    fun <T> dispatch(
        baseUrl: String,
        protocol: IModelProtocol,
        callback: NetCallback<T>,
        observable: Observable<ResponseBody>?
    ) {
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe.hit(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) {
                    ProbeRegistry.probe = null
                }
            }
        }
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe.hit(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) {
                    ProbeRegistry.probe = null
                }
            }
        }
        // The provider is looked up by base URL, so a replayed request goes to the same host it
        // first targeted.
        val provider = NetRequestHandler.getProvider(baseUrl)
        // Only ModelNetMap and UploadProtocol are handled. Any other protocol is dropped without
        // the callback being called.
        if (protocol is ModelNetMap) {
            // With no saved observable, the provider builds and sends the request anew. Otherwise
            // the saved observable is subscribed again.
            if (observable == null) {
                provider.request(protocol, callback)
            } else {
                val service: NetRequestHandler = provider.service
                // A fresh request id is drawn from the protocol's group, so the replay is tracked
                // as a new request.
                val requestId = service.generateRequestId(protocol.group)
                // Work runs on the io scheduler, and the ResponseObserver is called on the Android
                // main thread.
                observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        ResponseObserver(
                            requestId,
                            protocol,
                            service,
                            service.wrapCallback(callback),
                            callback,
                            service.getResponseFields(),
                            observable
                        )
                    )
            }
        } else if (protocol is UploadProtocol) {
            provider.upload(protocol, callback)
        }
    }

    fun cancelPending(callback: NetCallback<*>, requestId: String) {
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe.hit(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) {
                    ProbeRegistry.probe = null
                }
            }
        }
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe.hit(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) {
                    ProbeRegistry.probe = null
                }
            }
        }
        // Cancel every registered request and notify its callback
        for ((key, value) in RequestRegistry.callbacks) {
            // -1004 is the code that TokenRefreshCallback.onError ignores, so notifying it here
            // does not loop back into this method.
            value.onError(key, -1004, "请求取消")
            value.onComplete(key)
        }
        // The registry is cleared only after every callback has received onError and onComplete.
        RequestRegistry.pendingRequests.clear()
        RequestRegistry.compositeDisposable.clear()
        RequestRegistry.callbacks.clear()
        // Posted once per cancel, whatever the number of requests cancelled, including none.
        EventBus.post(401, NetError(4012, "token invalid"))
        // Queued token-error requests are dropped here, not replayed.
        pendingRequests.clear()
    }

    companion object {

        /**
         * Companion accessor to the Holder singleton. Every read returns the same object.
         */
        val instance: TokenRefresher
            get() = Holder.INSTANCE
    }
}
