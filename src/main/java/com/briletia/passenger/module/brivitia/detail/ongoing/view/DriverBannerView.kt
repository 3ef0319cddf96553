/*
 * Adapts the shared banner base class to show a driver-location message: it supplies a log tag, a
 * 12dp corner radius and one view holder type. showDriverBanner builds a message entity and hands
 * it to setBannerSimple under the "driver_location" key. Building the entity also sets the view
 * background by order type, so the background changes even when no message is made.
 */
package com.briletia.passenger.module.brivitia.detail.ongoing.view

import android.content.Context
import android.util.AttributeSet
import app.ongoing.express.banner.BannerViewHolder
import app.ongoing.express.banner.item.DriverBannerViewHolder
import app.order.util.OrderTypes
import app.common.AppCommonUtils
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import com.briletia.passenger.module.brivitia.data.MsgBannerEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.banner.BaseBannerView
import guard.GuardState

/**
 *Describe:司机位置详情页消息Banner
 */
open class DriverBannerView(context: Context, attrs: AttributeSet) : BaseBannerView(context, attrs) {
    override fun getLogTag(): String = "applog_ongoing_DriverBannerView"

    /**
     * The corner radius is taken from dp_12 on each call.
     */
    override fun getRadius(): Float = AppCommonUtils.getDimensionSize(context, R.dimen.dp_12).toFloat()

    override fun createBannerView(viewType: Int): BannerViewHolder {
        //守护状态检查
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        // viewType is ignored, so every banner item uses the same driver view holder.
        return DriverBannerViewHolder(context, this)
    }

    open fun showDriverBanner(
        orderEntity: ExpressOrderDetailEntity?,
        bannerContent: String?
    ){
        //守护状态检查
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        // When bannerContent is empty, createBannerEntity returns null and that null is what gets
        // passed here.
        setBannerSimple("driver_location", createBannerEntity(orderEntity, bannerContent))
    }

    fun createBannerEntity(
        orderEntity: ExpressOrderDetailEntity?,
        bannerContent: String?
    ): MsgBannerEntity? {
        // Runs before the content check, so the background is updated even when null is returned.
        setBackground(orderEntity)
        return if (AppCommonUtils.isNotEmptyString(bannerContent)) {
            // Special-car and auto-car orders both get 80% white text, which suits their own
            // backgrounds; every other order gets dark text. The special-car check comes first.
            MsgBannerEntity()
                .setContent(bannerContent)
                .setContentColorResId(
                    if (OrderTypes.isSpecialCar(orderEntity)) {
                        R.color.white_80
                    } else if (OrderTypes.isAutoCar(orderEntity)) {
                        R.color.white_80
                    } else {
                        R.color.color_1D2232
                    }
                )
        } else {
            null
        }
    }

    /**
     * 按订单类型设置背景
     * @param orderEntity
     */
    private fun setBackground(orderEntity: ExpressOrderDetailEntity?) {
        // Uses the same order-type checks, in the same order, as the text colour in
        // createBannerEntity, so the text colour and background stay paired.
        setBackgroundResource(
            if (OrderTypes.isSpecialCar(orderEntity)) {
                R.drawable.see_driver_location_special_bg
            } else if (OrderTypes.isAutoCar(orderEntity)) {
                R.drawable.see_driver_location_new_car_bg
            } else {
                R.drawable.see_driver_location_common_bg
            }
        )
    }
}
