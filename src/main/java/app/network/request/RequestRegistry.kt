/*
 * Tracks in-flight requests by id, holding each request's disposable and optional callback.
 * register replaces any live request that has the same id, and cancel drops both entries and
 * disposes the subscription.
 */
package app.network.request

import app.net.callback.NetCallback
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap

internal object RequestRegistry {
    val pendingRequests = ConcurrentHashMap<String, Disposable>()
    val callbacks = ConcurrentHashMap<String, NetCallback<*>>()
    val compositeDisposable = CompositeDisposable()

    fun register(key: String, disposable: Disposable, callback: NetCallback<*>?) {
        if (key.isEmpty()) return
        // A duplicate id cancels the earlier request first, which reports -1004 and onComplete to
        // the earlier callback.
        if (pendingRequests.containsKey(key)) {
            cancel(key, true) // 取消前的旧任务
        }
        callback?.let {
            callbacks[key] = it
        }
        pendingRequests[key] = disposable
        compositeDisposable.add(disposable)
    }

    fun cancel(key: String, needBack: Boolean) {
        if (key.isEmpty()) return
        val callback = callbacks.remove(key)
        callback?.let {
            if (needBack) {
                it.onError(key, -1004, "请求取消")
                it.onComplete(key)
            }
        }
        // CompositeDisposable.remove also disposes the subscription.
        pendingRequests.remove(key)?.let {
            compositeDisposable.remove(it)
        }
    }
}
