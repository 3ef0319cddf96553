/*
 * Shows a rotating set of keyed banners as a ViewFlipper. Each key maps to one BannerViewHolder in
 * childViews, and setBanner adds, rebinds, swaps or removes that key's view. After each change,
 * setFlippingNextNow keeps rotation running only while there are at least two children.
 * setViewVisibility shows the whole banner when it gains children and hides it once it is empty,
 * either directly or through visibilityListener. Subclasses supply the item views through
 * createBannerView and can round the corners through getRadius. The lifecycle callbacks forward to
 * LifecycleObserverHelper, and onDestroy calls clearBanners.
 */
package com.briletia.passenger.module.brivitia.detail.ongoing.banner

import android.content.Context
import android.util.ArrayMap
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import android.widget.ViewFlipper
import androidx.annotation.NonNull
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.common.AppCommonUtils
import app.ongoing.express.banner.HideBannerTask
import app.ongoing.express.banner.BannerViewHolder
import app.passenger.core.module.order.detail.ongoing.banner.RoundOutlineProvider
import app.ongoing.express.callback.BannerItemClickListener
import app.util2.ViewUtils2
import app.ui.lifecycle.LifecycleCallbacks
import app.ui.lifecycle.LifecycleObserverHelper
import com.briletia.passenger.module.brivitia.R
import guard.GuardState

/**
 * 描述： 订单详情页banner基类
 */
abstract class BaseBannerView(context: Context, attrs: AttributeSet?) :
    ViewFlipper(context, attrs), LifecycleCallbacks {
    @JvmField
    val childViews: ArrayMap<String, BannerViewHolder> = ArrayMap()
    @JvmField
    var visibilityListener: BannerItemClickListener? = null
    @NonNull
    abstract fun createBannerView(type: Int): BannerViewHolder

    open fun getLogTag(): String {
        return ""
    }

    open fun getRadius(): Float {
        return 0.0f
    }

    init {
        // 状态码为 0~4 时通知回调，否则清除回调
        if (GuardState.callback != null) {
            when (GuardState.stateCode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Each banner stays on screen for 5000 ms before flipping; the banner starts hidden until
        // it has a child.
        setFlipInterval(5000)
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.notify_in)
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.notify_out)
        ViewUtils2.setVisible(this, false)
        val radius = getRadius()
        // A radius of zero or less leaves the corners square and the outline unclipped.
        if (radius > 0.0f) {
            clipToOutline = true
            outlineProvider = RoundOutlineProvider(this, radius)
        }
    }

    fun setViewVisibilityChangedListener(listener: BannerItemClickListener?) {
        visibilityListener = listener
    }

    private fun setFlippingNextNow(hasSelf: Boolean) {
        // With two or more children, hasSelf restarts the timer and advances at once, while
        // otherwise flipping starts only if it is stopped. With one child or none, a running flip
        // is stopped, so a single banner stays still.
        if (childCount > 1) {
            if (hasSelf) {
                stopFlipping()
                startFlipping()
                showNext()
            } else if (!isFlipping) {
                startFlipping()
                showNext()
            }
        } else if (isFlipping) {
            stopFlipping()
        }
    }

    private fun setViewVisibility(key: String) {
        // Acts only on a change: an already visible banner that has children, or an already hidden
        // banner that is empty, returns at once.
        if (childCount > 0) {
            if (ViewUtils2.isVisible(this)) {
                return
            }
            if (null != visibilityListener) {
                visibilityListener!!.onItemClicked(this, key, true)
            } else {
                ViewUtils2.setVisible(this, true)
            }
        } else {
            if (!ViewUtils2.isVisible(this)) {
                return
            }
            // Without a listener, hiding is deferred by 60 ms through HideBannerTask instead
            // of being done here.
            if (null != visibilityListener) {
                visibilityListener!!.onItemClicked(this, key, false)
            } else {
                postDelayed(HideBannerTask(this), 60)
            }
        }
    }

    /**
     * 设置 banner
     */
    @Synchronized
    fun setBanner(key: String, type: Int, data: Any?, needAnimate: Boolean) {
        if (GuardState.callback != null) {
            when (GuardState.stateCode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Empty keys are ignored, so they never enter childViews.
        if (AppCommonUtils.isEmptyString(key)) {
            return
        }
        var viewHolder = childViews[key]
        // Null data removes the key's view but keeps its holder in childViews, so the same key can
        // later add that holder back.
        if (data == null) {
            if (null != viewHolder) {
                val index = indexOfChild(viewHolder.itemView)
                if (index >= 0) {
                    removeView(viewHolder.itemView)
                    setFlippingNextNow(false)
                    setViewVisibility(key)
                }
            }
        } else {
            // The type is used only when a key is first seen, or when a swap needs a fresh holder.
            if (null == viewHolder) {
                viewHolder = createBannerView(type)
                childViews.put(key, viewHolder)
            }
            val index = indexOfChild(viewHolder.itemView)
            if (index < 0) {
                addView(viewHolder.itemView)
                viewHolder.bindData(data)
                // A newly added banner starts the rotation 1000 ms later instead of at once.
                postDelayed(Runnable {
                    if (GuardState.callback != null) {
                        when (GuardState.stateCode) {
                            "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                            else -> synchronized(GuardState.lock) {
                                GuardState.callback = null
                            }
                        }
                    }
                    setFlippingNextNow(
                        false
                    )
                }, 1000)
                setViewVisibility(key)
            } else if (needAnimate && displayedChild == index) {
                val newHolder = createBannerView(type)
                addView(newHolder.itemView)
                newHolder.bindData(data)
                setFlippingNextNow(true)
                setViewVisibility(key)
                removeView(viewHolder.itemView)
                childViews.put(key, newHolder)
                setFlippingNextNow(false)
            } else {
                viewHolder.bindData(data)
                setFlippingNextNow(false)
                setViewVisibility(key)
            }
        }
    }

    /**
     * 简单模式，适用于无法提前区分banner类型的情况
     */
    @Synchronized
    fun setBannerSimple(key: String, data: Any?) {
        if (GuardState.callback != null) {
            when (GuardState.stateCode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // A type of -1 is passed to createBannerView if this key has no holder yet.
        setBanner(key, -1, data, false)
    }

    open fun clearBanners() {
        if (GuardState.callback != null) {
            when (GuardState.stateCode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (isFlipping) {
            stopFlipping()
        }
        // Clearing the map too means later setBanner calls create fresh holders for every key.
        removeAllViews()
        childViews.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onCreate(owner: LifecycleOwner) {
        LifecycleObserverHelper.handleCreate(this, owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        if (GuardState.callback != null) {
            when (GuardState.stateCode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        clearBanners()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onPause(owner: LifecycleOwner) {
        LifecycleObserverHelper.handlePause(this, owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume(owner: LifecycleOwner) {
        LifecycleObserverHelper.handleResume(this, owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart(owner: LifecycleOwner) {
        LifecycleObserverHelper.handleStart(this, owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop(owner: LifecycleOwner) {
        LifecycleObserverHelper.handleStop(this, owner)
    }
}
