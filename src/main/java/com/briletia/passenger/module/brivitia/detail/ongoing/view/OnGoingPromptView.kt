/*
 * Shows a prompt panel for an in-progress order. bindData stores the order, status and spot, maps
 * the status to a prompt type, and looks up a cached PromptEntity in shared preferences by bizType
 * and prompt type. The view is hidden when nothing usable is found. When a prompt is found,
 * bindData styles the car tag and title by car category and fills the detail text with order
 * values such as departure time, pick-up address or a deadline, which showPromptText highlights in
 * a second color. The color, address and type getters read the fields bindData sets, so they are
 * only meaningful after bindData has run.
 */
package com.briletia.passenger.module.brivitia.detail.ongoing.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.briletia.passenger.baselib.data.entity.PromptEntity
import com.briletia.passenger.baselib.view.base.LifecycleRelativeLy
import com.briletia.passenger.map.entity.CustomSpot
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity

import f.j.init.AppContext
import app.common.AppCommonUtils
import app.ongoing.express.video.PromptListTypeToken
import app.order.util.OrderTypes
import app.util2.JsonUtils2
import app.util2.SpanBuilder
import app.util2.StringUtils
import app.util2.ViewUtils2
import app.log.logDefault
import guard.PendingRequestHolder

/**
 * desc: 提示view
 */
open class OnGoingPromptView : LifecycleRelativeLy {

    /**
     * Car tag label; it is shown only when OrderTypes.getShortName returns a non-empty name, and
     * bindData sets its background and text color from the car category.
     */
    @JvmField
    var carTagTv: TextView? = null
    @JvmField
    var promptTitleTv: TextView? = null
    /**
     * Body text view; showPromptText writes the formatted, colored detail into it, and bindData
     * hides it when the cached prompt has no detail.
     */
    @JvmField
    var promptDetailTv: TextView? = null

    /**
     * Last order passed to bindData; the color, address and prompt type getters all read it, so
     * they reflect whatever bindData stored most recently.
     */
    @JvmField
    var orderDetail: ExpressOrderDetailEntity? =
        null
    /**
     * Status passed to bindData; promptType branches on it, and the detail arguments depend on the
     * resulting type.
     */
    @JvmField
    var orderStatus = 0
    /**
     * Pick-up spot from bindData; when its guide flag is true, the recommended boarding-point
     * string replaces the order's own origin address.
     */
    @JvmField
    var customSpot:CustomSpot? =null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Base color for all detail text. The special-car check comes first, then auto-car, else the
     * default grey, so an order matching both types gets the special-car color.
     */
    private val defaultColor: Int
        get() = AppCommonUtils.getAppColor(
            if (OrderTypes.isSpecialCar(orderDetail)) {
                R.color.white_80
            } else {
                if (OrderTypes.isAutoCar(orderDetail)) R.color.white else R.color.color_777A84
            }
        )

    /**
     * Color for the substituted argument values in the detail text; special-car orders get a
     * lighter accent than the others.
     */
    private val highLightColor: Int
        get() = AppCommonUtils.getAppColor(
            if (OrderTypes.isSpecialCar(orderDetail)) {
                R.color.color_ffcead
            } else {
                R.color.color_FF8533
            }
        )

    /**
     * Uses !! on orderDetail, so it may only be read after bindData has confirmed the order is
     * non-null, as the detail branches do.
     */
    private val originAddress: String?
        get() = if (customSpot?.isGuideFlag == true) AppCommonUtils.getStringRes(R.string.recommend_on_car_point) else orderDetail!!.originAddress

    /**
     * Maps orderStatus to a prompt type from 0 to 10, where 0 means no prompt; within each pair,
     * free orders take the first value. Example: status 210, not route-time subtype one, free
     * gives 3, and the same order unpaid gives 4. For status 200 the result is 0 unless
     * isTypeTimeMatch passes.
     */
    private val promptType: Int
        get() {
            // Without an order there is nothing to look up, so type 0 suppresses the prompt.
            val orderDetail = orderDetail ?: return 0
            return when (orderStatus) {
                200 -> {
                    if (OrderTypes.isTypeTimeMatch(
                            orderDetail,
                            orderStatus
                        )
                    ) {
                        return if (isFreeOrder()) 1 else 2
                    }
                    0
                }
                210 -> {
                    return if (OrderTypes.isRouteTimeSubtypeOne(orderDetail) && !OrderTypes.isDriverLastOrderActive(
                            orderDetail
                        )
                    ) {
                        if (isFreeOrder()) 5 else 6
                    } else {
                        if (isFreeOrder()) 3 else 4
                    }
                }
                220 -> if (isFreeOrder()) 7 else 10
                // Statuses 300, 310 and 320 share one prompt whether or not the order is free.
                300, 310, 320 -> 8
                400 -> 9
                else -> 0
            }
        }

    /**
     * 控制view显示隐藏
     */
    private fun setVisibility(visible: Boolean) {
        ViewUtils2.setVisible(this, visible)
    }

    override fun getLayoutId(): Int {
        return R.layout.on_going_prompt_view
    }

    override fun getLogTag(): String {
        return "t3log_ongoing_OnGoingPromptView"
    }

    /**
     * Resolves the three child text views; bindData uses them only through safe calls or
     * ViewUtils2, so an id missing from the layout leaves a null field.
     */
    override fun initView() {
        // guard hook: dispatch to the pending state, or drop it
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        carTagTv = findViewById(R.id.car_tag_tv)
        promptTitleTv = findViewById(R.id.prompt_title_tv)
        promptDetailTv = findViewById(R.id.prompt_detail_tv)
    }

    /**
     * Stores the inputs before any check, so the getters see them even when the method returns
     * early. The view is hidden for a null order, a carpool line, type 0, no cache match, a
     * disabled entry (promptStatus 0), or an entry with neither title nor detail.
     */
    open fun bindData(order: ExpressOrderDetailEntity?, status: Int, customSpot: CustomSpot?) {
        // guard hook: dispatch to the pending state, or drop it
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        orderDetail = order
        orderStatus = status
        this.customSpot=customSpot
        if (null == order) {
            setVisibility(false)
            logDefault(getLogTag(), "bindData, orderInfo is null.")
            return
        }
        //不要展示拼车的提示
        if (OrderTypes.isNewCarPoolLine(order)) {
            setVisibility(false)
            logDefault(getLogTag(), "bindData, isCarPool, return.")
            return
        }

        // Read once into a local so the cache lookup and the later detail branch use the same
        // type.
        val promptType = this.promptType
        val bizType = OrderTypes.getBizType(order)
        logDefault(getLogTag(), "[bizType] : $bizType, [promptType] : $promptType")

        //获取本地缓存
        var promptEntity: PromptEntity? = null
        // Type 0 skips the lookup and leaves promptEntity null, so the check below hides the view.
        if (promptType > 0) {
            // The cache is a JSON list of PromptEntity stored under "List-promptMap"; an empty or
            // missing string skips parsing.
            val listStr = AppContext.get().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
                .getString("List-promptMap", "")
            if (!AppCommonUtils.isEmptyString(listStr)) {
                val typeToken = PromptListTypeToken(this).type
                val list = JsonUtils2.fromJsonType<List<PromptEntity>>(listStr, typeToken)
                if (AppCommonUtils.isNotEmptyCollection(list)) {
                    // The first entry matching both bizType and prompt type wins; null entries are
                    // skipped and later duplicates are ignored.
                    for (item in list!!) {
                        if (null != item && item.bizType == bizType && item.promptType == promptType) {
                            promptEntity = item
                            break
                        }
                    }
                }
            }
        }

        val promptTitle = promptEntity?.promptTitle
        val promptDetail = promptEntity?.promptDetail
        // && binds tighter than ||, so the view is hidden when there is no entry, the entry is
        // disabled, or both title and detail are empty. A title alone or a detail alone is enough
        // to show it.
        if (null == promptEntity || promptEntity!!.promptStatus == 0 || AppCommonUtils.isEmptyString(promptTitle) && AppCommonUtils.isEmptyString(
                promptDetail
            )
        ) {
            logDefault(getLogTag(), "bindData, promptEntity or (promptTitle and promptDetail) is null.")
            setVisibility(false)
            return
        }
        setVisibility(true)

        val carTagBgRes: Int
        val carTagTextColorRes: Int
        val promptTitleColorRes: Int
        // Branches are checked in order, so taxi takes precedence over special car and auto car;
        // any other order gets the express styling.
        when {
            OrderTypes.isTaxi(order) -> {
                carTagBgRes = R.drawable.icon_taxi_car_tag_bg
                carTagTextColorRes = R.color.white
                promptTitleColorRes = R.color.color_FF1D2232
            }
            OrderTypes.isSpecialCar(order) -> {
                carTagBgRes = R.drawable.icon_special_car_tag_bg
                carTagTextColorRes = R.color.black
                promptTitleColorRes = R.color.color_ffcead
            }
            OrderTypes.isAutoCar(order) -> {
                carTagBgRes = R.drawable.icon_auto_car_tag_bg
                carTagTextColorRes = R.color.white
                promptTitleColorRes = R.color.white
            }
            else -> {
                carTagBgRes = R.drawable.icon_express_car_tag_bg
                carTagTextColorRes = R.color.white
                promptTitleColorRes = R.color.color_FF1D2232
            }
        }
        carTagTv?.setBackgroundResource(carTagBgRes)
        carTagTv?.setTextColor(AppCommonUtils.getAppColor(carTagTextColorRes))
        promptTitleTv?.setTextColor(AppCommonUtils.getAppColor(promptTitleColorRes))

        val carName = OrderTypes.getShortName(order)
        logDefault(getLogTag(), "[carName] : $carName")
        if (AppCommonUtils.isEmptyString(carName)) {
            ViewUtils2.setVisible(carTagTv, false)
        } else {
            ViewUtils2.setVisible(carTagTv, true)
            ViewUtils2.setTextOrEmpty(carTagTv, carName)
        }

        if (AppCommonUtils.isEmptyString(promptTitle)) {
            ViewUtils2.setVisible(promptTitleTv, false)
        } else {
            ViewUtils2.setVisible(promptTitleTv, true)
            ViewUtils2.setTextOrEmpty(promptTitleTv, promptTitle)
        }

        if (AppCommonUtils.isEmptyString(promptDetail)) {
            ViewUtils2.setVisible(promptDetailTv, false)
        } else {
            ViewUtils2.setVisible(promptDetailTv, true)
            // A detail without any "s" is shown as-is. Otherwise every "s" is replaced by "%s" and
            // the result is formatted with the values chosen by prompt type.
            if (!StringUtils.contains(promptDetail, "s")) {
                showPromptText(promptDetail!!)
            } else {
                val promptStr = StringUtils.replaceSafe(promptDetail, "s", "%s")
                // The argument count and order must match the placeholders in the cached text.
                // Types 1 and 2 pass departure time and address, types 3 to 6 pass the address,
                // and types 1, 3 and 5 also add the latest cancel time.
                when (promptType) {
                    1 -> {
                        showPromptText(
                            promptStr,
                            OrderTypes.formatTimestamp(order.deparTime, "yyyy-MM-dd HH:mm"),
                            this.originAddress,
                            order.latestCancelTime
                        )
                    }
                    2 -> {
                        showPromptText(
                            promptStr,
                            OrderTypes.formatTimestamp(order.deparTime, "yyyy-MM-dd HH:mm"),
                            this.originAddress
                        )
                    }
                    3, 5 -> {
                        showPromptText(promptStr, originAddress, order.latestCancelTime)
                    }
                    4, 6 -> {
                        showPromptText(promptStr, originAddress)
                    }
                    7 -> {
                        // freeWaitTime is multiplied by 60*1000, so it is treated as minutes. For
                        // example, "5" adds 300000 to driArrTime, and the sum is shown as HH:mm.
                        val urgentTime = AppCommonUtils.toLong(order.freeWaitTime) * 60 * 1000
                        val freeDeadline = order.driArrTime + urgentTime
                        showPromptText(promptStr, OrderTypes.formatTimestamp(freeDeadline, "HH:mm"))
                    }
                    8, 9, 10 -> {
                        showPromptText(promptStr)
                    }
                }
            }
        }
    }

    /**
     * Formats text with args and colors the whole string with defaultColor. It then recolors each
     * arg's text with highLightColor. Both colors read orderDetail, so this should be called after
     * bindData.
     */
    fun showPromptText(text: String, vararg args: String?) {
        // guard hook: dispatch to the pending state, or drop it
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        val textStr = StringUtils.formatNullSafe(text, *args)
        val spanBuilder = SpanBuilder(textStr)
        spanBuilder.colorAll(defaultColor)
        spanBuilder.colorStrings(highLightColor, *args)
        spanBuilder.applyTo(promptDetailTv)
    }

    /**
     * A null order counts as not free.
     */
    fun isFreeOrder(): Boolean {
        // guard hook: dispatch to the pending state, or drop it
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        return orderDetail?.isFree() ?: false
    }

}
