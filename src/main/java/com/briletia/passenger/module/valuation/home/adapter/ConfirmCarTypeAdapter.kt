/*
 * Binds a list of fare entities to rows of a car-type picker. Each row shows a vehicle name, icon,
 * price and discount text, some badges and, for carpool rows, a seat-count switch. A view-type
 * provider maps each item to a common or a carpool layout. convert fills the row's subtitle and
 * then calls bindItemDetails, which calls bindPrice, which calls bindCouponInfo. Row clicks go to
 * separate listener classes built with this adapter, the item and its position, while
 * handleItemClick and openFareRule expect listener to be an ExpressCallConfirmFragment and change
 * that fragment's state. Adapter fields such as selectedSeats, seatCounts, mustArriveCards and
 * checkBothPending carry state from one bind to the next, so the first carpool row bound sets the
 * seat choice that later carpool rows reuse.
 */
package com.briletia.passenger.module.valuation.home.adapter

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ListAdapter2
import app.adapter.ViewTypeProvider
import app.adapter.holder.SimpleViewHolder
import app.business.market.MarketManager
import app.business.weburl.H5Urls
import app.callback2.ServiceRouter
import app.common.AppCommonUtils
import app.express.call.callback.ExpressCallConfirmFragment
import app.log.logDefault
import app.ui.animation.ExpressCallHelper
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.createTextBundle
import app.valuation.fare.click.CarFareConfirmListener
import app.valuation.fare.click.CarFareDebouncedListener
import app.valuation.fare.click.CarFareDetailListener
import app.valuation.fare.click.CarFareRemoveListener
import app.valuation.fare.click.CarFareSelectListener
import app.valuation.fare.click.CarSharePeopleNumListener
import app.valuation.params.ValuationAddressManager
import app.image.ImageLoader2
import app.image.applyDefaultOptions
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.base.utils.ExpandBizLine
import com.briletia.passenger.baselib.data.entity.CarDimensionFaresEntity
import com.briletia.passenger.baselib.view.CarChooseCheckableView
import com.briletia.passenger.business.entity.CarpoolFareDetailsEntity
import com.briletia.passenger.business.entity.ValuationCommonItemInfoEntity
import com.briletia.passenger.business.webview.ExpressWebJsApi
import com.briletia.passenger.module.valuation.R
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter
import com.briletia.passenger.module.valuation.home.view.CarSharePeopleNumSwitchView
import java.util.ArrayList
import java.util.Locale

/**
 * hideChooseWhenSingle hides the check control in bindItemDetails, and makes handleItemClick
 * ignore clicks, when the list holds exactly one item.
 */
class ConfirmCarTypeAdapter @JvmOverloads constructor(
    context: Context,
    val hideChooseWhenSingle: Boolean //当只有一项时，是否隐藏选择按钮
) : ListAdapter2<CarDimensionFaresEntity>(context, ArrayList(),
    object : ViewTypeProvider<CarDimensionFaresEntity> {
        /**
         * Returns the enum ordinal rather than a layout: the carpool ordinal for a carpool item
         * and the common ordinal otherwise. getItemViewType below turns that key back into the
         * layout resource to inflate.
         */
        override fun getItemLayoutRes(viewType: Int, item: CarDimensionFaresEntity): Int {
            return if (item.isCarpool()) {
                ITEM_TYPE.ITEM_CARPOOL.ordinal
            } else {
                ITEM_TYPE.ITEM_COMMON.ordinal
            }
        }

        /**
         * Maps the ordinal key from getItemLayoutRes to a layout: ITEM_CARPOOL's ordinal selects
         * the carpool layout, and any other value selects the common one.
         */
        override fun getItemViewType(viewType: Int): Int {
            return if (viewType == ITEM_TYPE.ITEM_CARPOOL.ordinal) {
                //拼车类型item
                R.layout.item_express_confirm_car_type_for_carpoll_valuation
            } else {
                //普通类型item
                R.layout.item_express_confirm_car_type_for_valuation
            }
        }
    }) {

    // Empty marker type. handleItemClick and openFareRule cast listener to
    // ExpressCallConfirmFragment, so any other implementation throws ClassCastException at that
    // cast.
    interface CarTypeListener

    /**
     * item类别，目前分为两类，是否拼车
     */
    enum class ITEM_TYPE {
        ITEM_COMMON, ITEM_CARPOOL
    }

    // bindPrice reads this as an index into the carpool seat switch's buttons to mark the selected
    // one; nothing in this class changes it from 0.
    var selectedIndex = 0

    //是否可选
    var choosable: Boolean = false

    // handleItemClick and openFareRule do nothing while this is null.
    var listener: CarTypeListener? = null

    //拼车支持的人数数据
    var seatCounts = IntArray(4)

    //拼车支持的人数
    var selectedSeats = 0

    // Tag under which convert logs each bound item as JSON.
    val logTag = "t3log_valuation_${ConfirmCarTypeAdapter::class.java.simpleName}"

    //表示一口价支持，默认不支持
    var fixedPriceEnabled = false

    // bindItemDetails sets this to true whenever a bound item's isCheckBothFlag is false. This
    // class only ever sets it to true, so once such a row is bound it stays true.
    var checkBothPending = false

    //需要展示必达标识的车型类型列表
    var mustArriveCards: List<String>? = ArrayList()

    // Carpool and common rows differ only in the seat switch and the subtitle rule, and both then
    // call bindItemDetails for the shared parts. vh must not be null, because the cast throws
    // otherwise.
    override fun convert(vh: SimpleViewHolder?, position: Int, viewType: Int, o: CarDimensionFaresEntity) {
        (vh as SimpleViewHolder).run {
            // Runs on every bind, including each rebind while scrolling.
            logDefault(logTag, JsonUtils2.toJson(o))
            //车型描述副标题,在正标题下面
            if (o.isCarpool()) {
                //拼车类型Item
                val peopleButtons = findView<CarSharePeopleNumSwitchView>(R.id.people_button)
                // The seat switch shows only for a chosen carpool item that has per-seat fare
                // details, which is the same test as isCarpoolWithSeats.
                peopleButtons.visibility = if (isCarpoolWithSeats(o))  View.VISIBLE else View.GONE

                var title = o.title
                // An empty title falls back to the text looked up by businessCarLevel under the
                // "tips" key.
                if(AppCommonUtils.isEmptyString(title)){
                    title = ServiceRouter.queryHome(o.businessCarLevel,"tips")
                }
                //车型描述副标题是否添加
                if (!TextUtils.isEmpty(title) && !isCarpoolWithSeats(o)) {
                    setText2(R.id.tv_car_type_sub_name, title)
                    findView<View>(R.id.tv_car_type_sub_name).visibility = View.VISIBLE
                } else {
                    findView<View>(R.id.tv_car_type_sub_name).visibility = View.GONE
                }
                val constraintLayout = findView<ConstraintLayout>(R.id.car_pool_layout)
                val layoutTransitions = LayoutTransition().apply {
                    setDuration(200L)
                    showChild(constraintLayout, peopleButtons, View.GONE)
                }
                bindItemDetails(position, o)
            } else {
                //普通类型Item
                //车型描述副标题是否添加
                var title = o.title
                if(AppCommonUtils.isEmptyString(title)){
                    title = ServiceRouter.queryHome(o.businessCarLevel,"tips")
                }
                // Common rows show the subtitle whenever a title or fallback text exists.
                if (!TextUtils.isEmpty(title)) {
                    setText2(R.id.tv_car_type_sub_name, title)
                    findView<View>(R.id.tv_car_type_sub_name).visibility = View.VISIBLE
                } else {
                    findView<View>(R.id.tv_car_type_sub_name).visibility = View.GONE
                }
                bindItemDetails(position, o)
            }
        }

    }

    // Binds the parts shared by both layouts, then the carpool seat switch listener. It is
    // declared as a SimpleViewHolder extension, so findView and itemView resolve on the holder
    // while adapter members such as items and choosable stay in scope.
    fun SimpleViewHolder.bindItemDetails(position: Int, o: CarDimensionFaresEntity) {
        val view = findView<CarChooseCheckableView>(R.id.iv_choose)
        // With one item and hideChooseWhenSingle set, the check control is hidden whatever
        // choosable says; handleItemClick applies the same rule to ignore clicks.
        if (items.size == 1 && hideChooseWhenSingle) {
            findView<View>(R.id.iv_choose).visibility = View.GONE
        } else {
            if (choosable) { //是否可以选择车型
                findView<View>(R.id.iv_choose).visibility = View.VISIBLE
                view.setChecked(o.isChoosed())
                // A new listener is made on each bind to capture the current position, so a
                // recycled view does not keep the click target of the row it showed before.
                view.setOnClickListener(CarFareRemoveListener(this@ConfirmCarTypeAdapter, position, o))
            } else {
                findView<View>(R.id.iv_choose).visibility = View.GONE
            }
        }
        //设置【xx时赔付】
        val tvPayOnTime = findView<TextView>(R.id.tv_pay_when_time_out)
        // Looks up per-car-type display data keyed by expandBizLine#bizType#vehicleLevel; for
        // example, values 1, 2 and 3 give "1#2#3". A null map or a missing key leaves a newly
        // constructed entity in place.
        val map = ExpressCallHelper.commonItemInfoMap
        var entity = ValuationCommonItemInfoEntity()
        map?.let {
            val key = "${o.expandBizLine}#${o.bizType}#${o.vehicleLevel}"
            it[key]?.run {
                entity = this
            }
        }
        // The compensation label row shows only when the label is non-empty.
        entity.compensationLabel.run {
            if (AppCommonUtils.isNotEmptyString(this)) {
                tvPayOnTime.text = this
                tvPayOnTime.visibility = View.VISIBLE
            } else {
                tvPayOnTime.visibility = View.GONE
            }
        }

        //必达标识
        if (tvPayOnTime.visibility == View.GONE) {
            val tvDetails = findView<TextView>(R.id.tv_must_arrive_icon)
            // Nothing here runs while superCommonData is null, which also leaves the badge
            // visibility untouched.
            ExpressCallHelper.superCommonData?.run {
                var name = ""
                // When name stays empty the badge text is not set, so the text from the layout or
                // from a previous bind remains.
                if (mustArriveTxt != null && AppCommonUtils.isNotEmptyString(ExpressCallHelper.superCommonData?.mustArriveTxt?.name)) {
                    name = ExpressCallHelper.superCommonData?.mustArriveTxt?.name ?: ""
                }
                // The list of car-type keys that get the badge is computed from superCommonData
                // and all items only while it is empty, then reused by later binds.
                if (AppCommonUtils.isEmptyCollection(mustArriveCards)) {
                    mustArriveCards = ExpressCallHelper.collectMustArriveKeys(ExpressCallHelper.superCommonData?.mustArriveCard, items)
                }
                // A row gets the badge when its key from buildCarTypeKey is in that list.
                if (mustArriveCards?.contains(ExpressCallHelper.buildCarTypeKey(o)) == true) {
                    if (AppCommonUtils.isNotEmptyString(name)) {
                        tvDetails.text = name
                    }
                    tvDetails.visibility = View.VISIBLE
                } else {
                    tvDetails.visibility = View.GONE
                }
            }
        }

        // 车型名称
        findView<TextView>(R.id.tv_car_type_name).text = o.fullName
        // 车型图标
        val iv = findView<ImageView>(R.id.iv_car)
        // An empty iconUrl falls back to an image looked up by businessCarLevel.
        var fallbackIconUrl = o.iconUrl
        if (AppCommonUtils.isEmptyString(fallbackIconUrl)) {
            fallbackIconUrl = ServiceRouter.getImageWithFallback(o.businessCarLevel, "")
        }
        // If loading fails, the error request loads the same URL again with the fastcar drawable
        // as its placeholder.
        ImageLoader2.with(context).load(fallbackIconUrl).applyDefaultOptions()
            .error(ImageLoader2.with(context).load(fallbackIconUrl).placeholder(R.drawable.fastcar))
            .into(iv)

        // 车型价位
        bindPrice(this, o)

        // The new-customer hint needs all of these: not logged in, a coupon whose sourceType is 1,
        // not an auto car and not the taxi biz type. The next step narrows it further.
        var isNewCustomerDisplay = (!ServiceRouter.isLoggedIn() &&
                o.marketingFareDetail != null &&
                o.marketingFareDetail?.couponMoneyDTO != null &&
                o.marketingFareDetail?.couponMoneyDTO?.sourceType == 1 &&
                !o.isAutoCar &&
                o.bizType != CarType.getType(CarType.TAXI))

        // Items on the FBD expand line with fareMethod 3, and all carpool items, never show the
        // hint. Example: a logged-out user with a sourceType 1 coupon on a common non-taxi car
        // from another line sees it, but the same item as carpool does not.
        val isMuckSpecialCar = ExpandBizLine.isFBDLine(o.expandBizLine)
                && o.fareMethod == 3
        isNewCustomerDisplay = isNewCustomerDisplay && !isMuckSpecialCar && !o.isCarpool()

        // 新用户立减
        findView<View>(R.id.tv_new_customer_price_reminder).visibility =
            if (isNewCustomerDisplay) View.VISIBLE else View.GONE

        // 价格规则
        findView<View>(R.id.iv_price_explain).visibility =
            if (o.isDisplayFareRule()) View.VISIBLE else View.GONE
        // The listener is attached even while the button is hidden; openFareRule checks
        // isDisplayFareRule again before opening anything.
        findView<View>(R.id.iv_price_explain).setOnClickListener(
            CarFareDetailListener(
                this@ConfirmCarTypeAdapter,
                o,
                position
            )
        )
        //一口价确认按钮
        findView<View>(R.id.iv_fixed_price).setOnClickListener(
            CarFareConfirmListener(
                this@ConfirmCarTypeAdapter,
                o,
                position
            )
        )
        //选车
        findView<View>(R.id.tv_money_expect_value).setOnClickListener(
            CarFareSelectListener(
                this@ConfirmCarTypeAdapter,
                o,
                position
            )
        )

        // Whole-row clicks go through a separate debounced listener built with this adapter, the
        // position and the item.
        itemView.setOnClickListener(
            CarFareDebouncedListener(
                this@ConfirmCarTypeAdapter,
                position,
                o
            )
        )

        if (!o.isCheckBothFlag()) {
            checkBothPending = true
        }
        //拼车选择人数
        if (o.isCarpool()) {
            // Only carpool rows have a seat switch. With seat details, its clicks go to
            // CarSharePeopleNumListener and it records this row's position.
            val peopleButton = findView<CarSharePeopleNumSwitchView>(R.id.people_button)
            if (isCarpoolWithSeats(o)) {
                peopleButton.clickListener = CarSharePeopleNumListener(this@ConfirmCarTypeAdapter, peopleButton)
                peopleButton.lastPosition = position
            } else {
                // Cleared otherwise, so a recycled switch does not act for an earlier row.
                peopleButton.clickListener = null
                peopleButton.lastPosition = 0
            }
        }
    }

    // Parses marketingFareDetail.tCoinDiscountFare, and returns 0.0 when the entity is null or
    // that detail is empty. hasTCoinDiscount treats any value above 0.0 as a discount.
    fun getTCoinDiscount(carDimensionFaresEntity: CarDimensionFaresEntity?): Double {
        if (carDimensionFaresEntity != null && AppCommonUtils.isNotEmptyObject(carDimensionFaresEntity.marketingFareDetail)) {
            return AppCommonUtils.parseDouble(carDimensionFaresEntity.marketingFareDetail?.tCoinDiscountFare)
        }
        return 0.0
    }

    // True only for a chosen carpool item with at least one per-seat fare detail. It decides
    // whether the seat switch is visible and has a listener, and it suppresses the carpool
    // subtitle.
    fun isCarpoolWithSeats(o: CarDimensionFaresEntity): Boolean {
        return o.isCarpool() && o.isChoosed() && AppCommonUtils.isNotEmptyCollection(o.carpoolFareDetails)
    }


    /**
     * 车型item点击
     *
     * @param o 项对应的实体
     */
    fun handleItemClick(position: Int, o: CarDimensionFaresEntity) {
        // Clicks do nothing unless rows are selectable and the single-item rule from
        // bindItemDetails is not in effect. For example, with choosable true, one item and
        // hideChooseWhenSingle true, the click is ignored.
        var isChoosable = choosable && !(items.size == 1 && hideChooseWhenSingle)
        listener?.run {
            if (isChoosable) {
                (this as ExpressCallConfirmFragment).run {
                    logDefault(logTag, " onItemClick begin")
                    // Read before updateCarTypes, so it holds the chosen state from before this
                    // click; the tip logic and the tracking below branch on it.
                    val prevChoosed = carTypeAdapter.items[position].isChoosed()
                    // The car types are updated only while the repository is ready, but the row is
                    // redrawn and the confirm button refreshed either way.
                    if (isRepositoryReady()) {
                        bottomSheetHelper2.updateCarTypes(carTypeAdapter, position, prevChoosed)
                    }
                    carTypeAdapter.notifyItemChanged(position)
                    updateConfirmButton()

                    // The chosen car-type keys and all car-type keys are recomputed after the
                    // change and before getNearestCar is called.
                    expandBizLines =
                        ExpressCallHelper.collectChoosedCarTypeKeys(presenter, carTypeAdapter)
                    destinationTags = ExpressCallHelper.collectCarTypeKeys(carTypeAdapter)
                    getNearestCar()

                    val map = carTypeAdapter.items

                    // The rush-buy bubble gets the item list and a flag that is true when
                    // carTypeIndex2 is 1, or when it is 2 and the bottom sheet's state is not 3.
                    bubbleMode = rushBuyBubbleView.updateBubbleState(
                        map,
                        carTypeIndex2 == 1 || (carTypeIndex2 == 2 && bottomSheetBehavior.state != 3)
                    )

                    rushBuyTicketView.updateBubbleState(map, false)

                    //需求：是否需要弹窗提示判责
                    val callPresenter = presenter as ExpressCallPresenter
                    // When flagU is false, choosing an item that was not chosen before shows the
                    // tip for that item. When flagU is true and the clicked item was chosen
                    // before, the remaining chosen items are scanned. When flagU is true and the
                    // clicked item was not chosen, nothing is shown and flagU stays true. The
                    // result is written back to flagU.
                    var mustShow = flagU
                    if (!mustShow) {
                        if (!prevChoosed) {
                            (callPresenter.view as ExpressCallConfirmFragment).showResponsibilityTip(map[position], false)
                        }
                    } else if (prevChoosed && map != null && map.isNotEmpty()) {
                        //寻找已选中列表
                        var hasSelect = 0
                        // Only chosen items count. The first one whose biz line MarketManager
                        // matches ends the loop with mustShow true. Each chosen item without a
                        // match sets it false, so with no chosen items it keeps its true value.
                        for (item in map) {
                            if (!item.isChoosed()) {
                                continue
                            }
                            hasSelect++
                            if (MarketManager.getInstance()!!.hasMatchingBizLine(item.expandBizLine, item.bizType)) {
                                mustShow = true
                                break
                            }
                            mustShow = false
                        }
                        // When no item is chosen, the tip is shown once and mustShow is cleared,
                        // and the second call below is skipped.
                        if (hasSelect == 0 && mustShow) {
                            (callPresenter.view as ExpressCallConfirmFragment).showResponsibilityTip(null, true)
                            mustShow = false
                        }
                        else if (!mustShow)
                            (callPresenter.view as ExpressCallConfirmFragment).showResponsibilityTip(null, true)
                    }
                    //执行完毕，复位bool值
                    flagU = mustShow

                    // The rush-buy bubbles and the confirm step are refreshed only after the
                    // selection state and flagU have been updated.
                    updateRushBuyBubble(true)

                    refreshRushBuyBubble()
                    // refreshConfirmStep runs only when shouldRefreshConfirmStep accepts the int
                    // tag of the address layout.
                    if (shouldRefreshConfirmStep(ExpressCallHelper.getTagInt(addressLayout), false, false)) {
                        refreshConfirmStep()
                    }
                    // Only a newly chosen item is tracked, with the payload bizType#vehicleLevel;
                    // for example, "2#3".
                    if (!prevChoosed) {
                        //进行选择某项的行为统计
                        TrackDataAPI.instance().track(
                            "02",
                            "0199.006.001.007",
                            "${o.bizType}#${o.vehicleLevel}"
                        )
                    }
                    logDefault(logTag, " onItemClick end")
                }
            }
        }
    }

    // Fills the discount line and the by-meter tag below the price. bindPrice passes valuate as
    // false when priceType is 0 and as true otherwise, and the by-meter tag then shows only for
    // priceType 2 or 4.
    fun SimpleViewHolder.bindCouponInfo(
        carTypeItem: CarDimensionFaresEntity,
        valuate:Boolean
    ) {
        val couponLayout = findView<LinearLayout>(R.id.ll_coupon)
        val couponTip = findView<TextView>(R.id.tv_discount_member_coupon)
        val bymeter = findView<TextView>(R.id.tv_bymeter)
        val discountFare = carTypeItem.totalDiscountFare
        val showBymeter = valuate && (carTypeItem.priceType == 2 || carTypeItem.priceType == 4)
        bymeter?.run {
            visibility = if (showBymeter) View.VISIBLE else View.GONE
        }
        when {
            // The cases are checked in order: a total discount above 0.0 wins, then a coin
            // discount alone, and otherwise there is no discount text.
            discountFare > 0.0 -> {
                couponTip.visibility = View.VISIBLE

                // 基础文案
                val tmp = if (carTypeItem.marketingFareDetail?.couponMoneyDTO?.sourceType == 9)
                    // Coupons with sourceType 9 use the limited-discount text, and carpool items
                    // prefix it with not_carpool_fare_2.
                    context.getString(R.string.has_discount_limit)
                else context.getString(R.string.has_discount)
                val textBuilder = PassengerUtils.createTextBundle(
                    if (carTypeItem.isCarpool()) (context.getString(R.string.not_carpool_fare_2) + tmp) else (tmp)
                )
                // Amounts are formatted to two decimals under Locale.CHINA; for example, 5.0
                // becomes "5.00".
                textBuilder.appendText(String.format(Locale.CHINA, "%.02f", discountFare))
                textBuilder.color(ContextCompat.getColor(context, R.color.color_ff8533))

                textBuilder.appendText(context.getString(R.string.t3_yuan))

                // With a coin discount as well, the coin text and amount follow. For example, a
                // total of 5 and a coin discount of 2 give the discount text, "5.00" and the unit,
                // then the coin text, "2.00" and the unit again.
                if (hasTCoinDiscount(carTypeItem)) {
                    textBuilder.appendText(context.getString(R.string.t_money_discount_content_one))
                    textBuilder.appendText(String.format(Locale.CHINA,"%.02f",getTCoinDiscount(carTypeItem)))
                    textBuilder.color(ContextCompat.getColor(context,R.color.color_ff8533))
                    textBuilder.appendText(context.getString(R.string.t3_yuan))
                    textBuilder.applyTo(couponTip)
                } else {
                    textBuilder.applyTo(couponTip)
                }
                couponLayout.visibility = View.VISIBLE

            }
            // Reached only when totalDiscountFare is 0.0 or less but a coin discount above 0.0
            // exists.
            hasTCoinDiscount(carTypeItem)->{
                couponTip.visibility = View.VISIBLE
                val tmp = String.format(Locale.CHINA,"%.02f",getTCoinDiscount(carTypeItem))
                val textBuilder = PassengerUtils.createTextBundle(
                    if (carTypeItem.isCarpool())
                        (context.getString(R.string.not_carpool_fare_2) +
                                context.getString(R.string.t_money_discount_content_two))
                    else context.getString(R.string.t_money_discount_content_two)
                )
                textBuilder.appendText(tmp)
                textBuilder.color(ContextCompat.getColor(context, R.color.color_ff8533))
                textBuilder.appendText(context.getString(R.string.t3_yuan))
                textBuilder.applyTo(couponTip)
                couponLayout.visibility = View.VISIBLE
            }
            else -> {
                couponTip.visibility = View.GONE

                // Without discount text, the coupon layout stays visible only when the by-meter
                // tag is showing.
                couponLayout?.visibility = if (bymeter.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            }
        }
    }
    fun hasTCoinDiscount(carTypeItem: CarDimensionFaresEntity):Boolean{
        return getTCoinDiscount(carTypeItem) > 0.0
    }
    // Any exception from the superclass while unregistering is caught and printed instead of
    // reaching the caller.
    override fun unregisterAdapterDataObserver(@NonNull observer: RecyclerView.AdapterDataObserver) {
        try {
            super.unregisterAdapterDataObserver(observer)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // priceType 0 renders either a single estimated price or, for carpool, both the non-carpool
    // and carpool fares. Every other priceType renders through the when block in the other branch.
    fun bindPrice(vh: SimpleViewHolder, item: CarDimensionFaresEntity) {
        if (item.priceType == 0) {
            // Here the fixed-price icon shows only when fixedPriceEnabled is set and the item is
            // not carpool, and the by-meter tag is always hidden.
            vh.findView<View>(R.id.iv_fixed_price).visibility =
                if (fixedPriceEnabled && !item.isCarpool())
                    View.VISIBLE else View.GONE
            vh.findView<View>(R.id.tv_bymeter).visibility = View.GONE
                val mTvValuation = vh.findView<TextView>(R.id.tv_money_expect_value)
                val money = item.discountedFare
                if (!item.isCarpool()) {
                    //普通车型
                    val valuate = PassengerUtils.createTextBundle(context.getString(R.string.valuate))
                    // Builds the prefix, the amount formatted to two decimals and the unit, with
                    // size and bold calls between them; for example, a discountedFare of 8.5 shows
                    // "8.50".
                    valuate.sizeDp(10, context)
                    valuate.appendText(String.format(Locale.CHINA, "%.02f", money))
                    valuate.bold()
                    valuate.sizeDp(18, context)
                    valuate.appendText(context.getString(R.string.t3_yuan))
                    valuate.sizeDp(10, context)
                    valuate.applyTo(mTvValuation)
                } else {
                    val peopleButton = vh.findView<CarSharePeopleNumSwitchView>(R.id.people_button)
                    // Seats are set up only while selectedSeats is 0, which is on the first
                    // carpool bind with fare details; later binds keep the chosen count. An item
                    // without details leaves it at 0.
                    if(selectedSeats == 0){
                        // 从小到大排列的可拼座位数
                        val carpoolFareDetails = item.carpoolFareDetails
                        val sortedSeats: IntArray? =
                            if (item.isCarpool() && carpoolFareDetails != null && carpoolFareDetails.size > 0) {
                                val size = carpoolFareDetails.size
                                // Collects the seat counts and sorts them ascending by swapping
                                // pairs. For example, [3, 1, 2] becomes [1, 2, 3], which is stored
                                // in seatCounts, handed to the switch, and makes selectedSeats 1.
                                val seats = IntArray(size) { carpoolFareDetails[it].seats }
                                for (i in 0 until size) {
                                    for (j in i + 1 until size) {
                                        if (seats[i] > seats[j]) {
                                            val swap = seats[i]
                                            seats[i] = seats[j]
                                            seats[j] = swap
                                        }
                                    }
                                }
                                seats
                            } else {
                                null
                            }
                        sortedSeats?.run {
                            seatCounts = this
                            peopleButton.setViewCount(this)
                            selectedSeats = this[0]
                        }
                    }

                    // Picks the per-seat fare whose seats equal selectedSeats. With no match, the
                    // price text is cleared and nothing else is set.
                    val selectCarpoolFareDetailsSeats = selectedSeats
                    val selectCarpoolFareDetails: CarpoolFareDetailsEntity? = if (item.isCarpool()) {
                        item.carpoolFareDetails?.find {
                            it.seats == selectCarpoolFareDetailsSeats
                        }
                    } else {
                        null
                    }
                    if (AppCommonUtils.isEmptyObject(selectCarpoolFareDetails)) {
                        mTvValuation.text = ""
                    } else {
                        val unCarpoolFare = selectCarpoolFareDetails!!.unCarpoolFare
                        val discountFare = selectCarpoolFareDetails.discountFare
                        // The switch gets seatCounts again. The button at selectedIndex then
                        // becomes the selected one, and the previous selection is cleared only
                        // when that button is non-null.
                        peopleButton.setViewCount(seatCounts)
                        val seatIndex = selectedIndex

                        with(peopleButton) {
                            if (buttons[seatIndex] != null) {
                                selectedButton?.isSelected = false
                                selectedButton = buttons[seatIndex]
                                buttons[seatIndex].isSelected = true
                            }
                        }

                        //未拼车价
                        val notCarpool =
                            context.getString(R.string.not_carpool_fare)
                        // fareMethod 3 uses the not_carpool_fare_2 label instead of
                        // not_carpool_fare for the non-carpool price.
                        val textBuilder =
                            PassengerUtils.createTextBundle(
                                if (item.fareMethod == 3)
                                    context.getString(R.string.not_carpool_fare_2)
                                else notCarpool
                            )
                        textBuilder.sizeDp(8, context)
                        textBuilder.appendText(String.format(Locale.CHINA, "%.02f", unCarpoolFare))
                        textBuilder.bold()
                        textBuilder.sizeDp(12, context)
                        textBuilder.appendText(context.getString(R.string.t3_yuan))
                        //拼车价
                        textBuilder.sizeDp(10, context)
                        // The two fares are joined by " | ". For example, an unCarpoolFare of 30
                        // and a discountFare of 18.5 give "30.00", the unit, " | ", the carpool
                        // label, "18.50" and the unit.
                        textBuilder.appendText(" | ")
                        textBuilder.color(ContextCompat.getColor(context, R.color.color_A5A7AD))
                        textBuilder.sizeDp(8, context)
                        textBuilder.appendText(context.getString(R.string.carpool_fare))
                        textBuilder.sizeDp(10, context)
                        textBuilder.appendText(String.format(Locale.CHINA, "%.02f", discountFare))
                        textBuilder.sizeDp(18, context)
                        textBuilder.bold()
                        textBuilder.appendText(context.getString(R.string.t3_yuan))
                        textBuilder.sizeDp(10, context)
                        textBuilder.applyTo(mTvValuation)
                    }
                }
            // Both carpool and common items in this branch then get their coupon text with the
            // by-meter tag hidden.
            vh.bindCouponInfo(item, false)
        } else {
            // The by-meter tag and the coupon line are bound first with valuate set to true, and
            // then the branch matching priceType writes the price text.
            val mTvValuation = vh.findView<TextView>(R.id.tv_money_expect_value)
            val mIvFixedPrice = vh.findView<View>(R.id.iv_fixed_price)
            vh.bindCouponInfo(item, true)
            val valuate = PassengerUtils.createTextBundle(context.getString(R.string.valuate))
            valuate.sizeDp(10, context)
            valuate.appendText(String.format(Locale.CHINA, "%.02f", item.discountedFare))
            valuate.sizeDp(18, context)
            valuate.appendText(context.getString(R.string.t3_yuan))
            valuate.sizeDp(10, context)
            valuate.applyTo(mTvValuation)
            when (item.priceType) {
                1 -> {//按里程计费
                    mIvFixedPrice.visibility = View.GONE
                    // Shows a fixed string in bold at 14sp instead of an amount.
                    mTvValuation.text = context.getString(R.string.price_by_meter)
                    mTvValuation.typeface = Typeface.DEFAULT_BOLD
                    mTvValuation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                }
                2 -> {
                    mIvFixedPrice.visibility = View.GONE
                    val newTextBuilder =
                        PassengerUtils.createTextBundle(context.getString(R.string.valuate))
                    newTextBuilder.sizeDp(10, context)
                    newTextBuilder.appendText(String.format(Locale.CHINA, "%.02f", item.discountedFare))
                    newTextBuilder.bold()
                    newTextBuilder.sizeDp(18, context)
                    newTextBuilder.appendText(context.getString(R.string.t3_yuan))
                    newTextBuilder.sizeDp(10, context)
                    newTextBuilder.applyTo(mTvValuation)
                }
                4 -> {//范围价，区间价
                    mIvFixedPrice.visibility = View.GONE
                    val rangeFloatUpFareDouble = item.rangeFloatUpFare
                    // Shows the lower and upper amounts; for example, a discountedFare of 25 and a
                    // rangeFloatUpFare of 32.5 give "25.00~32.50".
                    val text = String.format(Locale.CHINA, "%.02f", item.discountedFare) +
                            "~" + String.format(Locale.CHINA, "%.02f", rangeFloatUpFareDouble)
                    val textBuilder =
                        PassengerUtils.createTextBundle(context.getString(R.string.valuate))
                    textBuilder.sizeDp(10, context)
                    textBuilder.appendText(text)
                    textBuilder.sizeDp(14, context)
                    textBuilder.bold()

                    textBuilder.appendText(context.getString(R.string.t3_yuan))
                    textBuilder.sizeDp(10, context)
                    textBuilder.applyTo(mTvValuation)
                }
                5 -> {//一口价
                    // Only priceType 5 shows the fixed-price icon here, and it drops the valuate
                    // prefix.
                    mIvFixedPrice.visibility = View.VISIBLE
                    val fixedPrice = PassengerUtils.createTextBundle(
                        String.format(Locale.CHINA, "%.02f", item.discountedFare)
                    )
                    fixedPrice.sizeDp(18, context)
                    fixedPrice.bold()
                    fixedPrice.appendText(context.getString(R.string.t3_yuan))
                    fixedPrice.sizeDp(10, context)
                    fixedPrice.applyTo(mTvValuation)
                }
                else -> {
                    // Any other priceType shows the valuate prefix, the amount and the unit, as
                    // priceType 2 does.
                    mIvFixedPrice.visibility = View.GONE
                    val textBuilder =
                        PassengerUtils.createTextBundle(context.getString(R.string.valuate))
                    textBuilder.sizeDp(10, context)
                    textBuilder.appendText(String.format(Locale.CHINA, "%.02f", item.discountedFare))
                    textBuilder.sizeDp(18, context)
                    textBuilder.bold()
                    textBuilder.appendText(context.getString(R.string.t3_yuan))
                    textBuilder.sizeDp(10, context)
                    textBuilder.applyTo(mTvValuation)
                }
            }
        }
    }

    // Opens the fare rule page only when a listener is set and the item displays fare rules.
    fun openFareRule(o: CarDimensionFaresEntity, position: Int) {
        if (listener != null && o.isDisplayFareRule()) {
            val listener1: ExpressCallConfirmFragment = listener as ExpressCallConfirmFragment
            listener1.run {
                TrackDataAPI.instance().track("02", "0199.006.001.006")
                // 拼车跳转新版正确H5
                val seatPos = carpoolSeats
                // The query starts with type=1 and the item's fareDisplayDetails as info, then
                // adds the location, the login state and, for carpool, the seats.
                var url = H5Urls.priceNewIndexUrl + "?type=1" + "&info=" + o.fareDisplayDetails
                ValuationAddressManager.getInstance().addresses

                // Longitude, latitude and area code come from the first valuation address when it
                // is non-null; otherwise only the current location's longitude and latitude are
                // added.
                if (ValuationAddressManager.getInstance().addresses[0] != null
                ) {
                    url += StringBuilder().append("").append("&longitude=")
                        .append(ValuationAddressManager.getInstance().addresses[0]!!.latlng.lng).append("&latitude=")
                        .append(ValuationAddressManager.getInstance().addresses[0]!!.latlng.lat).append("&areaCode=")
                        .append(ValuationAddressManager.getInstance().addresses[0]!!.adCode).toString()
                } else {
                    ExpressCallHelper.getCurrentLatLng()
                    url += "" + "&longitude=" + ExpressCallHelper.getCurrentLatLng().lng + "&latitude=" +
                            ExpressCallHelper.getCurrentLatLng().lat
                }
                // init is 1 when the user is logged in and 2 otherwise.
                url = if (ServiceRouter.isLoggedIn()) {
                    url + "&init=1"
                } else {
                    url + "&init=2"
                }
                // Carpool items add the fragment's carpoolSeats and the item's fareMethod; for
                // example, 2 seats and fareMethod 3 end the URL with "&seats=2&fareMethod=3".
                if (o.isCarpool()) {
                    url += "&seats=$seatPos" + "&fareMethod=" + o.fareMethod
                }
                ExpressWebJsApi.startFragmentUrl(listener1, url)
            }
        }
    }
}
