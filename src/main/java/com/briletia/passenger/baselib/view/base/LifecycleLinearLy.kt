/*
 * Abstract LinearLayout base with the same construction order as the other lifecycle layouts. It
 * inflates getLayoutId() into itself, then calls initView and then initListener. After that it
 * forwards each lifecycle event to LifecycleObserverHelper. Because these calls come from the base
 * init, subclass property initializers have not run yet when the abstract methods execute.
 */
package com.briletia.passenger.baselib.view.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.ui.lifecycle.LifecycleCallbacks
import app.ui.lifecycle.LifecycleObserverHelper
import guard.PendingRequestHolder

abstract class LifecycleLinearLy @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleRes: Int = 0
) : LinearLayout(context, attributeSet, defStyleRes), LifecycleCallbacks {

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * Returns an empty tag unless a subclass overrides it.
     */
    open fun getLogTag(): String {
        return ""
    }

    /**
     * 初始化视图
     */
    abstract fun initView()

    /**
     * An override that skips super also skips the pending-request handling below.
     */
    open fun initListener() {
        // Known states hand the pending request on; any other state drops it.
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
    }

    /**
     * initView needs the inflated children, and initListener runs after it so it can use the views
     * initView has bound.
     */
    init {
        LayoutInflater.from(context).inflate(getLayoutId(), this)
        initView()
        initListener()
    }

    /**
     * The helper receives this view and the owner for every event, from create through destroy.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onCreate(owner: LifecycleOwner) {
        LifecycleObserverHelper.handleCreate(this, owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart(owner: LifecycleOwner) {
        LifecycleObserverHelper.handleStart(this, owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume(owner: LifecycleOwner) {
        LifecycleObserverHelper.handleResume(this, owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onPause(owner: LifecycleOwner) {
        LifecycleObserverHelper.handlePause(this, owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop(owner: LifecycleOwner) {
        LifecycleObserverHelper.handleStop(this, owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy(owner: LifecycleOwner) {
        LifecycleObserverHelper.handleDestroy(this, owner)
    }
}
