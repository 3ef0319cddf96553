/*
 * Binds a list of ride fare options, express or carpool, into selectable rows that show the car
 * name, icon, subtitle, price, discounts and a fare-rule link. Each row is routed by a layout
 * flag: carpool items get a flag of 1 and the carpool layout, and all others get 0 and the express
 * layout. convert passes that flag to bindCarpoolItem, which hands express rows to bindExpressItem
 * and binds carpool rows itself. Both paths share bindChooseBox, bindCarInfo and bindCouponInfo,
 * and read the adapter-wide flags showChooser, showPickupEta and lockSelection. Clicks and
 * fare-rule pages reach the screen through detailHost, which must be a DalraVanAnswerFragment when
 * set.
 */
package app.brivitia.fare.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ListAdapter2
import app.adapter.ViewTypeProvider
import app.adapter.holder.SimpleViewHolder
import app.business.weburl.H5Urls
import app.callback2.ServiceRouter
import express.detail.answer.DalraVanAnswerFragment
import app.common.AppCommonUtils
import app.log.logDefault
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.baselib.data.entity.CarDimensionFaresEntity
import com.briletia.passenger.baselib.view.CarChooseCheckableView
import com.briletia.passenger.business.entity.CarpoolFareDetailsEntity
import com.briletia.passenger.business.webview.ExpressWebJsApi
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.view.RadioView
import app.image.ImageLoader2
import app.image.applyDefaultOptions
import java.util.Locale
import app.util2.createTextBundle

/**
 * When true and the list holds exactly one item, the choose box is hidden and onCarTypeClick
 * ignores taps, so that single option cannot be toggled.
 */
open class CarTypeAdapter2(
    context: Context,
    /** 被锁住选中状态 */
    val lockSelection: Boolean,
) :
    ListAdapter2<CarDimensionFaresEntity>(context, ArrayList(), object :
        ViewTypeProvider<CarDimensionFaresEntity> {
        /**
         * Returns 1 for carpool items and 0 otherwise, and this flag reaches convert as
         * layoutType. A null item throws here because of the non-null assertion.
         */
        override fun getItemLayoutRes(position: Int, t: CarDimensionFaresEntity?): Int {
            return if (t!!.isCarpool()) 1 else 0
        }

        /**
         * Maps the flag from getItemLayoutRes to a layout resource: 1 gives the carpool layout,
         * and any other value gives the express layout.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position == 1) {
                R.layout.item_answer_append_type_carpool
            } else {
                R.layout.item_answer_append_type_express
            }
        }

    }) {
    // Log tag under which bindCarpoolItem writes each bound item as JSON.
    val logTag = "t3log_valuation_" + CarTypeAdapter2::class.java.simpleName

    // When true (and the single-item lock does not apply), rows show a checkable choose box and
    // onCarTypeClick toggles selection.
    var showChooser // 是否选车（多车）
            = false
    var useCalculatedPrice // 是否使用总价
            = true
    // Switches getSubTitle from the item's title to a pickup-time message.
    var showPickupEta // 是否显示接驾时间
            = false
    // Receiver for fare-rule pages and selection changes. openFareRule and onCarTypeClick cast it
    // to DalraVanAnswerFragment, so any other implementation throws a ClassCastException there.
    var detailHost: FareDetailCallback? = null

    // The cast assumes a non-null item. Dispatch between the two row kinds is done on layoutType
    // inside bindCarpoolItem.
    override fun convert(holder: SimpleViewHolder, position: Int, layoutType: Int, item: CarDimensionFaresEntity?) {
        bindCarpoolItem(holder, layoutType, position, item as CarDimensionFaresEntity)
    }

    // Declares no members, so code that needs the host's features must cast detailHost to a
    // concrete type.
    interface FareDetailCallback

    /**
     * 专车车型选择列表item
     */
    fun bindExpressItem(holder: SimpleViewHolder, position: Int, carType: CarDimensionFaresEntity) {
        // 选择框ui
        bindChooseBox(holder, carType, position)
        // 车辆标签
        bindCarInfo(holder, carType)
        // An empty or null subtitle hides the line entirely (GONE), so the row collapses instead
        // of leaving a blank gap.
        val subTitle = getSubTitle(carType)
        val tvSub = holder.findView<TextView>(R.id.tv_car_type_sub_name)
        tvSub.text = subTitle
        if (TextUtils.isEmpty(subTitle)) {
            tvSub.visibility = View.GONE
        } else {
            tvSub.visibility = View.VISIBLE
        }
        // Sets the price text and the coupon area together, because bindPriceInfo calls
        // bindCouponInfo itself.
        bindPriceInfo(holder, carType)
        // 新用户首单特惠
        val firstOrder = !ServiceRouter.isLoggedIn()
                && carType.marketingFareDetail != null
                && carType.marketingFareDetail!!.couponMoneyDTO != null &&
                carType.marketingFareDetail!!.couponMoneyDTO!!.sourceType == 1
                && !carType.isAutoCar
                && carType.bizType != CarType.getType(CarType.TAXI)
        // The first-order reminder shows only for a logged-out user whose coupon has sourceType 1,
        // on a car that is not an auto car and whose bizType is not the taxi type.
        holder.findView<View>(R.id.tv_new_customer_price_reminder)
            .setVisibility(if (firstOrder) View.VISIBLE else View.GONE)
        holder.findView<View>(R.id.iv_price_explain)
            .setVisibility(if (carType.isDisplayFareRule()) View.VISIBLE else View.GONE)
        // Each listener receives this adapter, the item and its position, so it can call back into
        // methods such as openFareRule or onCarTypeClick.
        holder.findView<View>(R.id.iv_price_explain).setOnClickListener (FareSelectAltClickListener(this,carType, position)  )
        holder.findView<View>(R.id.iv_fixed_price).setOnClickListener (FareSelectAltCopyClickListener(this,carType, position)  )
        holder.findView<View>(R.id.tv_money_expect_value).setOnClickListener (FareSelectCopyClickListener(this,carType, position)  )
        // The whole row is clickable, not only the choose box, and it is wired with the row's
        // position at bind time.
        holder.itemView.setOnClickListener (PositionSelectRepeatClickListener(this,position, carType)  )
    }

    /**
     * 价格说明，webview彈窗
     */
    fun openFareRule(carFares: CarDimensionFaresEntity, position: Int) {
        // Does nothing without a host or when the item does not allow fare-rule display. This
        // matches the visibility of iv_price_explain set during binding.
        if (detailHost != null && carFares.isDisplayFareRule()) {
            // Query parameters are appended to the base page URL. fareDisplayDetails is
            // concatenated as-is, without URL encoding.
            var url = H5Urls.priceNewIndexUrl
            // Coordinates come from the order's origin when an order detail exists and its
            // originLat is not 0.0. Otherwise they come from the presenter's current location.
            // Either way detailHost must be an DalraVanAnswerFragment, or the casts throw.
            if ((detailHost as DalraVanAnswerFragment).extendDelegate.orderDetail != null
                && (detailHost as DalraVanAnswerFragment).extendDelegate.orderDetail!!.originLat != 0.0) {
                url += "?type=1&info=" + carFares.fareDisplayDetails + "&longitude=" + (detailHost as DalraVanAnswerFragment).extendDelegate.orderDetail!!.originLng + "&latitude=" + (detailHost as DalraVanAnswerFragment).extendDelegate.orderDetail!!.originLat
            } else {
                // This fallback uses the presenter's current position, and the non-null assertion
                // throws if no position is known yet.
                url += "?type=1&info=" + carFares.fareDisplayDetails + "&longitude=" + (detailHost as DalraVanAnswerFragment).presenter.getmCurrentLatLng()!!.lng + "&latitude=" + (detailHost as DalraVanAnswerFragment).presenter.getmCurrentLatLng()!!.lat
            }
            // Only carpool pages get the seat count, for example "&seats=2" when seatNum is 2.
            if (carFares.isCarpool()) {
                url += "&seats=" + carFares.seatNum
            }
            ExpressWebJsApi.startFragmentUrl(detailHost as DalraVanAnswerFragment, url)
        }
    }

    /**
     * 车型副标题文案
     */
    fun getSubTitle(carFares: CarDimensionFaresEntity): String? {
        // With pickup ETA on, a positive planTime is formatted into the fast-pickup string, and 0
        // or a negative value shows the nearby-car-shortage text. Otherwise the item's title is
        // used, and an empty title falls back to a "tips" text looked up by businessCarLevel.
        return if (showPickupEta) {
            if (carFares.planTime > 0) {
                context.getString(R.string.fast_get_on_car, carFares.planTime)
            } else {
                context.getString(R.string.nearby_car_less)
            }
        } else {
            val title = carFares.title
            if (AppCommonUtils.isEmptyString(title))
                 ServiceRouter.queryHome(carFares.businessCarLevel, "tips")
            else title
        }
    }

    /**
     * 获取T金币抵扣的金额
     */
    fun getTCoinDiscount(carType: CarDimensionFaresEntity?): Double {
        // Stays 0.0 when the item is null or has no marketing fare detail, so callers can treat 0
        // as no T-coin discount.
        var tCoinDiscount = 0.0
        carType?.let {
            if (AppCommonUtils.isNotEmpty(carType.marketingFareDetail)) {
                tCoinDiscount =
                    AppCommonUtils.toDouble(carType.marketingFareDetail!!.tCoinDiscountFare)
            }
        }
        return tCoinDiscount
    }

    //是否有T金币优惠
    fun hasTCoinDiscount(carType: CarDimensionFaresEntity): Boolean {
        // Strictly positive only: a zero or negative amount counts as no discount.
        return getTCoinDiscount(carType) > 0
    }

    // Entry point for every row. It returns right after bindExpressItem when layoutType is 0, and
    // everything below binds the carpool layout.
    open fun bindCarpoolItem(
        holder: SimpleViewHolder,
        layoutType: Int,
        position: Int,
        carType: CarDimensionFaresEntity,
    ) {
        logDefault(logTag, JsonUtils2.toJson(carType))
        // Express rows share the choose box and car info helpers but differ in subtitle and price
        // handling, so they leave here.
        if (layoutType == 0) {
            bindExpressItem(holder, position, carType)
            return
        }
        // 选择框ui
        bindChooseBox(holder, carType, position)
        // 车辆标签
        bindCarInfo(holder, carType)
        val tvNotice = holder.findView<FrameLayout>(R.id.fl_car_type_sub)
        val tvSubTitle = holder.findView<TextView>(R.id.tv_car_type_sub_name)
        val radio = holder.findView<RadioView>(R.id.radio)
        // A chosen carpool row replaces its subtitle with a seat radio. Its listener gets the item
        // and position, which lets a seat change be handled for this row.
        if (carType.isChoosed()) {
            radio.visibility = View.VISIBLE
            tvNotice.visibility = View.VISIBLE
            tvSubTitle.visibility = View.GONE
            radio.setOnCheckedListener(SeatNumSelectListener(this@CarTypeAdapter2,carType, position  ))
        } else {
            val subTitle = getSubTitle(carType)
            tvSubTitle.text = subTitle
            radio.visibility = View.GONE
            if (TextUtils.isEmpty(subTitle)) {
                // INVISIBLE rather than GONE keeps the notice frame's space, so unchosen rows
                // without a subtitle keep the same height.
                tvNotice.visibility = View.INVISIBLE
                tvSubTitle.visibility = View.GONE
            } else {
                tvNotice.visibility = View.VISIBLE
                tvSubTitle.visibility = View.VISIBLE
            }
        }
        val priceExpectValue = holder.findView<TextView>(R.id.tv_money_expect_value)
        val carpoolPriceValue = holder.findView<TextView>(R.id.tv_money_carpool_value)
        var carpoolFares: CarpoolFareDetailsEntity? = null
        // Side effect: an empty or null list on the item is replaced by a list with one default
        // entity. This mutates the bound data, so later reads of carpoolFareDetails see that
        // entry.
        if (AppCommonUtils.isEmptyCollection(carType.carpoolFareDetails)) {
            val tmp = ArrayList<CarpoolFareDetailsEntity>()
            tmp.add(CarpoolFareDetailsEntity())
            carType.carpoolFareDetails = tmp
        }
        // Picks the fare entry whose seats equals the chosen seatNum. For example, seatNum 2 with
        // entries for 1 and 2 seats picks the second. With no match, the first entry is used.
        for (one in carType.carpoolFareDetails!!) {
            if (carType.seatNum == one.seats) {
                carpoolFares = one
                break
            }
        }
        if (null == carpoolFares) {
            carpoolFares = carType.carpoolFareDetails!![0]
        }
        // Two prices are shown: the fare if carpooling fails (unCarpoolFare) and the fare if it
        // succeeds (discountFare).
        val unCarpoolFare = carpoolFares.unCarpoolFare
        val discountFare = carpoolFares.discountFare
        // The bundle is built as label, amount and currency unit in that order, with a size call
        // after each append. Reordering these calls changes which text gets which size.
        val expectSecond = PassengerUtils.createTextBundle(context.getString(R.string.answer_carpool_fail))
        expectSecond.sizeDp(8, context)
        // Locale.CHINA formatting with "%.02f" gives two decimals with a dot, so 23.5 prints as
        // "23.50".
        expectSecond.appendText(String.format(Locale.CHINA, "%.02f", unCarpoolFare))
        expectSecond.bold()
        expectSecond.color(ContextCompat.getColor(context, R.color.color_1E2333))
        expectSecond.sizeDp(12, context)
        expectSecond.appendText(context.getString(R.string.t3_yuan))
        expectSecond.sizeDp(10, context)
        expectSecond.applyTo(priceExpectValue)
        val carpoolSecond =
            PassengerUtils.createTextBundle(context.getString(R.string.answer_carpool_success))
        carpoolSecond.sizeDp(10, context)
        carpoolSecond.appendText(String.format(Locale.CHINA, "%.02f", discountFare))
        carpoolSecond.bold()
        carpoolSecond.color(ContextCompat.getColor(context, R.color.color_1E2333))
        carpoolSecond.sizeDp(18, context)
        carpoolSecond.appendText(context.getString(R.string.t3_yuan))
        carpoolSecond.sizeDp(10, context)
        carpoolSecond.applyTo(carpoolPriceValue)
        // bind is false, so the by-meter tag never shows on carpool rows and the coupon area
        // appears only if a discount or T-coin amount exists.
        bindCouponInfo(holder, carType, false)
        // 新用户首单特惠
        val firstOrder = !ServiceRouter.isLoggedIn()
                && carType.marketingFareDetail != null
                && carType.marketingFareDetail!!.couponMoneyDTO != null && carType.marketingFareDetail!!.couponMoneyDTO!!.sourceType == 1
                && !carType.isAutoCar
                && carType.bizType != CarType.getType(CarType.TAXI)
        holder.findView<View>(R.id.tv_new_customer_price_reminder)
            .setVisibility(if (firstOrder) View.VISIBLE else View.GONE)
        holder.findView<View>(R.id.iv_price_explain)
            .setVisibility(if (carType.isDisplayFareRule()) View.VISIBLE else View.GONE)
        // Carpool rows make both price texts clickable, while express rows use the expected-price
        // text and the fixed-price icon instead.
        holder.findView<View>(R.id.iv_price_explain).setOnClickListener (FareSelectClickListener(this,carType, position) )
        holder.findView<View>(R.id.tv_money_expect_value).setOnClickListener (FareSelectLastClickListener(this,carType, position) )
        holder.findView<View>(R.id.tv_money_carpool_value).setOnClickListener (FareSelectRepeatClickListener(this,carType, position) )
        holder.itemView.setOnClickListener (PositionSelectCopyClickListener(this,position, carType)  )
    }

    /**
     * 在只有一个时锁定为不可点击
     */
    fun onCarTypeClick(position: Int, carType: CarDimensionFaresEntity) {
        // The chooser counts as active only when showChooser is on and the single-locked-item case
        // does not apply, the same rule bindChooseBox uses.
        val show = showChooser && !(items.size == 1 && lockSelection)
        if (detailHost != null && show) {
            // The toggle acts on the host fragment's appendCarAdapter at the same position, not on
            // this adapter's own list. That adapter is then refreshed at that position and the
            // host's append button is updated.
            val isChoose = (detailHost as DalraVanAnswerFragment).appendCarAdapter!!.items[position].isChoosed()
            (detailHost as DalraVanAnswerFragment).appendCarAdapter!!.items[position].setChoosed(!isChoose)
            (detailHost as DalraVanAnswerFragment).appendCarAdapter!!.notifyItemChanged(position)
            (detailHost as DalraVanAnswerFragment).updateAppendButton()
            // The event value is "0" when the tap deselects (the item was chosen before) and "1"
            // when it selects.
            TrackDataAPI.instance()
                .track("02", "0199.016.006.001", if (isChoose) "0" else "1", carType.businessCarLevel)
            logDefault(
                "t3log_detail_answer",
                "点击-车型选中状态：" + (detailHost as DalraVanAnswerFragment).getAppendSelectionLog()
            )
        }
    }

    // A null view is ignored, and hiding uses GONE, so hidden views take no space.
    fun setViewVisible(view: View?, visible: Boolean) {
        if (null == view) return
        view.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    // Any exception from the base unregister is caught and printed, so unregistering an observer
    // never throws out of this adapter.
    override fun unregisterAdapterDataObserver(@NonNull observer: RecyclerView.AdapterDataObserver) {
        try {
            super.unregisterAdapterDataObserver(observer)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 车辆标签 图片引导 包含 是否必达
     */
    fun bindCarInfo(holder: SimpleViewHolder, carType: CarDimensionFaresEntity) {
        // fullName wins when it is non-empty. Otherwise defaultCarName is used, and a null name
        // shows as empty text.
        val carName = holder.findView<TextView>(R.id.tv_car_type_name)
        var name = carType.defaultCarName
        if (!TextUtils.isEmpty(carType.fullName)) {
            name = carType.fullName!!
        }
        carName.text = name ?: ""
        val carIcon = holder.findView<ImageView>(R.id.iv_car)
        val imageUrl = carType.iconUrl
        // An empty iconUrl is replaced by an image looked up from businessCarLevel. The fastcar
        // drawable shows while loading.
        ImageLoader2.with(context)
            .load(
                if (AppCommonUtils.isEmptyString(imageUrl))
                    ServiceRouter.getImageWithFallback(carType.businessCarLevel, "")
                else imageUrl
            )
            .applyDefaultOptions()
            .placeholder(R.drawable.fastcar)
            .into(carIcon)
        // 必达车
        setViewVisible(
            holder.findView<View>(R.id.tv_label),
            carType.isShowMustReachLabel()
        )
    }

    /**
     * 选择框
     */
    fun bindChooseBox(
        holder: SimpleViewHolder,
        carType: CarDimensionFaresEntity,
        position: Int,
    ) {
        // The single-item lock is checked first and hides the box even when showChooser is true.
        // Only the middle case syncs the checked state and attaches a click listener.
        val ivChoose = holder.findView<CarChooseCheckableView>(R.id.iv_choose)
        if (items.size == 1 && lockSelection) {
            holder.findView<View>(R.id.iv_choose).visibility = View.GONE
        } else if (showChooser) {
            holder.findView<View>(R.id.iv_choose).visibility = View.VISIBLE
            ivChoose.setChecked(carType.isChoosed())
            ivChoose.setOnClickListener (PositionSelectClickListener(this,position, carType)  )
        } else {
            holder.findView<View>(R.id.iv_choose).visibility = View.GONE
        }
    }

    /**
     * 优惠券区域：包含 T币优惠信息 和 优惠券信息
     */
    fun bindCouponInfo(
        holder: SimpleViewHolder,
        carType: CarDimensionFaresEntity,
        bind: Boolean,
    ) {
        // The bind flag is true only when called from bindPriceInfo's non-estimate branch. The
        // by-meter tag shows only then, and only for priceType 2 or 4.
        val llCoupon = holder.findView<LinearLayout>(R.id.ll_coupon)
        val tvMemberCoupon = holder.findView<TextView>(R.id.tv_discount_member_coupon)
        val tvBymeter = holder.findView<TextView>(R.id.tv_bymeter)
        val discountFare = carType.totalDiscountFare
        setViewVisible(tvBymeter, bind && (carType.priceType == 2 || carType.priceType == 4))
        // With a positive total discount, the line shows the discount amount, and the T-coin
        // amount is appended when one exists. For example, 5 and 2 give "…5.00…2.00…" with the
        // currency unit after each. sourceType 9 switches the leading text to the limited-discount
        // string.
        if (discountFare > 0) {
            tvMemberCoupon.visibility = View.VISIBLE
            val vipSpan = PassengerUtils.createTextBundle(
                if (carType.marketingFareDetail != null
            && carType.marketingFareDetail!!.couponMoneyDTO != null
                    && carType.marketingFareDetail!!.couponMoneyDTO!!.sourceType == 9)
                    context.getString(R.string.has_discount_limit) else context.getString(
                    R.string.has_discount))
            vipSpan.appendText(String.format(Locale.CHINA, "%.02f", discountFare))
            vipSpan.color(ContextCompat.getColor(context, R.color.color_ff8533))
            vipSpan.appendText(context.getString(R.string.t3_yuan))
            if (hasTCoinDiscount(carType)) {
                val tCoinDiscount = context.getString(R.string.t_money_discount_content_one)
                val tCoin = getTCoinDiscount(carType)
                vipSpan.appendText(tCoinDiscount)
                vipSpan.appendText(String.format(Locale.CHINA, "%.02f", tCoin))
                vipSpan.color(ContextCompat.getColor(context, R.color.color_ff8533))
                vipSpan.appendText(context.getString(R.string.t3_yuan))
                vipSpan.applyTo(tvMemberCoupon)
            } else {
                vipSpan.applyTo(tvMemberCoupon)
            }
            llCoupon.visibility = View.VISIBLE
        } else if (hasTCoinDiscount(carType)) {
            tvMemberCoupon.visibility = View.VISIBLE
            val discount = context.getString(R.string.t_money_discount_content_two)
            val tCoin = getTCoinDiscount(carType)
            val vipSpan = PassengerUtils.createTextBundle(discount)
            vipSpan.appendText(String.format(Locale.CHINA, "%.02f", tCoin))
            vipSpan.color(ContextCompat.getColor(context, R.color.color_ff8533))
            vipSpan.appendText(context.getString(R.string.t3_yuan))
            vipSpan.applyTo(tvMemberCoupon)
            llCoupon.visibility = View.VISIBLE
        } else {
            tvMemberCoupon.visibility = View.GONE
            // With no discount of either kind, the coupon row stays visible only to hold the
            // by-meter tag, so it must run after tvBymeter's visibility is set above.
            setViewVisible(llCoupon, tvBymeter.visibility == View.VISIBLE)
        }
    }

    /**
     * 底部价格
     */
    fun bindPriceInfo(holder: SimpleViewHolder, carType: CarDimensionFaresEntity) {
        // priceType 0 is the plain estimate. Any other value gets the coupon area with by-meter
        // handling and a price styled by type.
        if (carType.priceType != 0) {
            val tvMoneyValue = holder.findView<TextView>(R.id.tv_money_expect_value)
            val ivFixedPrice = holder.findView<View>(R.id.iv_fixed_price)

            // 优惠券区域
            bindCouponInfo(holder, carType, true)
            // This generic estimate text is written first, and every branch of the when below then
            // sets the final content of the same view.
            val priceSpan = PassengerUtils.createTextBundle(context.getString(R.string.valuate))
            priceSpan.sizeDp(10, context)
            priceSpan.appendText(String.format(Locale.CHINA, "%.02f", carType.discountedFare))
            priceSpan.sizeDp(18, context)
            priceSpan.appendText(context.getString(R.string.t3_yuan))
            priceSpan.sizeDp(10, context)
            priceSpan.applyTo(tvMoneyValue)
            when (carType.priceType) {
                1 -> {
                    ivFixedPrice.visibility = View.GONE
                    // Meter pricing (type 1) shows a fixed by-meter text in bold 14sp instead of
                    // an amount.
                    tvMoneyValue.text = context.getString(R.string.price_by_meter)
                    tvMoneyValue.setTypeface(Typeface.DEFAULT_BOLD)
                    tvMoneyValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                }

                2 -> {
                    ivFixedPrice.visibility = View.GONE
                    val span = PassengerUtils.createTextBundle(context.getString(R.string.valuate))
                    span.sizeDp(10, context)
                    span.appendText(String.format(Locale.CHINA, "%.02f", carType.discountedFare))
                    span.bold()
                    span.sizeDp(18, context)
                    span.appendText(context.getString(R.string.t3_yuan))
                    span.sizeDp(10, context)
                    span.applyTo(tvMoneyValue)
                }

                4 // 区间价
                -> {
                    ivFixedPrice.visibility = View.GONE
                    // Range pricing shows the discounted fare up to rangeFloatUpFare. For example,
                    // 30 and 36.5 give "30.00~36.50".
                    val maxFare = carType.rangeFloatUpFare
                    val range = String.format(Locale.CHINA, "%.02f", carType.discountedFare) +
                            "~" + String.format(Locale.CHINA, "%.02f", maxFare)
                    val rangeSpan = PassengerUtils.createTextBundle(context.getString(R.string.valuate))
                    rangeSpan.sizeDp(10, context)
                    rangeSpan.appendText(range)
                    rangeSpan.sizeDp(14, context)
                    rangeSpan.bold()
                    rangeSpan.appendText(context.getString(R.string.t3_yuan))
                    rangeSpan.sizeDp(10, context)
                    rangeSpan.applyTo(tvMoneyValue)
                }

                5 // 定价
                -> {
                    // Fixed pricing (type 5) is the only case that shows the fixed-price icon, and
                    // its text has no leading valuate label.
                    ivFixedPrice.visibility = View.VISIBLE
                    val fixedSpan = PassengerUtils.createTextBundle(
                        String.format(Locale.CHINA, "%.02f", carType.discountedFare))
                    fixedSpan.sizeDp(18, context)
                    fixedSpan.bold()
                    fixedSpan.appendText(context.getString(R.string.t3_yuan))
                    fixedSpan.sizeDp(10, context)
                    fixedSpan.applyTo(tvMoneyValue)
                }

                else -> {
                    ivFixedPrice.visibility = View.GONE
                    val estimateSpan = PassengerUtils.createTextBundle(context.getString(R.string.valuate))
                    estimateSpan.sizeDp(10, context)
                    estimateSpan.appendText(String.format(Locale.CHINA, "%.02f", carType.discountedFare))
                    estimateSpan.sizeDp(18, context)
                    estimateSpan.bold()
                    estimateSpan.appendText(context.getString(R.string.t3_yuan))
                    estimateSpan.sizeDp(10, context)
                    estimateSpan.applyTo(tvMoneyValue)
                }
            }
        } else {
            // 估价
            holder.findView<View>(R.id.iv_fixed_price).visibility = View.GONE
            // The by-meter tag is hidden explicitly here, and the later bindCouponInfo call with
            // bind false keeps it hidden.
            holder.findView<View>(R.id.tv_bymeter).visibility = View.GONE
            val tvMoneyExpectVlaue = holder.findView<TextView>(R.id.tv_money_expect_value)
            // The estimated fare is shown as discountedFare, formatted with two decimals.
            val amount = carType.discountedFare
            val expectSpan = PassengerUtils.createTextBundle(context.getString(R.string.valuate))
            expectSpan.sizeDp(10, context)
            expectSpan.appendText(String.format(Locale.CHINA, "%.02f", amount))
            expectSpan.bold()
            expectSpan.sizeDp(18, context)
            expectSpan.appendText(context.getString(R.string.t3_yuan))
            expectSpan.sizeDp(10, context)
            expectSpan.applyTo(tvMoneyExpectVlaue)
            // The coupon area is bound after the price, with bind false, so estimate rows never
            // show the by-meter tag.
            bindCouponInfo(holder, carType, false)
        }
    }

}
