/*
 * Shows a bubble with one of three faces chosen from a list of fare entries: a banner for a type
 * keyed by priority (free card or must-arrive), a coupon rush-buy banner, or nothing. The init
 * block inflates the layout, caches the child views and fills per-type maps of icon, background
 * and text. updateBubbleState reads shared data from ExpressCallHelper and picks currentPriority.
 * It then fills the texts, switches backgrounds through loadBackground, toggles the inner layouts
 * through showFreeCardLayout, and returns a code for how visibility changed. Click handling and
 * outline clipping are handed to helper classes that receive this view.
 */
package com.briletia.passenger.module.valuation.home.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.android.track.sdk.TrackDataAPI
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.baselib.data.entity.CarDimensionFaresEntity
import com.briletia.passenger.baselib.data.entity.CouponAccountEntity
import com.briletia.passenger.module.valuation.R
import app.common.AppCommonUtils
import app.log.logDefault
import app.ui.animation.ExpressCallHelper
import app.util2.SpanBuilder
import app.util2.StringUtils
import app.util2.ViewUtils2
import app.valuation.home.click.RushBuyBubbleClickListener
import app.valuation.home.click.RushBuyOutlineProvider

/**
 * @Description: 券包/权益等抢购气泡
 *
 */
class RushBuyBubbleTicketView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var rootLayout: View
    private lateinit var rushBuyLayout: View
    private lateinit var freeCardLayout: View

    lateinit var descTv: TextView
    private lateinit var freeCardTips: TextView
    private lateinit var freeCardDescTv: TextView
    private lateinit var freeCardMemberBg: View
    /**
     * Captured at init so that a later non-must-arrive update can undo the must-arrive text
     * colour.
     */
    private lateinit var freeCardDescDefaultColors: ColorStateList
    /**
     * Keyed by UI type, and only FREE_TICKET_UI_TYPE and MUST_ARRIVE_UI_TYPE are ever put, so
     * every lookup with !! needs one of those two keys; the same holds for the three maps below.
     */
    private var iconResMap: HashMap<Int, Int> = hashMapOf()
    private var bgResMap: HashMap<Int, Int> = hashMapOf()
    /**
     * The must-arrive entry may be replaced in updateBubbleState by server text and is not put
     * back afterwards.
     */
    private var contentTextMap: HashMap<Int, String> = hashMapOf()
    private var tipsTextMap: HashMap<Int, String> = hashMapOf()
    /**
     * Reset to DEFAULT_TYPE at the start of each updateBubbleState and raised to the highest
     * matching type; it is public, so other code can read the chosen type.
     */
    var currentPriority = DEFAULT_TYPE
    /**
     * Recomputed only when superCommonData is non-null; otherwise the keys from an earlier update
     * stay in use.
     */
    private var mustArriveCards: List<String>? = mutableListOf()

    /**
     * Set only when the coupon banner is shown, and passed to tracking in setRushBubbleText.
     */
    var openUrl: String? = null

    /**
     * The type numbers also act as priorities, and a larger number wins: 10 beats 5, which beats
     * -1.
     */
    companion object {
        const val DEFAULT_TYPE = -1
        private const val FREE_TICKET_UI_TYPE = 10
        private const val MUST_ARRIVE_UI_TYPE = 5
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        logDefault("RushBuyBubbleTicketView", "initView")

        val rootView =
            LayoutInflater.from(context).inflate(R.layout.rush_buy_bubble_ticket_layout, this)
        // The outline provider together with clipToOutline clips the background and the children
        // to the shape that the provider computes for this view.
        rootLayout = rootView.findViewById<View>(R.id.root_layout)
            .apply {
                outlineProvider = RushBuyOutlineProvider(this@RushBuyBubbleTicketView)
                clipToOutline = true
            }
        descTv = rootView.findViewById<TextView>(R.id.rush_buy_desc_tv)
        rushBuyLayout = rootView.findViewById<View>(R.id.rush_buy_layout)
        freeCardLayout = rootView.findViewById<View>(R.id.free_card_layout)
        freeCardTips = rootView.findViewById<TextView>(R.id.free_card_tips)
        freeCardDescTv = rootView.findViewById<TextView>(R.id.free_card_desc_tv)
        freeCardDescDefaultColors = freeCardDescTv.textColors
        freeCardMemberBg = rootView.findViewById<View>(R.id.free_card_member_bg)
        // Before any data arrives the default background is used; DEFAULT_TYPE skips the bgResMap
        // lookup.
        loadBackground(DEFAULT_TYPE)
        rootLayout.setOnClickListener(RushBuyBubbleClickListener(this, context))

        context?.let {
            iconResMap[FREE_TICKET_UI_TYPE] = R.drawable.icon_free
            bgResMap[FREE_TICKET_UI_TYPE] = R.drawable.bg_free_card
            contentTextMap[FREE_TICKET_UI_TYPE] =
                it.getString(R.string.free_card_content)
            tipsTextMap[FREE_TICKET_UI_TYPE] = it.getString(R.string.free_card_tips)
            //逾期必达
            iconResMap[MUST_ARRIVE_UI_TYPE] = R.drawable.icon_must_arrive
            bgResMap[MUST_ARRIVE_UI_TYPE] = R.drawable.bg_must_arrive
            contentTextMap[MUST_ARRIVE_UI_TYPE] =
                it.getString(R.string.must_arrive_content)
            tipsTextMap[MUST_ARRIVE_UI_TYPE] =
                it.getString(R.string.must_arrive_tips)
        }
    }

    /**
     * 处理气泡展示的逻辑
     * @return 1:表示从不显示到显示，2：表示从显示到不显示，3：表示显示状态未变化
     */
    fun updateBubbleState(list: MutableList<CarDimensionFaresEntity?>?, needShow2AlertPopup: Boolean): Int {
        currentPriority = DEFAULT_TYPE
        val commonData = ExpressCallHelper.superCommonData
        if (commonData != null) {
            // Must-arrive keys are derived from the shared card data and the current list, so the
            // loop below can match entries by car type key.
            mustArriveCards =
                ExpressCallHelper.collectMustArriveKeys(commonData.mustArriveCard, list)
            if (commonData.mustArriveTxt != null) {
                val tips = commonData.mustArriveTxt.desc
                if (AppCommonUtils.isNotEmptyString(tips)) {
                    // Only a non-empty server description overrides the text from resources.
                    contentTextMap[MUST_ARRIVE_UI_TYPE] = tips!!
                }
            }
        }

        var showExpressRushBuyDataFlag = false
        var showExpressRushBuyData: CouponAccountEntity? = null
        if (AppCommonUtils.isNotEmptyCollection(list)) {
            // Each chosen entry is tested in order: in fullNameMap gives type 10, else in the
            // must-arrive keys gives 5, else its coupon is considered. Example: chosen A has a
            // valid coupon and chosen B is in fullNameMap; the coupon flag is set at A, but B
            // raises the priority to 10, and the priority branch is checked first below.
            list?.forEach {
                if (it?.isChoosed() == true) {
                    //取最高优先级：10 > 5，都未命中时才取优惠券文案
                    if (ExpressCallHelper.fullNameMap
                            ?.containsKey(ExpressCallHelper.buildCarTypeKey(it)) == true
                    ) {
                        // Comparing before assigning keeps the maximum, so a later must-arrive
                        // entry cannot lower a 10 to 5.
                        if (currentPriority < FREE_TICKET_UI_TYPE)
                            currentPriority = FREE_TICKET_UI_TYPE
                    } else if (ExpressCallHelper.superCommonData != null
                        && mustArriveCards?.contains(ExpressCallHelper.buildCarTypeKey(it)) == true
                    ) {
                        if (currentPriority < MUST_ARRIVE_UI_TYPE)
                            currentPriority = MUST_ARRIVE_UI_TYPE
                    } else if (!showExpressRushBuyDataFlag && currentPriority == DEFAULT_TYPE) {
                        // A coupon counts only when both desc and openUrl are non-empty, and only
                        // the first such chosen entry is kept.
                        showExpressRushBuyDataFlag = it.bestCoupon != null
                                && AppCommonUtils.isNotEmptyString(it.bestCoupon!!.desc)
                                && AppCommonUtils.isNotEmptyString(it.bestCoupon!!.openUrl)
                        if (showExpressRushBuyDataFlag) {
                            showExpressRushBuyData = it.bestCoupon
                        }
                    }
                }
            }
        }

        // This is the visibility before the update; it is compared with the new state at the end
        // to build the return code.
        val visibleState = getRushBuyBubbleVisibility()
        if (currentPriority != DEFAULT_TYPE) {
            logDefault("RushBuyBubbleTicketView", "setExpress interset, visible")
            loadBackground(currentPriority)
            // Inside run, this@run is the chosen priority and is used as the key into the maps.
            currentPriority.takeIf { it != DEFAULT_TYPE }?.run {
                freeCardTips?.apply {
                    if (context != null) {
                        // The tips template gets the full names of the chosen entries that are in
                        // fullNameMap, joined by "、", e.g. names X and Y become "X、Y". For type 5
                        // no chosen entry can be in fullNameMap, or the type would be 10, so the
                        // argument is empty.
                        this.text = String.format(
                            tipsTextMap[this@run]!!,
                            StringBuilder()
                                .apply {
                                    if (AppCommonUtils.isNotEmptyCollection(list)) {
                                        list?.forEach {
                                            if (it?.isChoosed() == true && ExpressCallHelper.fullNameMap
                                                    .containsKey(ExpressCallHelper.buildCarTypeKey(it))
                                            ) {
                                                if (AppCommonUtils.isEmptyObject(this)) {
                                                    append(it.fullName)
                                                } else {
                                                    append("、")
                                                    append(it.fullName)
                                                }
                                            }
                                        }
                                    }
                                }
                                .toString()
                        )
                    }
                }
                freeCardDescTv?.apply {
                    if (context != null) {
                        this.text = contentTextMap[this@run]
                        if (this@run == MUST_ARRIVE_UI_TYPE) {
                            // The dark text color is set only for must-arrive. Other types get
                            // the layout's original color back.
                            this.setTextColor(Color.parseColor("#070C1F"))
                        } else {
                            this.setTextColor(freeCardDescDefaultColors)
                        }
                    }
                }
            }

            rootLayout?.visibility = View.VISIBLE
            currentPriority.takeIf { it != DEFAULT_TYPE }?.run {
                freeCardMemberBg.apply {
                    if (context != null) {
                        // The icon for the chosen type is set as the background of the member
                        // view.
                        background = context.getDrawable(iconResMap[this@run]!!)
                    }
                }
            }
            showFreeCardLayout(true)
        } else if (showExpressRushBuyDataFlag && showExpressRushBuyData != null) {
            // Resets the background, because an earlier update may have loaded a type-specific
            // one.
            loadBackground(DEFAULT_TYPE)
            logDefault("RushBuyBubbleTicketView", "setExpressRushBuyData, visible")
            rootLayout?.visibility = View.VISIBLE
            showFreeCardLayout(false)
            openUrl = showExpressRushBuyData?.openUrl
            // desc was checked as non-empty when this coupon was picked.
            setRushBubbleText(showExpressRushBuyData!!.desc)

            // The exposure event fires on every update that takes this branch, not only when the
            // bubble turns visible.
            SensorAnalyticsAPI.getInstance().trackCouponSku("C_CouponPackageExposure",
                    "确认用车页",
                    showExpressRushBuyData?.desc,
                    ""
            )
        } else {
            // If the bubble was visible and the caller wants the alert popup, the method returns 2
            // at once and leaves the bubble showing.
            if (visibleState && needShow2AlertPopup) {
                return 2
            } else {
                rootLayout?.visibility = View.GONE
            }
        }
        // Return codes: 1 means hidden to shown, 2 means shown to hidden, 3 means unchanged.
        if (!visibleState && getRushBuyBubbleVisibility()) {
            return 1
        }
        if (visibleState && !getRushBuyBubbleVisibility()) {
            return 2
        }
        //3表示显示状态未变化
        return 3
    }

    fun loadBackground(type: Int) {
        val context = context ?: return
        // The height is fixed at 40dp converted to pixels, the width keeps the original size, and
        // the image is centre-cropped.
        val requestOptions = RequestOptions()
            .override(Target.SIZE_ORIGINAL, AppCommonUtils.dpToPx(40f))
            .centerCrop()

        // The default type uses this drawable. Any other type must be a key in bgResMap, and its
        // drawable is also set directly on freeCardLayout.
        @DrawableRes var resId = R.drawable.bg_red_advertising
        if (type == DEFAULT_TYPE) {
        } else {
            resId = bgResMap[type]!!
            freeCardLayout.setBackgroundResource(resId)
        }

        // Glide loads the image asynchronously into a custom target. The result becomes the root
        // background and is set to null when Glide clears the target.
        Glide.with(context)
            .load(AppCommonUtils.getDrawable(resId))
            .apply(requestOptions)
            .into(object : CustomTarget<Drawable>(
                Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    rootLayout.background = resource
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    rootLayout?.background = null
                }
            })
    }

    /**
     * Exactly one of the two inner layouts is visible after this call.
     */
    fun showFreeCardLayout(isFree: Boolean) {
        rushBuyLayout.visibility = if (!isFree) View.VISIBLE else View.GONE
        freeCardLayout.visibility = if (!isFree) View.GONE else View.VISIBLE
    }

    fun getRushBuyBubbleVisibility(): Boolean {
        return ViewUtils2.isVisible(rootLayout)
    }

    fun setRushBuyBubbleVisibility(visibility: Int) {
        rootLayout?.visibility = visibility
    }

    /**
     * The tracking call sends openUrl, so openUrl must be assigned first, as updateBubbleState
     * does. The ranges returned by StringUtils.findNumbers are coloured, and the spans are then
     * applied to descTv.
     */
    private fun setRushBubbleText(desc: String) {
        TrackDataAPI.instance()
            .track("01", "0199.006.001.008", openUrl)
        val finds = StringUtils.findNumbers(desc)
        val spanBuilder = SpanBuilder(desc)
        spanBuilder.colorList(AppCommonUtils.getAppColor(R.color.color_FFF4CD), finds)
        spanBuilder.applyTo(descTv)
    }
}
