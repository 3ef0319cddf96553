/*
 * Shows a clickable priority-dispatch banner during an ongoing order. initView builds the title by
 * colouring and bolding a highlight phrase inside the full text. initListener opens the order's
 * jump URL on click. bindData stores the order and decides whether the banner should be visible,
 * but it never changes this view's visibility itself. Instead it reports each needed change
 * through notifyVisibilityChanged to the listener set with setViewVisibilityChangedListener, under
 * the key "new_comer". The lifecycle callbacks pass each event on to LifecycleObserverHelper.
 */
package com.briletia.passenger.module.brivitia.detail.ongoing.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.common.AppCommonUtils
import app.log.LogUtils
import app.ui.lifecycle.LifecycleObserverHelper
import app.util2.SpanBuilder
import app.util2.StringUtils
import app.util2.ViewUtils2
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.baselib.view.base.LifecycleFrameLy
import com.briletia.passenger.business.webview.ExpressWebJsApi
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.PriorityOrderEntity
import app.ongoing.express.callback.BannerItemClickListener
import guard.GuardState

class OnGoingNewComerView(
    context: Context, attrs: AttributeSet?
) : LifecycleFrameLy(context, attrs) {

    /**
     * 布尔值：true，可见；false，不可见；
     */
    private var visibilityListener: BannerItemClickListener? = null
    /**
     * Stored by bindData and read by the jumpUrl getter, so clicks and the arrow always use the
     * most recent bind; it can be null.
     */
    private var priorityOrder: PriorityOrderEntity? = null
    /**
     * Arrow views, shown only when the current order has a non-empty jump URL.
     */
    private var arrowGroup: Group? = null

    override fun getLayoutId(): Int = R.layout.on_going_new_comer_view

    override fun initListener() {
        // Notify the guard listener in modes "0".."4", otherwise drop it
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        // The handler reads jumpUrl when the click happens, not when the listener is set, so it
        // follows later bindData calls. An empty URL skips the page launch.
        ViewUtils2.setOnClick(this, { view ->
            // Notify the guard listener in modes "0".."4", otherwise drop it
            if (GuardState.listener != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.listener = null
                    }
                }
            }
            var jumpUrl = this.jumpUrl
            if (AppCommonUtils.isNotEmptyString(jumpUrl)) {
                LogUtils.defaultLog(getLogTag(), "click privilege, [jumpUrl] : $jumpUrl")
                ExpressWebJsApi.startUrl(context, jumpUrl)
            }
            // The click is reported to Sensors Data on every click, even when no URL was opened.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        })
    }

    /**
     * Returns "" when no order is bound; nullToEmpty turns a null jumpUrl into "", which the !!
     * depends on.
     */
    private val jumpUrl: String
        get() {
            val order = priorityOrder
            if (order == null) {
                return ""
            }
            return StringUtils.nullToEmpty(order.jumpUrl)!!
        }

    override fun initView() {
        // Notify the guard listener in modes "0".."4", otherwise drop it
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        val tv = findViewById<TextView>(R.id.main_title_tv)
        arrowGroup = findViewById<Group?>(R.id.arrow_group)
        // The full text and the highlight phrase both come from string resources; SpanBuilder is
        // given the highlight phrase for both the FDFFA1 colour and the bold style.
        val highlightStr =
            AppCommonUtils.getStringFromContext(context, R.string.priority_dispatch_order_highlight)
        val allStr = AppCommonUtils.getStringFromContext(context, R.string.priority_dispatch_order)
        val spanBuilder = SpanBuilder(allStr)
        spanBuilder.colorStrings(AppCommonUtils.getAppColor(R.color.color_FDFFA1), highlightStr)
        spanBuilder.boldStrings(highlightStr)
        spanBuilder.applyTo(tv)
    }

    fun bindData(priorityOrder: PriorityOrderEntity?, status: Int) {
        // Notify the guard listener in modes "0".."4", otherwise drop it
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        this.priorityOrder = priorityOrder
        // Only statuses below 300 count; for example 299 matches and 300 does not.
        val matchStatus = status < 300
        // The order must be present and its getStatus() must return 1.
        val matchEntity = priorityOrder != null && 1 == priorityOrder.getStatus()
        if (matchStatus && matchEntity) {
            // The arrow visibility is updated on every matching bind, even when no visibility
            // change is reported.
            ViewUtils2.setVisible(arrowGroup, AppCommonUtils.isNotEmptyString(jumpUrl))
            // Changes are reported only on a transition, judged by this view's current visibility:
            // a hidden view that matches reports true, and a visible view that does not match
            // reports false. A bind that keeps the current state reports nothing.
            if (!ViewUtils2.isVisible(this)) {
                notifyVisibilityChanged(true)
            }
        } else {
            if (ViewUtils2.isVisible(this)) {
                notifyVisibilityChanged(false)
            }
        }
    }

    /**
     * Passes this view, the key "new_comer" and the requested visibility to the listener's
     * onItemClicked; it does nothing when no listener is set.
     */
    fun notifyVisibilityChanged(isShow: Boolean) {
        // Notify the guard listener in modes "0".."4", otherwise drop it
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        if (visibilityListener != null) {
            visibilityListener!!.onItemClicked(
                this,
                "new_comer",
                isShow
            )
        }
    }

    /**
     * Replaces any earlier listener; passing null stops all visibility reports.
     */
    fun setViewVisibilityChangedListener(listener: BannerItemClickListener?) {
        visibilityListener = listener
    }

    /**
     * Tag passed to the LogUtils call in the click handler.
     */
    override fun getLogTag(): String = "t3log_ongoing_OnGoingNewComerView"


    /**
     * Each lifecycle callback below passes this view and the owner to the matching
     * LifecycleObserverHelper handler and does nothing else.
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
