/*
 * Shows a pop-up that announces a granted right or coupon, filled from an UpgradeCouponEntity.
 * onCreate reads the entity from the arguments, or makes an empty one, and records an exposure
 * event. initView then fills the layout from the first entry of the coupon list. The close view
 * and the image body both go through dismissWithReason, which reports the reason to rightsTracker
 * before dismissing. onDestroyView then reports a "dismiss" event carrying the uuid and popupType,
 * so every step after onCreate relies on coupon being set there.
 */
package ad.popup

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import f.j.init.AppContext
import app.ads.callback.DataBinder
import app.base.dialog.BaseMvpDialogFragment
import app.callback2.ServiceRouter
import app.common.AppCommonUtils
import app.order.ring.OrderRingUtil
import app.ui.text.SpanBuilder
import app.util2.PassengerUtils
import com.android.track.sdk.TrackDataAPI
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.ads.AdMigrationDialogFragmentPresenter
import com.briletia.passenger.business.ads.bean.AdReqEntity
import com.briletia.passenger.business.ads.bean.UpgradeCouponEntity
import com.briletia.passenger.business.entity.AdCouponEntity
import com.briletia.passenger.business.view.flex.FlexImageView
import app.util.CommonHelper
import guard.PendingRequestHolder
import java.util.ArrayList
import app.util2.trackResourceStateClick
import app.util2.trackResourceStateExposure

/**
 * 功能：新人权益/优惠券弹窗
 */
class AdMigrationDialogFragment : BaseMvpDialogFragment<AdMigrationDialogFragmentPresenter>(), View.OnClickListener {

    /**
     * Filled in onCreate and replaced by an empty entity when the argument is absent, so later
     * code can use coupon!! once onCreate has run.
     */
    var coupon: UpgradeCouponEntity? = null
    /**
     * Optional listener for "rights" events: first the close reason, then the dismiss list; it is
     * set to null in onDestroyView so nothing reaches it afterwards.
     */
    var rightsTracker: DataBinder<Any?, Any?>? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_ads_migration_layout
    }

    override fun initView() {
        PendingRequestHolder.invokeShowCheck(1)
        rootView!!.findViewById<FlexImageView>(R.id.img_body).setOnClickListener(this)
        rootView!!.findViewById<View>(R.id.dismiss).setOnClickListener(this)
        dialog?.setOnKeyListener(PopupBackKeyListener(this))

        // Without extensionData or a non-empty coupon list this returns early and leaves the
        // layout's own content; only the first list entry is ever shown.
        coupon?.also {
            if (it.extensionData == null || !AppCommonUtils.isNotEmptyCollection(it.extensionData.couponList)) {
                return
            }
            val adCouponEntity = it.extensionData.couponList[0] as AdCouponEntity?
            if (adCouponEntity == null) {
                return
            }

            val iv_free_cancel = rootView!!.findViewById<ImageView>(R.id.iv_free_cancel)
            val iv_must_arrive = rootView!!.findViewById<ImageView>(R.id.iv_must_arrive)
            val rl_coupon = rootView!!.findViewById<ViewGroup>(R.id.rl_coupon)
            val desc = rootView!!.findViewById<TextView>(R.id.desc)
            val tv_btn = rootView!!.findViewById<TextView>(R.id.tv_btn)

            // All three panels are hidden first so that at most the one matching subType shows;
            // any other subType leaves all three hidden and keeps the layout's text.
            iv_free_cancel.visibility = View.GONE
            iv_must_arrive.visibility = View.GONE
            rl_coupon.visibility = View.GONE

            // subType：1 免费取消权益，2 必达权益，3 优惠券
            if (1 == adCouponEntity.subType) {
                iv_free_cancel.visibility = View.VISIBLE
                desc.setText("免费取消权益已发放")
                tv_btn.setText("我知道了")
            } else if (2 == adCouponEntity.subType) {
                iv_must_arrive.visibility = View.VISIBLE
                desc.setText("必达权益已发放")
                tv_btn.setText("去打车")
            } else if (3 == adCouponEntity.subType) {

                rl_coupon.visibility = View.VISIBLE
                desc.setText("优惠券已发放 打车可立减！")
                tv_btn.setText("去打车")

                rootView!!.findViewById<TextView>(R.id.tv_name).setText(adCouponEntity.couponName)
                // expiryDay goes through toStringOrEmpty, so a null value fills the
                // ads_new_valid_days format with an empty string.
                val days = getString(R.string.ads_new_valid_days, AppCommonUtils.toStringOrEmpty(adCouponEntity.expiryDay))
                rootView!!.findViewById<TextView>(R.id.tv_time).setText(days)

                var tv_value: CharSequence? = ""
                var tv_value_desc = ""
                // couponType 1 joins the two parts of discountParts with a dot and adds the
                // discount suffix, e.g. parts "8" and "5" give "8.5" plus that suffix;
                // appendSize(28, true) is called right after the first part.
                if (adCouponEntity.couponType == 1) {
                    val discountParts = adCouponEntity.discountParts

                    val spannableStringBuilder: SpanBuilder? = SpanBuilder.of("")
                    spannableStringBuilder!!.append(discountParts!![0])
                    spannableStringBuilder!!.appendSize(28, true)
                    spannableStringBuilder!!.append(".")
                    spannableStringBuilder!!.append(discountParts!![1])
                    spannableStringBuilder!!.append(getString(R.string.discount))

                    tv_value_desc = getString(R.string.most_user_fee_by_coupons, adCouponEntity.highestMoneyDesc)
                    tv_value = spannableStringBuilder!!.build
                } else if (adCouponEntity.couponType == 2) {
                    val spannableStringBuilder: SpanBuilder? = SpanBuilder.of("")
                    //设置使用立减满减价格文字
                    val couponMoneyParts = adCouponEntity.couponMoneyParts
                    spannableStringBuilder!!.append(couponMoneyParts!![0])
                    spannableStringBuilder!!.appendSize(28, true)
                    spannableStringBuilder!!.append(".")
                    spannableStringBuilder!!.append(couponMoneyParts!![1])
                    spannableStringBuilder!!.append(getString(R.string.yuan))

                    tv_value_desc = getString(R.string.limit_coupon)
                    tv_value = spannableStringBuilder!!.build
                } else if (adCouponEntity.couponType == 3) {
                    val spannableStringBuilder: SpanBuilder? = SpanBuilder.of("")
                    //设置使用立减满减价格文字
                    val couponMoneyParts = adCouponEntity.couponMoneyParts
                    spannableStringBuilder!!.append(couponMoneyParts!![0])
                    spannableStringBuilder!!.appendSize(28, true)
                    spannableStringBuilder!!.append(".")
                    spannableStringBuilder!!.append(couponMoneyParts!![1])
                    spannableStringBuilder!!.append(getString(R.string.yuan))

                    tv_value_desc = getString(R.string.highest_limit_coupon, adCouponEntity.conditionMoneyDesc)
                    tv_value = spannableStringBuilder!!.build
                }

                // For any other couponType both values stay empty strings, which clears whatever
                // text the layout had.
                rootView!!.findViewById<TextView>(R.id.tv_value).setText(tv_value)
                rootView!!.findViewById<TextView>(R.id.tv_value_desc).setText(tv_value_desc)
                // The tag shows only when terminal equals "1"; TextUtils.equals returns false for
                // a null terminal, which hides the tag.
                rootView!!.findViewById<View>(R.id.top_left_tag_tv).setVisibility(if (TextUtils.equals(adCouponEntity.terminal, "1")) View.VISIBLE else View.GONE)
            }
        }
    }

    /**
     * Starts from the string that CommonHelper.appendValueAndString builds from "coupon", and uses
     * extensionData.jumpLinkUrl in its place whenever that is non-empty.
     */
    fun getJumpUrl(): String? {
        var jumpUrl = CommonHelper.appendValueAndString(StringBuilder(), "coupon")
        if (coupon?.extensionData != null && AppCommonUtils.isNotEmptyString(coupon?.extensionData?.jumpLinkUrl)) {
            jumpUrl = (coupon?.extensionData?.jumpLinkUrl)!!
        }
        return jumpUrl
    }

    override fun isFullWidth(): Boolean {
        PendingRequestHolder.invokeShowCheck(1)
        return true
    }

    override fun onClick(v: View) {
        PendingRequestHolder.invokeShowCheck(1)
        if (v.id == R.id.dismiss) {
            // The close event carries "1" or "0" for the login state before the dialog is
            // dismissed with reason "close".
            TrackDataAPI.instance().track("02", "0199.004.017.002", if (ServiceRouter.isLoggedIn()) "1" else "0")
            dismissWithReason("close")
        } else if (v.id == R.id.img_body) {
            PendingRequestHolder.invokeShowCheck(1)
            // The click event carries the jump URL only for a logged-in user and an empty string
            // otherwise; a logged-out user is sent to checkLoginState after the dialog is
            // dismissed.
            PassengerUtils.trackResourceStateClick("用车首页", "弹窗", coupon?.getUuid() ?: "", "新人弹窗", 1, if (ServiceRouter.isLoggedIn()) getJumpUrl() else "")
            dismissWithReason("button")
            if (!ServiceRouter.isLoggedIn()) {
                ServiceRouter.checkLoginState(null)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        PendingRequestHolder.invokeShowCheck(1)
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            // The cast gives null when the key is missing, and the null case is handled just
            // below.
            coupon = arguments.getSerializable("_extra_ad") as UpgradeCouponEntity?
        }

        if (coupon == null) {
            coupon = UpgradeCouponEntity()
        }
        PendingRequestHolder.invokeShowCheck(1)
        // Recorded once for each fragment creation, using an empty uuid when the entity has none.
        PassengerUtils.trackResourceStateExposure("用车首页", "弹窗", coupon?.uuid ?: "", "新人弹窗", 1, getJumpUrl())
    }

    override fun onDestroyView() {
        PendingRequestHolder.invokeShowCheck(1)
        super.onDestroyView()
        val arrayList: ArrayList<AdReqEntity> = ArrayList()
        // coupon!! relies on onCreate having set a non-null coupon; the list always holds exactly
        // one entry.
        arrayList.add(AdReqEntity(coupon!!.uuid, coupon!!.popupType))
        rightsTracker?.onBindData("rights", "dismiss", arrayList)
        rightsTracker = null
        // The notified flags are cleared through the application context, so this step does not
        // depend on the fragment's own context.
        OrderRingUtil.clearNotifiedFlags(AppContext.getContext())
    }

    fun dismissWithReason(reason: String?) {
        PendingRequestHolder.invokeShowCheck(1)
        // The reason is reported before dismiss(), so the listener always gets it ahead of the
        // "dismiss" event sent from onDestroyView.
        rightsTracker?.onBindData("rights", reason, null)
        dismiss()
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
