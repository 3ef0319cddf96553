/*
 * Builds and drives a home-screen trip card: a RelativeLayout that inflates one layout into
 * itself, binds its child views in init, and then exposes setters that the host calls with login
 * state, notices, coupon, origin, destination, common and recommended addresses, and business
 * types. Taps on the card's regions are routed into a single CardClickListener as an action string
 * plus an optional payload, and click tracking is sent either way. State shared across calls
 * includes the cached background size, the current origin address and its character limit, and the
 * image request kept in each notice icon's tag. setSelected re-applies every themed color and
 * drawable. fitOriginAddress recomputes the origin character limit after layout and re-renders the
 * address whenever that limit changes.
 */
package com.briletia.passenger.module.entrance.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.track.sdk.TrackDataAPI
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.baselib.data.entity.HomeNoticeEntity
import com.briletia.passenger.module.entrance.R
import com.briletia.passenger.module.entrance.data.HomeCouponEntity
import com.briletia.passenger.module.entrance.data.HomeInfoEntity
import com.briletia.passenger.service.entity.AddressEntity
import app.address.model.ItemInfo
import app.common.AppCommonUtils
import app.callback2.ServiceRouter
import app.entrance.view.adapter.BaseListAdapter
import app.entrance.view.adapter.BizTypeAdapter
import app.entrance.view.adapter.GridDividerDecoration
import app.entrance.view.adapter.HomeCardEditClick
import app.entrance.view.adapter.HomeCardTagClick
import app.log.logDefault
import app.util2.SpanTextBuilder
import app.util2.PassengerUtils
import app.util2.SpanBuilder
import app.util2.trackAnnouncementClick
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import java.util.ArrayList
import java.util.regex.Pattern

/**
 * All lateinit views are assigned in the init block at the bottom of the class body. That block
 * calls fitOriginAddress and setNoticeInfo only after every binding, because both read views bound
 * there.
 */
class HomeCardView(context: Context, attributeSet: AttributeSet) :
    RelativeLayout(context, attributeSet) {

    //起点前缀、后缀
    private lateinit var originPrefix: String
    private lateinit var originSuffix: String

    //登录
    private lateinit var loginHeadView: View

    private lateinit var loginHeadImg: ImageView
    lateinit var loginHeadTitle: TextView
    lateinit var remainTimeText: TextView
    lateinit var headMoreImg: ImageView
    lateinit var loginHeadContent: TextView
    lateinit var loginButton: Button
    private lateinit var headLayout: View

    //任务最新动态
    private lateinit var noticeSwiper: SwiperView

    //优惠券
    private lateinit var couponTipView: View
    private lateinit var couponText: TextView
    private lateinit var couponGifImg: ImageView
    private lateinit var specialRightImg: ImageView
    private lateinit var cardLayout: View
    private lateinit var originDotImg: ImageView
    private lateinit var originAddressView: View
    private lateinit var originAddressText: TextView
    private lateinit var originSubtitleText: TextView
    private lateinit var destEnterView: View
    private lateinit var destDotImg: ImageView
    private lateinit var destAddressText: TextView
    private lateinit var nextText: TextView

    //推荐目的地
    private lateinit var recommendSwiper: SwiperView

    //常用地址
    private lateinit var companyLayout: View
    private lateinit var dividerView: View
    private lateinit var homeIconImg: ImageView
    private lateinit var homeAddressText: TextView
    private lateinit var homeAddressLayout: View
    private lateinit var companyIconImg: ImageView
    private lateinit var companyAddressText: TextView
    private lateinit var companyAddressLayout: View

    //业务类型
    private lateinit var bizRecycler: RecyclerView
    var bizAdapter: BaseListAdapter<ItemInfo>? = null

    /**
     * Upper bound on origin address characters before truncation. It starts at 12 and is later
     * replaced by fitOriginAddress with a width-based value that is always greater than 5.
     */
    private var originMaxChars = 12
    /**
     * Last origin passed to setOriginAddress, kept so a width or selection change can re-render
     * it. The initial sentinel value makes setOriginAddress show the default origin text instead
     * of an address.
     */
    var originAddress: String? = "origin_def"
        private set
    var originSubtitle: String? = null
        private set
    /**
     * Background size cache. A value of 0 or below means not computed yet, so getTargetWidth and
     * getTargetHeight measure again on the next call.
     */
    private var targetWidth = 0
    private var targetHeight = 0
    /**
     * Set to false when attached and to true after detaching. fitOriginAddress's posted block
     * returns early while it is true.
     */
    var isAttachFlag = false
        private set
    private var cardClickListener: CardClickListener? = null
    /**
     * One listener shared by the origin, destination, coupon tip, next and home/company address
     * views, mapping the clicked view id to an action string. Origin, destination, coupon and next
     * pass this card's own tag as payload; home and company pass the AddressEntity stored on their
     * layout by updateCommonAddresses.
     */
    private val sharedClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            var listener = cardClickListener
            // With no listener registered, the click is still tracked but no action is sent.
            if (listener == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            when (v.id) {
                R.id.layout_origin_address -> listener.onCardAction("origin", tag)
                R.id.ll_dest_enter -> listener.onCardAction("dest", tag)
                R.id.layout_ent_address_home -> listener.onCardAction("home", v.getTag(R.id.common_addr_home))
                R.id.layout_ent_address_company -> listener.onCardAction("company", v.getTag(R.id.common_addr_company))
                R.id.rl_coupon_tip -> listener.onCardAction("coupon", tag)
                R.id.tv_next -> listener.onCardAction("next", tag)
                else -> {
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * Height for the background image is the card height minus dp_26. For example, a 400 px card
     * with dp_26 at 78 px gives 322. An unlaid-out card is measured unconstrained instead. A
     * result of 0 or below is not treated as cached, so it is recomputed on the next call, and
     * loadCardBackground skips loading meanwhile.
     */
    private fun getTargetHeight(): Int {
        if (targetHeight <= 0) {
            var height = cardLayout.height
            if (height <= 0) {
                cardLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                height = cardLayout.measuredHeight
            }
            targetHeight = height - AppCommonUtils.getDimension(R.dimen.dp_26)
        }
        return targetHeight
    }

    /**
     * Width for the background image, taken from the laid-out card or from an unconstrained
     * measure. It is cached once positive.
     */
    private fun getTargetWidth(): Int {
        if (targetWidth <= 0) {
            var width = cardLayout.width
            if (width <= 0) {
                cardLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                width = cardLayout.measuredWidth
            }
            targetWidth = width
        }
        return targetWidth
    }

    private fun setOriginSubTitle(title: String?) {
        if (TextUtils.isEmpty(title)) {
            originSubtitleText.visibility = View.GONE
        } else {
            originSubtitleText.visibility = View.VISIBLE
            originSubtitleText.text = title
        }
    }

    /**
     * Applies a drawable resource as background. A null view or a null drawable leaves the current
     * background unchanged.
     */
    fun setBackgroundRes(view: View?, resId: Int) {
        val resource = resources?.getDrawable(resId)
        if (view != null && resource != null) {
            view.background = resource
        }
    }

    fun setImageRes(view: ImageView?, resId: Int) {
        val resource = resources?.getDrawable(resId)
        if (view != null && resource != null) {
            view.setImageDrawable(resource)
        }
    }

    /**
     * A resolved color of 0 is treated as missing and skipped, so a fully transparent color
     * resource is never applied through this helper.
     */
    fun setTextColorRes(view: TextView?, resId: Int) {
        val color = getColorRes(resId)
        if (view != null && color != 0) {
            view.setTextColor(color)
        }
    }

    /**
     * Returns 0 when resources are unavailable; setTextColorRes relies on that value as its
     * no-color signal.
     */
    fun getColorRes(resId: Int): Int {
        return resources?.getColor(resId) ?: 0
    }

    /**
     * Returns an empty string when resources are unavailable, which the background and icon
     * failure handlers treat as no configured URL.
     */
    fun getStringRes(resId: Int): String {
        return resources?.getString(resId) ?: ""
    }

    override fun onAttachedToWindow() {
        isAttachFlag = false
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        isAttachFlag = true
        super.onDetachedFromWindow()
    }

    /**
     * Loads the remote card background into cardLayout, center-cropped with rounded corners and
     * sized to the cached target size. Nothing loads until the card has a positive width and
     * height. On failure the URL resource is read again: if it is empty or unchanged the local
     * drawable is used, otherwise the whole load restarts with the new URL. The retry therefore
     * repeats only while the configured URL keeps changing between attempts.
     */
    fun loadCardBackground() {
        val targetWidth = getTargetWidth()
        val targetHeight = getTargetHeight()
        logDefault("HomeCardView", "targetWidth:$targetWidth, targetHeight:$targetHeight")
        if (targetWidth <= 0 || targetHeight <= 0) {
            return
        }

        val url = getStringRes(R.string.rm_rids_card_bg_img_url)
        // The URL is resolved from a string resource at call time and captured here, so the
        // failure handler can compare it with the value read later.
        Glide.with(context).load(url)
            .override(targetWidth, targetHeight)
            .centerCrop()
            .transform(
                RoundedCornersTransformation(
                    AppCommonUtils.getDimension(R.dimen.dp_12),
                    0,
                    RoundedCornersTransformation.CornerType.ALL
                )
            )
            .into(object : CustomTarget<Drawable>(Int.MIN_VALUE, Int.MIN_VALUE) {
                // Int.MIN_VALUE is Glide's original-size marker, so this target adds no size limit
                // of its own and the override above decides the decoded size. When Glide clears
                // the request, the local background drawable is restored.
                override fun onLoadCleared(fallbackDrawable: Drawable?) {
                    cardLayout?.setBackgroundResource(R.drawable.rm_rids_card_bg)
                }

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    cardLayout.background = resource
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // 地址配置已变化时用新地址重新加载，否则使用本地默认背景
                    val realUrl = getStringRes(R.string.rm_rids_card_bg_img_url)
                    if (TextUtils.isEmpty(realUrl) || realUrl == url) {
                        cardLayout.setBackgroundResource(R.drawable.rm_rids_card_bg)
                        return
                    }
                    logDefault("HomeCardView", "imgUrl:$url, realImgUrl:$realUrl")
                    loadCardBackground()
                }
            })
    }

    /**
     * Loads the login icon from a URL string resource into loginHeadImg's background. The last
     * requested URL is kept in the view's tag, and a case-insensitive match skips the reload;
     * before the first load the tag renders as the text null. On failure it falls back to the
     * local drawable, or retries with the new URL if the resource has changed since the request.
     */
    fun loadLoginIcon() {
        val imgUrl = resources.getString(R.string.rm_rids_guide_login_icon_url)
        if ("${loginHeadImg.tag}".equals(imgUrl, ignoreCase = true)) {
            return
        }
        // The tag is set before loading starts, so a repeated call while the load is in flight is
        // also skipped.
        loginHeadImg.tag = imgUrl

        Glide.with(context).load(imgUrl)
            .into(object : CustomTarget<Drawable>(Int.MIN_VALUE, Int.MIN_VALUE) {
                override fun onLoadCleared(fallbackDrawable: Drawable?) {
                    loginHeadImg?.setBackgroundResource(R.drawable.img_card_login)
                }

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    loginHeadImg.background = resource
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    val realUrl = resources.getString(R.string.rm_rids_guide_login_icon_url)
                    if (TextUtils.isEmpty(realUrl) || realUrl == imgUrl) {
                        loginHeadImg.setBackgroundResource(R.drawable.img_card_login)
                        return
                    }
                    logDefault("HomeCardView", "imgUrl:$imgUrl, realImgUrl:$realUrl")
                    loadLoginIcon()
                }
            })
    }

    /**
     * Computes how many origin characters fit and re-renders the address when that count changes.
     * It runs in a post so the view has its laid-out width. The count is the available width minus
     * the first reference string's width, divided by the second reference string's width, measured
     * with the address text's paint. For example, a 600 px view with dp_24 at 72 px leaves 528;
     * with reference widths 128 and 40 that gives (528-128)/40 = 10.
     */
    fun fitOriginAddress() {
        originAddressView?.post {
            if (isAttachFlag) return@post
            val maxWidth =
                originAddressView.width - resources.getDimensionPixelSize(R.dimen.dp_24)
            val maxChars = ((maxWidth - Layout.getDesiredWidth(
                getStringRes(R.string.en_address_origin_ref1),
                originAddressText.paint
            ))
                    /
                    Layout.getDesiredWidth(
                        getStringRes(R.string.en_address_origin_ref2),
                        originAddressText.paint
                    )).toInt()
            // Counts of 5 or less, such as the negative result from a zero width, are ignored. An
            // unchanged count skips the re-render.
            if (maxChars > 5 && originMaxChars != maxChars) {
                originMaxChars = maxChars
                setOriginAddress(originAddress, originSubtitle)
            }
            logDefault("HomeCardView", "setOriginAddress.maxWidth  $maxWidth, $maxChars")
        }
    }

    /**
     * 1.设置公司和家中地址
     * 2.返回常用地址区域的可见性是否发生变化
     */
    fun updateCommonAddresses(home: AddressEntity?, company: AddressEntity?): Boolean {
        // Visibility is read before any change so the return value reports a real transition. For
        // example, GONE before and only a home address now gives VISIBLE and returns true.
        val preVisibility: Int = companyLayout.visibility

        var addressCount = 0
        // A home address counts only when its title is non-empty. The entity is stored in the
        // layout's tag so sharedClickListener can pass it on.
        if (home != null && !TextUtils.isEmpty(home.addressTitle)) {
            homeAddressText.text = home.addressTitle
            homeAddressLayout.setTag(R.id.common_addr_home, home)
            // The exposure event fires only on a GONE-to-VISIBLE change, not on every refresh
            // while the entry stays shown.
            if (homeAddressLayout.visibility == View.GONE) {
                TrackDataAPI.instance().track("01", "0199.004.005.019")
            }
            homeAddressLayout.visibility = View.VISIBLE
            addressCount++
        } else {
            homeAddressLayout.visibility = View.GONE
        }
        if (company != null && !TextUtils.isEmpty(company.addressTitle)) {
            companyAddressText.text = company.addressTitle
            companyAddressLayout.setTag(
                R.id.common_addr_company,
                company
            )
            if (companyAddressLayout.visibility == GONE) {
                TrackDataAPI.instance().track("01", "0199.004.005.020")
            }
            companyAddressLayout.visibility = View.VISIBLE
            addressCount++
        } else {
            companyAddressLayout.visibility = View.GONE
        }
        // The divider between the two entries shows only when both are present.
        dividerView.visibility = if (addressCount == 2) View.VISIBLE else View.GONE
        val afterVisibility = if (addressCount > 0) VISIBLE else GONE
        companyLayout.visibility = afterVisibility
        return preVisibility != afterVisibility
    }

    /**
     * Rebuilds the grid with one span per item, so all items sit in a single row. An empty or null
     * list falls back to one span, because GridLayoutManager rejects a span count below 1.
     * Scrolling is disabled in both directions, and the list hides when empty.
     */
    fun setBizType(items: List<ItemInfo>?) {
        val count = items?.size ?: 0
        bizRecycler.layoutManager = object:GridLayoutManager(context, if (count > 0) count else 1){
            override fun canScrollHorizontally() = false
            override fun canScrollVertically() = false
        }
        // bizAdapter is a public var; if it is null the items are not applied, but the layout
        // manager and visibility still update.
        bizAdapter?.apply{
            updateItems(items)
        }
        bizRecycler.visibility = if (count > 0)  View.VISIBLE  else View.GONE
    }

    /**
     * Chooses one of three coupon states. An image URL gives an image banner; a non-empty message
     * template together with key1 gives a formatted text tip; otherwise the tip is hidden. Each
     * branch calls fitOriginAddress afterwards, so the origin character limit is measured again
     * after the coupon area changes.
     */
    fun setCouponInfo(couponInfo: HomeCouponEntity?) {
        if (couponInfo != null && !TextUtils.isEmpty(couponInfo.image)) {
            couponTipView.visibility = View.VISIBLE
            couponGifImg.visibility = View.GONE
            couponText.visibility = View.GONE
            specialRightImg.visibility = View.VISIBLE
            AppCommonUtils.loadImageDefault(context, couponInfo.image, specialRightImg)
            fitOriginAddress()
        } else if (couponInfo?.mapMsg != null && !TextUtils.isEmpty(couponInfo.mapMsg.msg)
            && !TextUtils.isEmpty(couponInfo.mapMsg.key1)
        ) {
            // Without the animated image, the text gets 7 dp padding on both sides; with it, the
            // left padding grows to 18 dp.
            if (TextUtils.isEmpty(couponInfo.beginCouponImage)) {
                couponGifImg.visibility = View.GONE
                couponText.setPadding(
                    AppCommonUtils.dpToPx(7f),
                    0,
                    AppCommonUtils.dpToPx(7f),
                    AppCommonUtils.dpToPx(4f)
                )
            } else {
                couponGifImg.visibility = View.VISIBLE
                Glide.with(context).load(couponInfo.beginCouponImage)
                    .into(couponGifImg)
                couponText.setPadding(
                    AppCommonUtils.dpToPx(18f),
                    0,
                    AppCommonUtils.dpToPx(7f),
                    AppCommonUtils.dpToPx(4f)
                )
            }
            // The view's tag works as a once-only flag. The first time the text tip is shown, the
            // exposure event is sent and the tag stays set, so later calls do not send it again.
            if (couponTipView.tag == null) {
                couponTipView.tag = java.lang.Boolean.TRUE
                TrackDataAPI.instance().track("01", "0199.004.005.018")
            }
            // msg is used as a format template with key1 as its argument. For example, template
            // 'Save %s' with key1 '5' gives 'Save 5', and '5' is then highlighted below.
            val cpTip: String = String.format(couponInfo.mapMsg.msg, couponInfo.mapMsg.key1)
            couponTipView.visibility = View.VISIBLE
            couponText.visibility = View.VISIBLE
            // 优惠金额高亮：变色并放大
            val highlightColor = Color.parseColor("#FFF4CD")
            val keys = arrayOf<String?>(couponInfo.mapMsg.key1)
            val spannable = SpannableString(cpTip)
            for (key in keys) {
                if (key != null) {
                    // key1 is matched literally. Every match in the tip is recolored and enlarged
                    // 1.2×.
                    val matcher = Pattern.compile(Pattern.quote(key)).matcher(spannable)
                    while (matcher.find()) {
                        val start = matcher.start()
                        val end = matcher.end()
                        spannable.setSpan(
                            ForegroundColorSpan(highlightColor),
                            start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannable.setSpan(
                            RelativeSizeSpan(1.2f),
                            start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
            couponText.text = spannable
            // The right-side image is hidden because the text tip takes its place.
            specialRightImg.visibility = View.GONE
            fitOriginAddress()
        } else {
            couponTipView.visibility = View.GONE
            fitOriginAddress()
        }
    }

    /**
     * Cancels the Glide request whose target a previous bind stored in the icon's tag, so a
     * rebound row does not receive the earlier image.
     */
    private fun clearIconRequest(iconImg: ImageView) {
        (iconImg.tag as? CustomTarget<*>)?.let { Glide.with(context).clear(it) }
    }

    fun setDestAddress(destAddress: String?) {
        destAddressText.text = destAddress
    }

    fun setNextVisibility(visibility: Int) {
        nextText.visibility = visibility
    }

    /**
     * Installs the notice swiper adapter on first use and then replaces its items. A null or empty
     * list is replaced by a single placeholder notice built with -1 and texts from string
     * resources, so the swiper is never given an empty list. After the items are set, exposure
     * tracking runs over the list, including a per-item exposure record with a 1-based position.
     */
    fun setNoticeInfo(noticeList: List<HomeNoticeEntity?>?) {
        @Suppress("UNCHECKED_CAST")
        var mNoticeAdapter = noticeSwiper.getAdapter() as SwiperView.SwiperAdapter<HomeNoticeEntity?>?
        if (mNoticeAdapter == null) {
            mNoticeAdapter = object : SwiperView.SwiperAdapter<HomeNoticeEntity?>(context) {
                val iconHeight = AppCommonUtils.getDimension(R.dimen.dp_16)
                val taskIconHeight = AppCommonUtils.getDimension(R.dimen.dp_28)
                override fun getViewTypeCount(): Int {
                    return 2
                }

                // Item view type is the notice's viewType, or 0 for a null item; -1 selects the
                // larger-icon branch in bindViewHolder.
                override fun getItemViewType(position: Int): Int {
                    val homeNoticeEntity: HomeNoticeEntity? = getItem(position)
                    return homeNoticeEntity?.viewType ?: 0
                }

                // Both view types inflate the same item layout; only icon sizing and loading
                // differ at bind time.
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): SwiperView.ViewHolder {
                    return SwiperView.ViewHolder(
                        inflater.inflate(
                            R.layout.item_home_task,
                            parent,
                            false
                        )
                    )
                }

                override fun bindViewHolder(
                    holder: SwiperView.ViewHolder,
                    position: Int
                ) {
                    val notice = getItem(position)
                    val fViewType = getItemViewType(position)
                    if (holder != null && notice != null) {
                        val iconImg = holder.findView(R.id.iv_icon) as ImageView
                        val iconUrl: String? = notice.iconUrl
                        // 默认公告（类型 -1）使用较大的任务图标
                        if (fViewType == -1) {
                            val mLayoutParams =
                                LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    taskIconHeight
                                )
                            iconImg.layoutParams = mLayoutParams
                            iconImg.visibility = View.VISIBLE
                            clearIconRequest(iconImg)
                            val requestBuilder: RequestBuilder<Drawable> =
                                Glide.with(this@HomeCardView.context).load(iconUrl)
                            // The target returned by into is kept in the tag so the next bind of
                            // this holder can cancel it through clearIconRequest. In this branch,
                            // failure or clearing shows the local task icon.
                            iconImg.tag = requestBuilder.into(object : CustomTarget<Drawable>(Int.MIN_VALUE, Int.MIN_VALUE){
                                override fun onLoadCleared(fallbackDrawable : Drawable?){
                                    iconImg?.setImageResource(R.drawable.ic_ent_task_car)
                                }
                                override fun onResourceReady(resource : Drawable, transition : Transition<in Drawable>?){
                                    iconImg?.setImageDrawable(resource)
                                }
                                override fun onLoadFailed(errorDrawable : Drawable?) {
                                    iconImg?.setImageResource(R.drawable.ic_ent_task_car)
                                }
                            })
                        } else {
                            val mLayoutParams =
                                LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    iconHeight)
                            iconImg.layoutParams = mLayoutParams
                            // Regular notices hide the icon when no URL is set and also on load
                            // failure; clearing only empties the image.
                            iconImg.visibility =
                                if ((TextUtils.isEmpty(iconUrl))) View.GONE else View.VISIBLE

                            clearIconRequest(iconImg)
                            val requestBuilder: RequestBuilder<Drawable> =
                                Glide.with(this@HomeCardView.context).load(iconUrl)
                            iconImg.tag = requestBuilder.into(object : CustomTarget<Drawable>(Int.MIN_VALUE, Int.MIN_VALUE){
                                override fun onLoadCleared(fallbackDrawable : Drawable?){
                                    iconImg?.setImageResource(0)
                                }
                                override fun onResourceReady(resource : Drawable, transition : Transition<in Drawable>?){
                                    iconImg?.setImageDrawable(resource)
                                }
                                override fun onLoadFailed(errorDrawable : Drawable?) {
                                    iconImg?.visibility = View.GONE
                                }
                            })
                        }
                        var contentTxt = holder.findView(R.id.tv_content) as TextView
                        setTextColorRes(
                            contentTxt,
                            R.color.rm_rids_notice_txt_color
                        )
                        val costText = holder.findView(R.id.tv_right_task_btn) as TextView
                        setBackgroundRes(
                            costText,
                            R.drawable.rm_rids_notice_border_bg
                        )
                        // The action button starts hidden and is shown only for task notices with
                        // a known status.
                        costText.visibility = View.GONE
                        // The detail arrow shows only when a link exists and no action button is
                        // shown.
                        var showDeatil = !TextUtils.isEmpty(notice.noticeLink)
                        // Task notices (type 2) map status 1, 3 and 4 to a fixed button label. Any
                        // other status gives an empty label and no button, and a shown button
                        // hides the arrow.
                        if (notice.type == 2) {
                            val btnTxt = when (notice.status) {
                                1 -> {
                                    "去领奖"
                                }
                                3 -> {
                                    "去领取"
                                }
                                4 -> {
                                    "去查看"
                                }
                                else -> {
                                    ""
                                }
                            }
                            if (!TextUtils.isEmpty(btnTxt)) {
                                costText.text = btnTxt
                                costText.visibility = View.VISIBLE
                                showDeatil = false
                            }
                            // When the message contains %s, it is formatted with key1 and key2,
                            // using empty strings for missing keys. The whole text is styled at
                            // size 12 in the notice color, and each key at size 14 in the emphasis
                            // color. A message without %s is shown unformatted.
                            if (notice.mapMsg != null && notice.mapMsg.msg != null) {
                                val msg: String = notice.mapMsg.msg
                                if (!TextUtils.isEmpty(msg) && msg.contains("%s")) {
                                    val key1: String =
                                        if (!TextUtils.isEmpty(notice.mapMsg.key1)) notice.mapMsg.key1 else ""
                                    val key2: String =
                                        if (TextUtils.isEmpty(notice.mapMsg.key2)) "" else notice.mapMsg.key2
                                    val endTip: String = String.format(msg, key1, key2)
                                    val spanBuilder = SpanBuilder(endTip)
                                    spanBuilder.colorAll(getColorRes(R.color.rm_rids_notice_txt_color))
                                    spanBuilder.sizeAll(12f, true)
                                    spanBuilder.colorStrings(
                                        getColorRes(R.color.rm_rids_notice_big_txt_color),
                                        key1, key2
                                    )
                                    spanBuilder.sizeStrings(14, true, key1, key2)
                                    spanBuilder.applyTo(contentTxt)
                                } else {
                                    contentTxt.text = msg
                                }
                            }
                        } else {
                            contentTxt =
                                holder.findView(R.id.tv_content) as TextView
                            contentTxt.text = notice.noticeTitle
                        }
                        val arrowImg = holder.findView(R.id.iv_arrow) as ImageView
                        arrowImg.setImageResource(R.drawable.rm_rids_notice_arrow)
                        arrowImg.visibility = if (!showDeatil) View.GONE else View.VISIBLE
                        // A click sends the task action with no payload only for task notices, and
                        // tracks task clicks with their status. It records the announcement click
                        // with the title, or the message template when the title is empty, and
                        // opens the notice link as a deep link when one is present.
                        holder.itemView!!.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                if (notice.type == 2) {
                                    val listener = cardClickListener
                                    listener?.onCardAction("task", null)
                                    TrackDataAPI.instance().track(
                                        "02", "0199.004.005.021",
                                        "" + notice.status
                                    )
                                } else {
                                    TrackDataAPI.instance().track("02", "0199.004.005.021")
                                }
                                var wechatContent: String? = notice.noticeTitle
                                if (AppCommonUtils.isEmptyString(wechatContent) && notice.mapMsg != null) {
                                    wechatContent = notice.mapMsg.msg
                                }
                                PassengerUtils.trackAnnouncementClick(
                                    "C_AnnouncementMessageClick",
                                    notice.uuid,
                                    wechatContent,
                                    (position + 1).toString(),
                                    notice.noticeLink
                                )
                                if (!TextUtils.isEmpty(notice.noticeLink)) {
                                    AppCommonUtils.openDeepLink(context, notice.noticeLink)
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                            }
                        })
                    }
                }
            }
            noticeSwiper.setAdapter(mNoticeAdapter)
        }
        // A new list is built so the caller's list object is not handed to the adapter.
        val dataList = ArrayList<HomeNoticeEntity?>()
        if (noticeList != null && noticeList.size > 0) {
            dataList.addAll(noticeList)
        } else {
            val notice = HomeNoticeEntity(-1)
            notice.noticeTitle = getStringRes(R.string.rm_rids_notice_def_content)
            notice.iconUrl = getStringRes(R.string.rm_rids_notice_empty_img_url)
            dataList.add(notice)
        }
        // The adapter's checkDiff flag is set to the inverse of the swiper's selectionChanged
        // value before the new items are applied.
        val preNoticeChanged = noticeSwiper.selectionChanged
        mNoticeAdapter.checkDiff = !preNoticeChanged
        mNoticeAdapter.setItems(dataList)
        var hasExpTask = false
        var hasExpComm = false
        // Only the first type-2 notice takes the task branch. Every other notice, including later
        // type-2 ones, can take the common branch, which fires only once.
        for (i in dataList.indices) {
            val notice = dataList[i]
            if (notice?.type == 2 && !hasExpTask) {
                hasExpTask = true
                TrackDataAPI.instance()
                    .track("01", "0199.004.005.021", "" + notice.status)
            } else if (!hasExpComm) {
                hasExpComm = true
                TrackDataAPI.instance().track("01", "0199.004.005.021")
            }
            PassengerUtils.trackAnnouncementClick(
                "C_AnnouncementMessageExposure", notice?.uuid,
                notice?.noticeTitle, (i + 1).toString(), notice?.noticeLink
            )
        }
    }

    /**
     * Receives every card interaction as an action name plus an optional payload. The actions sent
     * from this class are origin, dest, home, company, coupon, next, task, recommend and
     * recommend_close.
     */
    fun interface CardClickListener {
        fun onCardAction(action: String, object1: Any?)
    }

    fun setOnCardClickListener(listener: CardClickListener?) {
        cardClickListener = listener
    }

    fun getCardClickListener(): CardClickListener? = cardClickListener

    /**
     * Installs the recommendation adapter on first use, then replaces its items. A null list is
     * passed through as null, and the swiper hides when the list is null or empty.
     */
    fun setRecommendDest(dataList: List<AddressEntity>?) {
        @Suppress("UNCHECKED_CAST")
        var mRecommendAdapter = recommendSwiper.getAdapter() as SwiperView.SwiperAdapter<AddressEntity>?
        if (mRecommendAdapter == null) {
            mRecommendAdapter = object : SwiperView.SwiperAdapter<AddressEntity>(context) {
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): SwiperView.ViewHolder {
                    return SwiperView.ViewHolder(
                        inflater.inflate(
                            R.layout.view_home_bubble,
                            parent,
                            false
                        )
                    )
                }

                override fun bindViewHolder(
                    holder: SwiperView.ViewHolder,
                    position: Int
                ) {
                    // Null items bind nothing. The bubble shows the address title, or the raw
                    // address when the title is empty.
                    val address = getItem(position) ?: return
                    val contentTxt = holder.findView(R.id.tv_bubble_info) as TextView
                    setTextColorRes(
                        contentTxt,
                        R.color.rm_rids_recommend_txt_color
                    )
                    contentTxt.text =
                        if (TextUtils.isEmpty(address.addressTitle)) address.address else address.addressTitle
                    val closeImg = holder.findView(R.id.iv_bubble_close) as ImageView
                    closeImg.setImageResource(R.drawable.rm_rids_recommend_close)
                    // The close icon and the whole bubble report different actions, both with the
                    // bound AddressEntity as payload.
                    closeImg.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            val listener = cardClickListener
                            listener?.onCardAction("recommend_close", address)
                            SensorsDataAutoTrackHelper.trackViewOnClick(
                                v
                            )
                        }
                    })
                    holder.itemView!!.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            val listener = cardClickListener
                            listener?.onCardAction("recommend", address)
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        }
                    })
                }
            }
            recommendSwiper.setAdapter(mRecommendAdapter)
        }
        mRecommendAdapter.setItems(dataList?.toMutableList())
        val visibility = if (dataList != null && !dataList.isEmpty()) View.VISIBLE else View.GONE
        recommendSwiper.visibility = visibility
    }

    /**
     * Re-applies every themed drawable and color, reloads the background and re-renders the origin
     * address. It then asks the recommendation adapter to rebind so the bubbles pick up the
     * recommend text color. The selected value is not read here, so true and false apply the same
     * resources.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        loadCardBackground()
        setImageRes(originDotImg, R.drawable.rm_rids_start_dot)
        setOriginAddress(originAddress, originSubtitle)
        originAddressText.setCompoundDrawablesWithIntrinsicBounds(
            0, 0,
            R.drawable.rm_rids_start_arrow, 0
        )
        setTextColorRes(
            originSubtitleText,
            R.color.rm_rids_start_big_color
        )
        setBackgroundRes(destEnterView, R.drawable.rm_rids_end_bg)
        setImageRes(destDotImg, R.drawable.rm_rids_end_dot)
        setTextColorRes(destAddressText, R.color.rm_rids_end_big_color)
        setBackgroundRes(recommendSwiper, R.drawable.rm_rids_recommend_bg)
        if (recommendSwiper != null && recommendSwiper.getAdapter() != null) {
            recommendSwiper.getAdapter()!!.notifyDataChanged()
        }
        homeIconImg.setImageResource(R.drawable.rm_rids_common_address_home)
        setTextColorRes(homeAddressText, R.color.rm_rids_common_txt_color)
        companyIconImg.setImageResource(R.drawable.rm_rids_common_address_company)
        setTextColorRes(companyAddressText, R.color.rm_rids_common_txt_color)
        dividerView.setBackgroundColor(getColorRes(R.color.rm_rids_common_divider_color))
    }

    /**
     * Stores the address and subtitle for later re-renders, then chooses one of three displays. An
     * empty address shows the locating text, and the sentinel shows the default origin text. Any
     * other address is wrapped between originPrefix and originSuffix by a span builder that
     * applies the emphasis color after the address is appended.
     */
    fun setOriginAddress(address: String?, subTitle: String?) {
        originAddress = address
        originSubtitle = subTitle
        setOriginSubTitle(subTitle)
        if (TextUtils.isEmpty(address)) {
            setTextColorRes(originAddressText, R.color.rm_rids_start_big_color)
            originAddressText.setText(R.string.getting_current_position)
            logDefault("HomeCardView", "setOriginAddress.addr is empty ")
        } else if ("origin_def" == address) {
            setTextColorRes(
                originAddressText,
                R.color.rm_rids_start_big_color
            )
            originAddressText.setText(R.string.en_address_origin_def)
            logDefault("HomeCardView", "setOriginAddress.addr ORIGIN_DEF")
        } else {
            var addr = originAddress
            // Truncation keeps originMaxChars - 2 characters and appends three dots. For example,
            // with a limit of 12, a 15-character address becomes 10 characters plus '...', 13 in
            // total.
            if (address!!.length > originMaxChars) {
                addr = address.substring(0, originMaxChars - 2) + "..."
            }
            logDefault(
                "HomeCardView",
                "setOriginAddress.addr is  " + originAddress + ", " + originMaxChars
            )
            setTextColorRes(originAddressText, R.color.rm_rids_start_color)
            val spanBuilder = SpanTextBuilder(originPrefix, null)
            spanBuilder.appendText(addr)
            spanBuilder.color(getColorRes(R.color.rm_rids_start_big_color))
            spanBuilder.appendText(originSuffix)
            spanBuilder.applyTo(originAddressText)
        }
    }

    /**
     * 绑定引导区域
     */
    fun bindHomeInfo(homeInfo: HomeInfoEntity?, guideGroup: View, loginGroup: View) {
        // Logged-in users see the countdown header only when the first-order document has a
        // positive countDown. Otherwise, and for logged-out users with no homeInfo, the guide
        // group and notice swiper are shown. Logged-out users with homeInfo get the login prompt
        // with a login button instead.
        if (ServiceRouter.isLoggedIn()) { //登录账号
            if (homeInfo != null && homeInfo.firstOrderDocument != null
                && homeInfo.firstOrderDocument.countDown > 0
            ) {
                clearGuideState()
                guideGroup.visibility = View.INVISIBLE
                loginGroup.visibility = View.VISIBLE
                noticeSwiper.visibility = View.INVISIBLE
                loginButton.visibility = View.GONE
                loginHeadView.visibility = View.VISIBLE
                headLayout.visibility = View.VISIBLE
                if (homeInfo.firstOrderDocument.guideTitle != null) {
                    loginHeadTitle.text = homeInfo.firstOrderDocument.guideTitle
                }
                if (homeInfo.firstOrderDocument.guideContent != null) {
                    loginHeadContent.text = homeInfo.firstOrderDocument.guideContent
                }
                // 倒计时毫秒数格式化为“剩余X天HH:mm:ss”
                val countDown = homeInfo.firstOrderDocument.countDown
                // For example, 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second, shown as
                // day 1 plus 01:01:01; only hours, minutes and seconds are zero-padded.
                val days = countDown / 86400000L
                val dayRest = countDown % 86400000L
                val hours = dayRest / 3600000L
                val hourRest = dayRest % 3600000L
                val minutes = hourRest / 60000L
                val seconds = hourRest % 60000L / 1000L
                val hourText = (if (hours < 10L) "0" else "") + hours
                val minuteText = (if (minutes < 10L) "0" else "") + minutes
                val secondText = (if (seconds < 10L) "0" else "") + seconds
                remainTimeText.text =
                    "剩余" + days + "天" + hourText + ":" + minuteText + ":" + secondText
                // The jump link is kept in headLayout's tag; headLayout's click listener is the
                // HomeCardTagClick built with this view in init.
                headLayout.tag = homeInfo.firstOrderDocument.jumpLinkUrl
            } else {
                guideGroup.visibility = View.VISIBLE
                loginGroup.visibility = View.GONE
                noticeSwiper.visibility = View.VISIBLE
                loginHeadView.visibility = View.GONE
            }
        } else { //未登录账号
            if (homeInfo == null) {
                guideGroup.visibility = View.VISIBLE
                loginGroup.visibility = View.GONE
                noticeSwiper.visibility = View.VISIBLE
                loginHeadView.visibility = View.GONE
            } else {
                clearGuideState()
                guideGroup.visibility = View.INVISIBLE
                loginGroup.visibility = View.VISIBLE
                headLayout.visibility = View.GONE
                loginButton.visibility = View.VISIBLE
                loginHeadView.visibility = View.VISIBLE
                noticeSwiper.visibility = View.INVISIBLE
                // Default texts come from string resources and are replaced field by field. Title
                // and content are replaced whenever the new-user value is non-null, even if empty;
                // the button text is replaced only when non-empty.
                var headTvTitle = getStringRes(R.string.home_card_head_login_tip1)
                var headTvContent = getStringRes(R.string.home_card_head_login_tip2)
                var loginTip = getStringRes(R.string.login_immediately)
                if (homeInfo.newUserDocument != null) {
                    if (homeInfo.newUserDocument?.reduceAmountDocument != null) headTvTitle =
                        homeInfo.newUserDocument?.reduceAmountDocument!!
                    if (homeInfo.newUserDocument?.reduceAmount != null) headTvContent =
                        homeInfo.newUserDocument?.reduceAmount!!
                    if (!TextUtils.isEmpty(homeInfo.newUserDocument?.buttonDocument)) loginTip =
                        homeInfo.newUserDocument?.buttonDocument!!
                }
                loginHeadTitle.text = headTvTitle
                loginHeadContent.text = headTvContent
                loginButton.text = loginTip
            }
        }
    }

    fun clearGuideState() {

    }

    init {
        // Prefix and suffix are read once here, before any setOriginAddress call needs them.
        originPrefix = getStringRes(R.string.en_address_origin_prefix)
        originSuffix = getStringRes(R.string.en_address_origin_suffix)
        // With duplicate parent state enabled, the card's drawable state follows its parent's, so
        // the background reflects the parent's state rather than the card's own.
        isDuplicateParentStateEnabled = true
        setBackgroundResource(R.drawable.sel_ent_card_bg)
        // Children may draw outside their own bounds and into this view's padding.
        clipChildren = false
        clipToPadding = false

        // The layout is inflated into this view, so the findViewById calls below search this
        // card's own children.
        LayoutInflater.from(context).inflate(R.layout.view_home_card, this)
        loginHeadView = findViewById(R.id.rl_card_head_login)
        loginHeadImg = findViewById<ImageView>(R.id.home_card_head_login_img)
        loginHeadTitle = findViewById<TextView>(R.id.home_card_head_login_title)
        remainTimeText = findViewById<TextView>(R.id.home_card_head_tv_remain)
        headMoreImg = findViewById<ImageView>(R.id.home_card_head_img_more)
        loginHeadContent = findViewById<TextView>(R.id.home_card_head_login_content)
        loginButton = findViewById<Button>(R.id.home_card_bt_login)
        // The login button and the header get listeners built with this view and are not routed
        // through sharedClickListener.
        loginButton.setOnClickListener(HomeCardEditClick(this))
        headLayout = findViewById(R.id.home_card_head_ll)
        headLayout.setOnClickListener(HomeCardTagClick(this))

        noticeSwiper = findViewById(R.id.swiper_notice)

        couponTipView = findViewById(R.id.rl_coupon_tip)
        couponTipView.setOnClickListener(sharedClickListener)
        couponText = findViewById<TextView>(R.id.tv_coupon)
        couponGifImg = findViewById<ImageView>(R.id.iv_coupon_gif)
        specialRightImg = findViewById<ImageView>(R.id.special_right_iv)

        cardLayout = findViewById(R.id.layout_card)
        originDotImg = findViewById(R.id.v_origin_dot)
        originAddressView = findViewById(R.id.layout_origin_address)
        originAddressView.setOnClickListener(sharedClickListener)
        originAddressText = findViewById(R.id.tv_origin_address)
        originSubtitleText = findViewById(R.id.tv_origin_subtitle)
        destEnterView = findViewById(R.id.ll_dest_enter)
        destEnterView.setOnClickListener(sharedClickListener)
        destDotImg = findViewById(R.id.v_dest_dot)
        destAddressText = findViewById(R.id.tv_dest_address)
        nextText = findViewById(R.id.tv_next)
        nextText.setOnClickListener(sharedClickListener)
        recommendSwiper = findViewById(R.id.swiper_recommend)
        recommendSwiper.setMeasureAllChildren(false)
        recommendSwiper.setLayoutAnim(true)
        companyLayout = findViewById(R.id.layout_home_company)
        dividerView = findViewById(R.id.divider_home_company)
        homeIconImg = findViewById(R.id.iv_ent_address_home)
        homeAddressText = findViewById(R.id.tv_ent_address_home)
        companyAddressText = findViewById(R.id.tv_ent_address_company)
        homeAddressLayout = findViewById(R.id.layout_ent_address_home)
        companyIconImg = findViewById(R.id.iv_ent_address_company)
        companyAddressLayout = findViewById(R.id.layout_ent_address_company)
        homeAddressLayout.setOnClickListener(sharedClickListener)
        companyAddressLayout.setOnClickListener(sharedClickListener)

        bizRecycler = findViewById(R.id.recycler_biz)
        bizRecycler.setNestedScrollingEnabled(false)
        bizRecycler.addItemDecoration(GridDividerDecoration(this))
        val bizTypeAdapter = BizTypeAdapter(this, context)
        bizAdapter = bizTypeAdapter
        bizRecycler.adapter = bizTypeAdapter

        // These run last because they read views bound above; setNoticeInfo(null) fills the swiper
        // with the placeholder notice from the start.
        fitOriginAddress()
        setNoticeInfo(null)
    }

    companion object {
        const val defaultCode = 0
    }
}
