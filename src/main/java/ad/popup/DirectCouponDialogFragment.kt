/*
 * Shows a full-width dialog that lists up to three coupons taken from an upgrade-coupon entity in
 * the fragment arguments, and on accept shrinks the card toward a target point before dismissing.
 * onCreate reads and trims the data, and initView binds the views, adapter, click and back-key
 * handlers and sends an exposure event. Accept, close, back and the animation's end or cancel all
 * go through finishAnimation to notifyAndDismiss, which reports the coupon id to trackCallback and
 * dismisses. onDestroyView then reports a dismiss entry and drops the callback, which the caller
 * sets as a public field and may leave null.
 */
package ad.popup

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import f.j.init.AppContext
import app.ads.callback.DataBinder
import app.base.dialog.BaseMvpDialogFragment
import app.common.AppCommonUtils
import app.common.ScreenUtils2
import app.coupon.adapter.CouponAdapter
import app.order.ring.OrderRingUtil
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.ViewUtils2
import com.android.track.sdk.TrackDataAPI
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.ads.AdDirectDialogFragmentPresenter
import com.briletia.passenger.business.ads.bean.AdReqEntity
import com.briletia.passenger.business.ads.bean.UpgradeCouponEntity
import com.briletia.passenger.business.entity.AdCouponEntity
import app.util2.trackResourceStateExposure

class DirectCouponDialogFragment : BaseMvpDialogFragment<AdDirectDialogFragmentPresenter>() {

    lateinit var rootView4:View
    lateinit var recyclerView:RecyclerView
    /**
     * Set from the "_extra_ad" argument in onCreate, or to an empty entity if that is missing, so
     * it is non-null from onCreate onward.
     */
    @JvmField
    var upgradeCoupon: UpgradeCouponEntity? = null
    @JvmField
    var couponList: List<AdCouponEntity>? = null
    lateinit var acceptButton:View
    lateinit var closeButton:View
    /**
     * Supplies the animation target through createBinding and receives results through onBindData;
     * a null value skips both.
     */
    @JvmField
    var trackCallback: DataBinder<Any, IntArray>? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_ads_direct_layout
    }

    override fun isFullWidth(): Boolean {
        return true
    }

    override fun initView() {
        rootView4 = ViewUtils2.findViewSafe(rootView, R.id.root_layout)!!!!
        recyclerView = ViewUtils2.findViewSafe<RecyclerView>(rootView, R.id.recycler_view)!!
        acceptButton = ViewUtils2.findViewSafe(rootView, R.id.accept_btn)!!!!
        closeButton = ViewUtils2.findViewSafe(rootView, R.id.close_btn)!!!!


        context?.apply {
            recyclerView.adapter = CouponAdapter(this, couponList)
            recyclerView.layoutManager = LinearLayoutManager(this)
        }
        // Sends the coupon ids as a JSON array, keeping only non-null entries with non-empty ids,
        // so an empty or null list sends "[]".
        TrackDataAPI.instance().track("23","0199.004.020.001", JsonUtils2.toJson(ArrayList<String?>().apply {
            if(AppCommonUtils.isNotEmptyCollection(couponList)){
                couponList?.forEach {
                    if(it!=null&&AppCommonUtils.isNotEmptyString(it.couponId)){
                        add(it.couponId)
                    }
                }
            }
        }))
        ViewUtils2.setOnClick(acceptButton, object : View.OnClickListener {
            override fun onClick(v: View) {
                animateToCoupon(upgradeCoupon?.uuid ?: "")
            }
        })
        ViewUtils2.setOnClick(closeButton, object : View.OnClickListener {
            override fun onClick(v: View) {
                finishAnimation(this@DirectCouponDialogFragment, upgradeCoupon?.uuid ?: "")
            }
        })
        // Both DOWN and UP of the back key are consumed, but the dialog closes only on UP, so one
        // press fires once.
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {

            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event?.action == KeyEvent.ACTION_UP) {
                        finishAnimation(this@DirectCouponDialogFragment, upgradeCoupon?.uuid ?: "")
                    }
                    return true
                }
                // Returning false leaves other keys to the dialog's default handling.
                return false
            }
        })
    }

    override val dialogStyle: Int
        get() = R.style.dialog_common_enter_scale_style


    /**
     * Animates the card from its current window position toward the coupon target while scaling it
     * to 0.024, then dismisses; any exception skips the animation and dismisses at once.
     */
    private fun animateToCoupon(couponId: String) {
        try {
            if (dialog != null && dialog?.window != null) {
                dialog?.window!!.setDimAmount(0f)
            } //在动画期间,背景不能是灰色
            if (closeButton != null && (closeButton.visibility != View.INVISIBLE)) {
                closeButton.visibility = View.INVISIBLE
            }
            val rootViewTargetWidth = rootView4.width
            val rootViewTargetHeight = rootView4.height
            val rootViewLocation = IntArray(2)
            rootView4.getLocationInWindow(rootViewLocation)

            // Default target: 80dp from the screen's right edge and 18dp from the top, used when
            // the callback is null or returns no location.
            var couponLocation =
                        intArrayOf(ScreenUtils2.getScreenWidth() - AppCommonUtils.getDimension(R.dimen.dp_80), AppCommonUtils.getDimension(R.dimen.dp_18))


            if (trackCallback != null) {
                val location = trackCallback!!.createBinding(
                    "direct_coupon",
                    couponId
                )
                if (location != null) {
                    // With pivot at 0,0 the scaled card is 0.024 of its size, so half of that is
                    // subtracted to centre it on the target; a 1000px-wide card moves 1000*0.024/2
                    // = 12px left. Y also subtracts the status bar height.
                    location[0] =
                        (location[0] - rootViewTargetWidth * 0.024f / 2f).toInt()
                    location[1] =
                        (location[1] - (rootViewTargetHeight * 0.024f / 2f + AppCommonUtils.getStatusBarHeight(
                            context!!
                        ))).toInt()
                    couponLocation = location
                }
            }


            val animationX = ObjectAnimator.ofFloat(
                rootView4,
                View.X,
                rootViewLocation[0].toFloat(),
                couponLocation[0].toFloat()
            )
            val animationY = ObjectAnimator.ofFloat(
                rootView4,
                View.Y,
                rootViewLocation[1].toFloat(),
                couponLocation[1].toFloat()
            )
            animationX.duration = 400
            animationY.duration = 400
            animationY.interpolator = DecelerateInterpolator(2f)

            // Pivot at the top-left corner keeps the X/Y animation values describing the card's
            // corner while it scales.
            rootView4.pivotX = 0f
            rootView4.pivotY = 0f

            val scaleXAnimator =
                ObjectAnimator.ofFloat(rootView4, View.SCALE_X, 1f, 0.024f)
            val scaleYAnimator =
                ObjectAnimator.ofFloat(
                    rootView4,
                    View.SCALE_Y,
                    1f,
                    0.024f
                )
            scaleXAnimator.duration = 400
            scaleYAnimator.duration = 400

            val animatorSet = AnimatorSet()
            animatorSet.playTogether(scaleXAnimator, scaleYAnimator, animationX, animationY)
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // End and cancel both dismiss, so the dialog does not stay open if the animation
                // is cancelled.
                override fun onAnimationEnd(animation: Animator) {
                    finishAnimation(this@DirectCouponDialogFragment, couponId)
                }

                override fun onAnimationCancel(animation: Animator) {
                    finishAnimation(this@DirectCouponDialogFragment, couponId)
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            animatorSet.start()
        } catch (e: Exception) {
            e.printStackTrace()
            // Falls back to dismissing with the same report, so a failed animation still closes
            // the dialog.
            notifyAndDismiss(couponId)
        }
    }

    /**
     * The report is skipped when trackCallback is null, and the dialog is dismissed either way.
     */
    fun notifyAndDismiss(couponId: String) {
        trackCallback?.onBindData("direct_coupon", couponId, null)
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // A missing argument or wrong type leaves upgradeCoupon null here; the cast throws
            // only for a non-null value of another type.
            upgradeCoupon = this.getSerializable("_extra_ad") as UpgradeCouponEntity?
            if (upgradeCoupon != null && upgradeCoupon!!.extensionData != null) {
                val list = upgradeCoupon!!.extensionData!!.couponList
                // Trims to three: a five-item list keeps the first three, a two-item list is used
                // as is, and a null list stays null because sizeOrZero gives 0.
                couponList = if (AppCommonUtils.sizeOrZero(list) <= 3)
                    list
                else
                    AppCommonUtils.subListSafe(list, 0, 3)
            }
        }
        // Guarantees a non-null entity, which the uuid reads and the !! in onDestroyView depend
        // on.
        if(null == upgradeCoupon){
            upgradeCoupon = UpgradeCouponEntity()
        }
        TrackDataAPI.instance().track("01","0199.004.020.000")
        // upgradeCoupon is non-null here, so its uuid is always what gets sent.
        PassengerUtils.trackResourceStateExposure(
            "用车首页",
            "弹窗",
            if (upgradeCoupon == null) "" else upgradeCoupon!!.uuid,
            "定向券弹窗",
            1,
            ""
        )
    }

    /**
     * Runs after every dismissal path, so the dismiss entry with the popup's uuid and type is sent
     * once per view teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        OrderRingUtil.clearNotifiedFlags(AppContext.get())

        val list = mutableListOf<AdReqEntity>().apply {
            this.add(AdReqEntity(upgradeCoupon!!.uuid, upgradeCoupon!!.popupType))
        }
        trackCallback?.onBindData("direct_coupon", "dismiss", list)
        // Cleared after reporting so later callbacks from this fragment report nothing.
        trackCallback = null
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Static entry point used by the click, key and animation listeners; it only forwards to
         * notifyAndDismiss.
         */
        @JvmStatic
        fun finishAnimation(fragment: DirectCouponDialogFragment, couponId: String) {
            fragment.notifyAndDismiss(couponId)
        }
    }
}
