/*
 * Declares an observer whose six methods are bound, through OnLifecycleEvent annotations, to the
 * matching events of whatever LifecycleOwner it is added to; MultiPresenterActivity registers an
 * implementation as its extendDelegate.
 */
package app.mvp.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * activity/fragment 附属集 业务机制代理类
 */
interface LifecycleCallbacks : LifecycleObserver {
    /**
     * Each handler receives the owner that fired the event, so one implementation can serve
     * several owners.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner)

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner)

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner)

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(owner: LifecycleOwner)

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop(owner: LifecycleOwner)

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner)
}
