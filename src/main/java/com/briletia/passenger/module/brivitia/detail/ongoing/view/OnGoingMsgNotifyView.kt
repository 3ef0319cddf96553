/*
 * Shows a route-fee tip banner during an ongoing order when a positive fee is cached for the order
 * number. bindRouteFeeBanner reads the cached value through findRouteFeeCache. When a fee exists,
 * it restyles the background for an auto car or a normal car and builds a MsgBannerEntity with an
 * icon, the tip text and a text colour. It then hands the entity, or null when there is no fee, to
 * the base class under the key "route_fee". createBannerView supplies the item holder, and the
 * lifecycle callbacks pass events on to LifecycleObserverHelper.
 */
package com.briletia.passenger.module.brivitia.detail.ongoing.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.ads.animation.RouteFeeTracker
import app.common.AppCommonUtils
import app.log.LogUtils
import app.ongoing.express.banner.BannerViewHolder
import app.ongoing.express.banner.item.CommonBannerViewHolder
import app.order.util.OrderTypes
import app.ui.lifecycle.LifecycleObserverHelper
import app.util2.ViewUtils2
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import com.briletia.passenger.module.brivitia.data.MsgBannerEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.banner.BaseBannerView
import guard.GuardState

class OnGoingMsgNotifyView(
    context: Context, attrs: AttributeSet?
) : BaseBannerView(context, attrs) {

    /**
     * Returns the corner radius as 8dp converted to pixels, the same size as the _8 background
     * drawables used below.
     */
    override fun getRadius(): Float {
        return AppCommonUtils.getDimensionSize(context, R.dimen.dp_8).toFloat()
    }

    /**
     * Called only when a fee is present, so without a fee the background keeps whatever it had
     * before.
     */
    private fun setBackground(expressOrder: ExpressOrderDetailEntity?) {
        if (OrderTypes.isAutoCar(expressOrder)) {
            setBackgroundResource(R.drawable.shape_circle_auto_car_8)
            ViewCompat.setElevation(
                this, AppCommonUtils.getDimension(
                    R.dimen.dp_2
                ).toFloat()
            )
        } else {
            setBackgroundResource(R.drawable.shape_circle_white_8)
            ViewUtils2.setShadow(
                this,
                AppCommonUtils.getDimension(R.dimen.dp_2).toFloat(),
                AppCommonUtils.getAppColor(R.color.black_10)
            )
        }
    }

    /**
     * Returns the same holder type for every position; the position argument is not used.
     */
    override fun createBannerView(position: Int): BannerViewHolder {
        // Notify the guard listener in modes "0".."4", otherwise drop it
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        return CommonBannerViewHolder(context, this)
    }

    fun bindRouteFeeBanner(expressOrder: ExpressOrderDetailEntity?, orderNo: String?) {
        // Notify the guard listener in modes "0".."4", otherwise drop it
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        val routeFee = findRouteFeeCache(orderNo)
        // A fee of 0, a negative fee, or no cached value at all is treated as having no fee.
        val hasRouteFee = routeFee > 0
        LogUtils.defaultLog(getLogTag(), "bindData, [hasRouteFee] : $hasRouteFee")

        val messageBanner = if (hasRouteFee) {
            setBackground(expressOrder)
            val content = AppCommonUtils.getStringRes(R.string.going_route_charge_tips)
            val autoCar = OrderTypes.isAutoCar(expressOrder)
            // The tip text is white on the auto-car background and grey (color_666666) on the
            // white background.
            val colorResId = if (autoCar) R.color.white else R.color.color_666666
            MsgBannerEntity()
                .setIconResId(R.drawable.remind_icon)
                .setContent(content)
                .setContentColorResId(colorResId)
        } else {
            null
        }

        // Always passes the same key; when there is no fee the entity is null, so the base class
        // gets the "route_fee" slot with nothing in it.
        setBannerSimple("route_fee", messageBanner)
    }

    /**
     * Builds the cache key by prefixing the order number, so order "A1" reads "route_fee_A1". A
     * null or empty order number skips the lookup. That case and a missing entry both fall through
     * to the elvis operator and give 0. Int::class.javaObjectType asks for the boxed Integer type,
     * which is why the lookup can return null.
     */
    private fun findRouteFeeCache(orderNo: String?): Int {
        // Notify the guard listener in modes "0".."4", otherwise drop it
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        return if (!AppCommonUtils.isEmptyString(orderNo)) {
            val reporter = RouteFeeTracker.reporter
            reporter.getObject(
                "route_fee_" + orderNo,
                Int::class.javaObjectType
            )
        } else {
            null
        } ?: 0
    }

    /**
     * Tag passed to the LogUtils call in bindRouteFeeBanner.
     */
    override fun getLogTag(): String = "t3log_ongoing_OnGoingMsgNotifyView"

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
}
