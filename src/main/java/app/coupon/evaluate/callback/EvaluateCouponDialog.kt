/*
 * Shows a full-width dialog listing the coupons carried by an ad from the fragment arguments, and
 * reports that popup as shown when the view is destroyed. initView reads the ad and checks whether
 * any coupon has rewardType 1. That decides the bottom button's label and whether clicking it
 * opens the coupon web page. initView then wires the adapter and sizes the list. More than two
 * coupons gets a fixed height and a scroll shadow, while fewer wrap to content. couponCount and
 * hasRewardCoupon are set at the start of initView and later read by the click and scroll
 * callbacks.
 */
package app.coupon.evaluate.callback

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.dialog.BaseMvpDialogFragment
import app.common.AppCommonUtils
import app.common.ScreenUtils2
import app.net.client.NetRequestHandler
import app.ui.decoration.SpacingItemDecoration
import com.alibaba.android.arouter.launcher.ARouter
import com.t3.network.common.ModelNetMap
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.ads.bean.AdReqEntity
import com.briletia.passenger.business.ads.bean.BusinessAdEntity
import com.briletia.passenger.business.entity.AdCouponEntity
import com.briletia.passenger.business.evalate.ad.EvaluateCouponDialogPresenter

/**
 * 优惠券弹窗
 *
 */
class EvaluateCouponDialog : BaseMvpDialogFragment<EvaluateCouponDialogPresenter>() {
    private lateinit var couponRecycler: RecyclerView
    private var adEntity: BusinessAdEntity? = null
    private var coupons: MutableList<AdCouponEntity>? = null
    /**
     * Stays 0 when there are no arguments or no couponList. That keeps the list wrapping and makes
     * onScrolled keep the shadow invisible.
     */
    private var couponCount: Int = 0
    private lateinit var shadowView: View
    private lateinit var bottomButtonText: TextView
    private lateinit var bottomButton: View
    private var hasRewardCoupon = false

    override fun getLayoutId(): Int {
        return R.layout.dialog_evaluate_coupon
    }

    override fun initView() {
        if (arguments != null) {
            // The "_extra_ad" argument must be a BusinessAdEntity or absent. Any other type makes
            // the cast throw.
            adEntity = arguments?.getSerializable("_extra_ad") as BusinessAdEntity?
            val extensionEntity = adEntity?.extensionData
            extensionEntity?.let {
               it.couponList?.let {couponList ->
                   coupons = couponList
                   couponCount = couponList.size
               }
            }
        }
        coupons?.let {
            if(coupons!!.size > 0) {
                for(coupon in coupons!!) {
                    // The scan stops at the first rewardType 1 coupon and skips null entries.
                    if (coupon != null && coupon.rewardType == 1) {
                        hasRewardCoupon = true
                        break
                    }
                }
            }
        }
        // rootView must already exist here, or these lookups throw.
        couponRecycler = rootView!!.findViewById(R.id.coupon_recycler)
        shadowView = rootView!!.findViewById(R.id.view_shadow)
        bottomButton = rootView!!.findViewById(R.id.coupon_bottom_btn)
        bottomButtonText = rootView!!.findViewById(R.id.coupon_bottom_btn_tv)

        if(hasRewardCoupon) {
            bottomButtonText.text = "查看优惠券"
        } else {
            bottomButtonText.text = "我知道了"
        }
        // The button always dismisses the dialog. It opens the coupon web page, built from the
        // passenger H5 base URL plus "coupon", only when a reward coupon is present.
        bottomButton.setOnClickListener {
            if (hasRewardCoupon) {
                ARouter.getInstance().build("/t3go_web_view/home")
                        .withString("url", AppCommonUtils.getPassengerH5Url() + "coupon")
                        .withBoolean("key_isImmerse", true)
                        .navigation()
            }
            dismiss()
        }
        // The adapter gets the same list the dialog scanned. A null list is passed through as is.
        val adapter = EvaluateCouponAdapter(context!!, coupons)
        couponRecycler.adapter = adapter
        couponRecycler.layoutManager = LinearLayoutManager(context)
        couponRecycler.addItemDecoration(SpacingItemDecoration(resources.getDimensionPixelOffset(R.dimen.dp_10)))
        couponRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When scrolling stops and the list can no longer scroll downward, the shadow is hidden.
                // Any scroll movement shows it again for lists with more than two coupons.
                if (hasManyCoupons() && newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    setShadowVisible(false)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Called for every scroll delta, so with more than two coupons the shadow
                // reappears as soon as movement starts. Shorter lists keep it invisible.
                setShadowVisible(hasManyCoupons())
            }
        })
        rootView!!.findViewById<View>(R.id.dismiss).setOnClickListener(CancelClickListener(this))
        val layoutParams: LinearLayout.LayoutParams = couponRecycler.getLayoutParams() as LinearLayout.LayoutParams
        // For example, 3 coupons get 212dp converted to pixels and scroll inside that height,
        // while 2 coupons wrap to their content.
        if (couponCount > 2) {
            layoutParams.height = ScreenUtils2.dpToPx(requireContext(), 212.0f)
        } else {
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
        }
        // Needed so the changed height is applied to the already-inflated list.
        couponRecycler.requestLayout()
    }

    override fun isFullWidth(): Boolean {
        return true
    }

    private fun hasManyCoupons(): Boolean {
        return couponCount > 2
    }

    private fun setShadowVisible(isVisible: Boolean) {
        shadowView.visibility = (if (isVisible) View.VISIBLE else View.INVISIBLE)
    }

    /**
     * Reports the popup as shown on every view destruction, after the superclass cleanup.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val p = presenter
        val ad = adEntity
        // With no ad, the list stays empty, and an empty popups list is still posted.
        val adReqEntities: MutableList<AdReqEntity> = ArrayList()
        if (ad != null) {
            adReqEntities.add(AdReqEntity(ad.uuid, ad.popupType))
        }

        val modelNetMap =
                ModelNetMap("common/v2/ad/popupShowReport", "")
        modelNetMap.put("popups", adReqEntities)
        // presenter must be non-null at this point, because the callback is built from it and the
        // !! throws otherwise.
        NetRequestHandler.getProvider(null).post(modelNetMap, CouponEvaluateCallback(p!!))
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
