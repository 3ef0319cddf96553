/*
 * Shows a full-width popup that lists new-user coupons carried by a serialized ad entity, with a
 * total amount, an optional coin-deduction tip and an accept button. initView relies on onCreate
 * having run first: onCreate reads the entity from the arguments, sets layoutType to the number of
 * coupons and replaces a missing entity with an empty one. initView then sizes the list and header
 * image from layoutType, binds each coupon through an inline adapter, and ties a shadow view to
 * the list's scroll position. Creation, clicks and view teardown send tracking events and notify
 * the optional listener, whose last message is a dismiss event sent from onDestroyView.
 */
package ad.popup

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import f.j.init.AppContext
import app.common.AppCommonUtils
import app.base.dialog.BaseMvpDialogFragment
import app.order.ring.OrderRingUtil
import app.coupon.adapter.BaseListAdapter
import app.ads.callback.DataBinder
import app.ui.text.SpanBuilder
import app.callback2.ServiceRouter
import app.util2.SpanBuilder as HighlightText
import app.util2.PassengerUtils
import app.util2.ViewUtils2
import app.util.CommonHelper
import com.android.track.sdk.TrackDataAPI
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.ads.AdNewDialogFragmentPresenter
import com.briletia.passenger.business.ads.bean.AdReqEntity
import com.briletia.passenger.business.ads.bean.UpgradeCouponEntity
import com.briletia.passenger.business.entity.AdCouponEntity
import com.briletia.passenger.business.view.flex.FlexImageView
import java.util.ArrayList
import app.util2.formatAmount
import app.util2.formatAmountPlain
import app.util2.trackResourceStateClick
import app.util2.trackResourceStateExposure

class NewUserCouponDialog : BaseMvpDialogFragment<AdNewDialogFragmentPresenter>(), View.OnClickListener {
    /**
     * Number of coupons, set in onCreate; it stays 1 when the ad has no coupon list. Above 2 the
     * list gets a fixed height and scrolls, and above 1 the large background is used, so 3 coupons
     * give the tall layout with scrolling.
     */
    var layoutType = 1
    lateinit var bodyImage: FlexImageView
    lateinit var couponList: RecyclerView
    lateinit var shadowView: View
    /**
     * Replaced by an empty entity at the end of onCreate when the arguments carry none, so later
     * code treats it as non-null.
     */
    var coupon: UpgradeCouponEntity? = null
    /**
     * Receives events under the key "new_user": the click action from dismissWithAction with null
     * data, then "dismiss" with the uuid and popup type from onDestroyView.
     */
    var listener: DataBinder<Any?, IntArray?>? = null

    override fun isFullWidth(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_ads_new_layout
    }

    override fun initView() {
        bodyImage = rootView!!.findViewById<FlexImageView>(R.id.img_body)
        val title = rootView!!.findViewById<TextView?>(R.id.tv_title)
        val amount = rootView!!.findViewById<TextView>(R.id.tv_amount)
        val amountDesc = rootView!!.findViewById<TextView>(R.id.tv_amount_desc)
        val accept = rootView!!.findViewById<TextView>(R.id.tv_btn)
        val tCoinTip = rootView!!.findViewById<TextView?>(R.id.t_coin_tips)
        couponList = rootView!!.findViewById<RecyclerView>(R.id.recycler)
        shadowView = rootView!!.findViewById<View>(R.id.view_shadow)

        // Three or more coupons cap the list at a fixed height so it scrolls inside it; otherwise
        // it wraps its content and CouponLayoutManager blocks scrolling.
        if (layoutType > 2) {
            ViewUtils2.setHeight(
                couponList,
                AppCommonUtils.getDimension(R.dimen.aui_dp_140)
            )
        } else {
            ViewUtils2.setHeight(couponList, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        bodyImage.setBackgroundResource(if (layoutType > 1) R.drawable.ic_ads_new_bg else R.drawable.ic_ads_new_bg_mini)
        // The header image ratio is set to 375 divided by h: the large layout gives 375/373, about
        // 1.005, and the mini one 375/292, about 1.284. The layout is requested again so the new
        // ratio takes effect.
        val h = if (layoutType > 1) 373f else 292f
        if (h > 0f) {
            bodyImage.flexHelper!!.ratio = 375f / h
            bodyImage.requestLayout()
        }

        rootView!!.findViewById<View>(R.id.dismiss).setOnClickListener(this)

        val adapter: BaseListAdapter<AdCouponEntity> =
            object : BaseListAdapter<AdCouponEntity>(context!!) {
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): BaseListAdapter.ViewHolder {
                    return BaseListAdapter.ViewHolder(
                        inflater!!.inflate(R.layout.item_ads_new_coupon, parent, false)
                    )
                }

                override fun onBindViewHolder(
                    holder: BaseListAdapter.ViewHolder,
                    position: Int
                ) {
                    // A position outside items yields no item; the cell's texts are then left as
                    // they were and only the bottom margin below is applied.
                    val itemCount = getItemCount()
                    val item = if (position >= 0 && position < itemCount) items!!.get(position) else null
                    if (item != null) {
                        (holder.findView(R.id.tv_name) as TextView?)!!
                            .setText(item.couponName)
                        (holder.findView(R.id.tv_time) as TextView?)!!
                            .setText(
                                getString(
                                    R.string.ads_new_valid_days,
                                    AppCommonUtils.toStringOrEmpty(
                                        item.expiryDay
                                    )
                                )
                            )
                        // The value text depends on couponType: 1 shows the discount string with a
                        // cap from highestMoneyDesc, while 2 and 3 show the yuan string, 3 adding
                        // conditionMoneyDesc. Each case joins the first two parts with a dot, so
                        // parts "8" and "5" for type 1 read 8.5 followed by the discount string.
                        // Any other type leaves both texts empty.
                        var value: CharSequence = ""
                        var valueDesc = ""
                        if (item.couponType == 1) {
                            val parts = item.discountParts!!
                            value =
                                SpanBuilder.of("").append(parts.get(0)).appendSize(28, true)
                                    .append(".").append(parts.get(1))
                                    .append(getString(R.string.discount)).build
                            valueDesc = getString(
                                R.string.most_user_fee_by_coupons,
                                item.highestMoneyDesc
                            )
                        } else if (item.couponType == 2) {
                            val parts = item.couponMoneyParts!!
                            value =
                                SpanBuilder.of("").append(parts.get(0)).appendSize(28, true)
                                    .append(".").append(parts.get(1))
                                    .append(getString(R.string.yuan)).build
                            valueDesc = getString(R.string.limit_coupon)
                        } else if (item.couponType == 3) {
                            val parts = item.couponMoneyParts!!
                            value =
                                SpanBuilder.of("").append(parts.get(0)).appendSize(28, true)
                                    .append(".").append(parts.get(1))
                                    .append(getString(R.string.yuan)).build
                            valueDesc = getString(
                                R.string.highest_limit_coupon,
                                item.conditionMoneyDesc
                            )
                        }
                        (holder.findView(R.id.tv_value) as TextView).setText(value)
                        (holder.findView(R.id.tv_value_desc) as TextView?)!!
                            .setText(valueDesc)

                        // The top-left tag shows only when terminal equals "1"; it is set to GONE
                        // otherwise so a recycled cell loses it.
                        holder.findView(R.id.top_left_tag_tv)!!
                            .setVisibility(
                                if (TextUtils.equals(
                                        item.terminal,
                                        "1"
                                    )
                                ) View.VISIBLE else View.GONE
                            )
                    }
                    // The margin is reset on every bind because recycled views keep their last
                    // value; only the final item drops the dp_8 gap so the list ends flush.
                    if (position == getItemCount() - 1) {
                        ViewUtils2.setBottomMargin(holder.itemView, 0)
                    } else {
                        ViewUtils2.setBottomMargin(
                            holder.itemView,
                            AppCommonUtils.getDimension(R.dimen.dp_8)
                        )
                    }
                }
            }
        couponList.setAdapter(adapter)

        // Scrolling is switched off in the layout manager for two or fewer coupons, matching the
        // wrap-content height set above.
        val layoutManager: CouponLayoutManager = CouponLayoutManager(getActivity())
        layoutManager.scrollEnabled = isScrollEnabled
        couponList.setLayoutManager(layoutManager)
        couponList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Any scroll movement shows the shadow when the list can scroll, including scrolling
            // back up after it was hidden at the bottom.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateShadowVisibility(this@NewUserCouponDialog, this@NewUserCouponDialog.isScrollEnabled)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // When scrolling stops at the end, the shadow is hidden. Offset 200 plus extent
                // 400 against a range of 600 gives 600 >= 600, so it goes away; at offset 150 it
                // stays.
                if (this@NewUserCouponDialog.isScrollEnabled && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val offsetY =
                        recyclerView.computeVerticalScrollOffset()
                    val scrolledY = offsetY + recyclerView.computeVerticalScrollExtent()
                    val totalY = recyclerView.computeVerticalScrollRange()
                    if (scrolledY >= totalY) {
                        updateShadowVisibility(this@NewUserCouponDialog, false)
                    }
                }
            }
        })

        // Exposure event whose code depends on login state; the same pair is sent again when the
        // button is clicked.
        TrackDataAPI.instance().track("01",
            if (ServiceRouter.isLoggedIn()) "0199.004.017.003" else "0199.004.017.001")
        ViewUtils2.setVisible(title, ServiceRouter.isLoggedIn())
        amountDesc.setText(if (ServiceRouter.isLoggedIn()) R.string.ads_new_amount_login else R.string.ads_new_amount_unlogin)
        accept.setText(if (ServiceRouter.isLoggedIn()) R.string.ads_new_btn_detail else R.string.ads_new_btn_accept)
        accept.setOnClickListener(this)

        // The coin tip is shown only when the score detail exists and both its score and deduction
        // amounts are above zero; the deduction string is then colored white inside the tip.
        var hasScoreText = false
        if (coupon != null && coupon!!.getExtensionData() != null) {
            amount.setText(
                PassengerUtils.formatAmountPlain(
                    coupon!!.getExtensionData().getMaxMoney()
                )
            )
            // This local list shadows the RecyclerView field of the same name; a null list leaves
            // the adapter empty.
            val couponList = coupon!!.getExtensionData().getCouponList()
            if (couponList != null) {
                adapter.setItems(couponList)
            }
            val scoreDetail = coupon!!.getExtensionData().getScoreDetail()
            hasScoreText =
                scoreDetail != null && scoreDetail.getScoreAmount() > 0 && scoreDetail.getDeductionAmount() > 0
            if (hasScoreText) {
                val deductionAmount = PassengerUtils.formatAmount(
                    AppCommonUtils.toStringOrEmpty(scoreDetail.getDeductionAmount())
                )
                val deductionStr =
                    AppCommonUtils.getStringFormat(R.string.deduction_amount, deductionAmount)
                val text = AppCommonUtils.getStringFormat(
                    R.string.obtained_t_coin_use_car_deduction,
                    scoreDetail.getScoreAmount(),
                    deductionStr
                )
                HighlightText(text).colorStrings(
                    AppCommonUtils.getAppColor(R.color.white),
                    deductionStr
                ).applyTo(tCoinTip)
            }
        }
        ViewUtils2.setVisible(tCoinTip, hasScoreText)
        // Button margins: with the coin tip, top dp_8 and bottom dp_22 for three or more coupons
        // or dp_18 otherwise; without it, dp_10 and dp_32 for three or more, else dp_8 and dp_28.
        var marginTop = AppCommonUtils.getDimension(R.dimen.dp_8)
        var marginBottom: Int
        if (hasScoreText) {
            marginBottom =
                if (layoutType > 2)
                    AppCommonUtils.getDimension(R.dimen.dp_22)
                else AppCommonUtils.getDimension(R.dimen.dp_18)
        } else if (layoutType > 2) {
            marginTop = AppCommonUtils.getDimension(R.dimen.dp_10)
            marginBottom = AppCommonUtils.getDimension(R.dimen.dp_32)
        } else {
            marginBottom = AppCommonUtils.getDimension(R.dimen.dp_28)
        }
        ViewUtils2.setVerticalMargins(accept, marginTop, marginBottom)

        // The dialog may not exist yet, so the key listener is attached only when it does.
        if (getDialog() != null) {
            getDialog()!!.setOnKeyListener(ExitBackKeyListener(this))
        }
    }

    /**
     * True for three or more coupons; read by the layout manager setup and the scroll listener.
     */
    val isScrollEnabled: Boolean
        get() = layoutType > 2

    /**
     * Returns the ad's own link when it is non-empty, else the default built by CommonHelper; the
     * default is also used when the coupon or its extension data is missing.
     */
    val jumpUrl: String
        get() {
            // fallback link when the ad carries none
            val defaultUrl = CommonHelper.appendValueAndString(StringBuilder(), "coupon")
            if (coupon == null || coupon!!.getExtensionData() == null) return defaultUrl
            val extensionData = coupon!!.getExtensionData()
            if (AppCommonUtils.isNotEmptyString(extensionData.getJumpLinkUrl())) {
                return extensionData.getJumpLinkUrl()
            }
            return defaultUrl
        }

    override fun onClick(v: View?) {
        // Close tracks "1" or "0" for the login state and reports "close" before dismissing.
        if (v!!.id == R.id.dismiss) {
            TrackDataAPI.instance().track(
                "02",
                "0199.004.017.002",
                if (ServiceRouter.isLoggedIn()) "1" else "0"
            )
            dismissWithAction("close")
        } else if (v.id == R.id.tv_btn) {
            TrackDataAPI.instance().track(
                "02",
                if (ServiceRouter.isLoggedIn()) "0199.004.017.003" else "0199.004.017.001"
            )
            // The click record carries the jump link only for a logged-in user.
            PassengerUtils.trackResourceStateClick(
                "用车首页",
                "弹窗",
                if (coupon == null) "" else coupon!!.getUuid(),
                "新人弹窗",
                1,
                if (ServiceRouter.isLoggedIn()) jumpUrl else ""
            )
            // Dismisses before routing, so the listener gets "button" in both branches; a
            // logged-out user is sent to the login check and no link is opened.
            dismissWithAction("button")
            if (!ServiceRouter.isLoggedIn()) {
                ServiceRouter.checkLoginState(null)
                return
            }

            // The link opens only when the stored strategy value is 0, which is also the default
            // when nothing is stored; any other value dismisses without navigating.
            val sp = AppContext.get()
                .getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
            val abStrategy = sp.getInt("Int-" + "new_user_ABStrategy", 0)
            if (abStrategy == 0) {
                AppCommonUtils.openDeepLink(activity, jumpUrl)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = getArguments()
        if (bundle != null) {
            // layoutType follows the list size, so an empty list gives 0 and the mini layout
            // without scrolling.
            coupon = bundle.getSerializable("_extra_ad") as UpgradeCouponEntity?
            if (coupon != null && coupon!!.getExtensionData() != null) {
                coupon!!.getExtensionData().getCouponList()?.let {
                    layoutType = it.size
                }
            }
        }
        // From here on coupon is not null, which the coupon!! reads in onDestroyView rely on.
        if (coupon == null) coupon = UpgradeCouponEntity()

        // Exposure is recorded once per creation with jumpUrl, which is the default link when the
        // ad has none.
        PassengerUtils.trackResourceStateExposure(
            "用车首页",
            "弹窗",
            if (coupon == null) "" else coupon!!.getUuid(),
            "新人弹窗",
            1,
            jumpUrl
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Sends the final "dismiss" event with one AdReqEntity holding the uuid and popup type,
        // then drops the listener so no further events reach it, and clears the order ring
        // notified flags.
        val data = ArrayList<AdReqEntity?>()
        data.add(AdReqEntity(coupon!!.getUuid(), coupon!!.getPopupType()))
        if (listener != null) {
            listener!!.onBindData("new_user", "dismiss", data)
        }
        listener = null
        OrderRingUtil.clearNotifiedFlags(AppContext.get())
    }

    /**
     * Notifies the listener with the action and null data first; dismissing later leads to
     * onDestroyView sending "dismiss", so a listener sees two events per close.
     */
    fun dismissWithAction(action: String?) {
        if (listener != null) listener!!.onBindData("new_user", action, null)
        dismiss()
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun checkScrollEnabled(this_: NewUserCouponDialog): Boolean {
            return this_.isScrollEnabled
        }

        @JvmStatic
        fun updateShadowVisibility(this_: NewUserCouponDialog, scrollable: Boolean) {
            ViewUtils2.setVisible(this_.shadowView, scrollable)
        }
    }

    /**
     * Vertical linear layout manager whose scrolling can be turned off: canScrollVertically
     * returns false while scrollEnabled is false, so the list ignores drags but still lays out its
     * items.
     */
    class CouponLayoutManager(context: Context?) :
        LinearLayoutManager(context) {
        var scrollEnabled = true

        init {
            setOrientation(RecyclerView.VERTICAL)
        }

        override fun canScrollVertically(): Boolean {
            return scrollEnabled && super.canScrollVertically()
        }
    }
}
