/*
 * Base presenter that follows its owner's lifecycle through @OnLifecycleEvent handlers and
 * subscribes to Router. ON_CREATE registers it with Router, and ON_STOP cancels network requests
 * in this presenter's group. ON_DESTROY unregisters it and drops the view. Every handler and both
 * Router callbacks first run the PendingRequestHolder check, which reports [1] for modes "0" to
 * "4" and otherwise clears pending under its lock. Subclasses that override the lifecycle handlers
 * must call super, because the registration and cancelling live here.
 */
package com.briletia.passenger.base.mvp

import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import app.mvp.lifecycle.NetExceptionHandler
import app.net.client.NetRequestHandler
import app.router.RouterBody
import app.router.RouteSubscriber
import app.router.Router

import guard.PendingRequestHolder

abstract class BasePresenter<V : NetExceptionHandler<*>>(v: V) : LifecycleObserver, RouteSubscriber {
    /**
     * Group key built from the hash code in brackets; for example, a hashCode of 12345 gives
     * "[12345]". onStop cancels only requests filed under this key.
     */
    val netGroup: String = "[${hashCode()}]"

    /**
     * 绑定view，一般通过构造函数传入
     */
    var view: V? = v
        /**
         * Only onDestroy writes this property, setting it to null, so any code that reads view
         * after ON_DESTROY gets null.
         */
        private set

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    @CallSuper
    open fun onCreate(owner: LifecycleOwner) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // Paired with unregister in onDestroy, so this presenter is subscribed to Router only
        // between ON_CREATE and ON_DESTROY.
        Router.register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @CallSuper
    open fun onDestroy(owner: LifecycleOwner) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        Router.unregister(this)
        // Dropping the view means this presenter no longer references the destroyed owner.
        this.view = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @CallSuper
    open fun onPause(owner: LifecycleOwner) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @CallSuper
    open fun onResume(owner: LifecycleOwner) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    @CallSuper
    open fun onStart(owner: LifecycleOwner) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @CallSuper
    open fun onStop(owner: LifecycleOwner) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        //取消该presenter所在分组的网络请求
        NetRequestHandler.getInstance(null).cancel(netGroup)
    }

    override fun moduleNameByRouter(): Array<Class<*>>? {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // Returns null unless a subclass overrides this method.
        return null
    }

    /**
     * Ignores routed messages unless a subclass overrides this method to handle clazz and body.
     */
    override fun responseByRouter(clazz: Class<*>, body: RouterBody?) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
    }
}
