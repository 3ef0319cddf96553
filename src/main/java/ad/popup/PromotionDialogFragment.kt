/*
 * Shows a full-width coupon promotion dialog and animates it away when closed. initView reads a
 * CheapCouponEntity from the arguments and takes the first coupon in its extension data. It then
 * binds the views and fills in the reward value and unit, an optional cap line, the copy text and
 * a countdown. playDismissAnimation either closes the dialog at once or first shrinks the content
 * toward a point given by targetProvider. The dismissing flag stops a second close from starting.
 * Tracking events are sent on each resume and when a close begins.
 */
package ad.popup

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import f.j.init.AppContext
import app.common.AppCommonUtils
import app.common.ScreenUtils2
import app.log.LogUtils as LogUtil
import app.base.dialog.BaseMvpDialogFragment
import app.ads.callback.AdsPageIdsProvider
import app.passenger.listener.TimeShowCountDownTimer
import app.util.CommonHelper as StringBuilderUtils
import com.android.track.sdk.TrackDataAPI
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.ads.PromotionDialogPresenter
import com.briletia.passenger.business.ads.bean.CheapCouponEntity
import com.briletia.passenger.business.entity.AdCouponEntity
import com.briletia.passenger.business.view.TimeShowView

/**
 * 营销弹窗
 */
class PromotionDialogFragment : BaseMvpDialogFragment<PromotionDialogPresenter>() {

    lateinit var dialogContent: View
    lateinit var rewardMoney: TextView//奖励钱数或者打折
    lateinit var rewardType: TextView//奖励元或折数
    lateinit var rewardCondition: TextView//奖励条件
    lateinit var countdownView: TimeShowView//倒计时
    lateinit var bottomButtonContainer: View
    lateinit var reminderContent: TextView
    lateinit var dismissButton: View

    var cheapCoupon: CheapCouponEntity? = null
    var adCoupon: AdCouponEntity? = null

    var targetProvider: TargetLocationProvider? = null
    /**
     * False while the dialog is open; set to true once an animated close starts or the view is
     * destroyed, and reset to false by initView.
     */
    var dismissing = false

    override fun isFullWidth(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_promotion
    }

    override fun initView() {
        if (arguments != null) {
            cheapCoupon = arguments!!.getSerializable("_extra_ad") as CheapCouponEntity?
            if (cheapCoupon != null && cheapCoupon!!.extensionData != null) {
                val couponList = cheapCoupon!!.extensionData.couponList
                val size = AppCommonUtils.sizeOrZero(couponList)
                // With no coupons, initView returns here, before any view is bound or any listener
                // is set.
                if (size < 1) return
                adCoupon = couponList[0]
            }
        }
        dialogContent = rootView!!.findViewById(R.id.dialog_content_all)
        bottomButtonContainer = rootView!!.findViewById(R.id.task_bottom_btn_container)
        reminderContent = rootView!!.findViewById(R.id.reminder_content)
        val taskName: TextView = rootView!!.findViewById(R.id.task_name)//任务名字
        rewardMoney = rootView!!.findViewById(R.id.reward_money)
        rewardType = rootView!!.findViewById(R.id.reward_type)
        rewardCondition = rootView!!.findViewById(R.id.reward_condition)
        countdownView = rootView!!.findViewById(R.id.time_show)
        dismissButton = rootView!!.findViewById(R.id.dismiss)
        dismissButton.setOnClickListener(MenuClickListener(this))
        rootView!!.setOnClickListener(HomeClickListener(this))
        dialogContent.setOnClickListener(TrackClickListener)
        dialog?.setOnKeyListener(MenuBackKeyListener(this))
        // Listeners are attached before this check, so the close controls are wired even when
        // there is no coupon to show.
        dismissing = false
        //任务信息
        if (cheapCoupon == null || adCoupon == null) return

        bottomButtonContainer.setOnClickListener(ActionClickListener(this))
        //赋值
        val adCoupon = adCoupon as AdCouponEntity
        // For example, type 1 with discount 8 shows "8" with the discount label; any other type
        // shows couponMoney with the yuan label.
        val isDiscount = adCoupon.couponType == 1//1:折扣 其他:金额
        rewardMoney.setText(AppCommonUtils.toStringOrEmpty(if (isDiscount) adCoupon.discount else adCoupon.couponMoney))
        rewardType.setText(rewardType.context.getString(if (isDiscount) R.string.discount else R.string.yuan))
        if (TextUtils.isEmpty(adCoupon.highestMoney)) {
            rewardCondition.setVisibility(View.GONE)
        } else {
            rewardCondition.setVisibility(View.VISIBLE)
            // highestMoney is a string; it is converted with toInt and formatted into the tip
            // text.
            rewardCondition.setText(getString(R.string.ads_highest_money_tip, AppCommonUtils.toInt(adCoupon.highestMoney)))
        }

        if (!TextUtils.isEmpty(adCoupon.copywriter)) {
            reminderContent.text = adCoupon.copywriter
        }
        val countdown = adCoupon.countdown//倒计时

        // A zero or negative countdown shows 0 and starts no timer.
        if(countdown<=0){
            countdownView.updateTime(0)
        }else {//倒计时赋值
            // Cancels any timer already held by the view, so that two timers never drive the same
            // view when initView runs again.
            if (countdownView.countDownTimer != null) {
                countdownView.countDownTimer?.cancel()
                countdownView.countDownTimer = null
            }

            countdownView.updateTime(countdown)

            val countDownTimer = TimeShowCountDownTimer(countdownView, countdown, 1000)
            // The timer is stored on the view so a later initView can find and cancel it.
            countdownView.countDownTimer = countDownTimer
            countDownTimer.start()
        }
    }

    fun playDismissAnimation() {
        if (dialog == null||dismissing) return
        TrackDataAPI.instance().track("02", "0199.004.021.001")
        //有目标位置时缩小移向目标位置，否则直接关闭
        if (targetProvider == null ||
                AppCommonUtils.isEmptyObject((targetProvider as AdsPageIdsProvider).getPageIds())) {
            dismiss()
        } else {
            // Set before the 500 ms animation so that repeated close requests during it return
            // early at the guard.
            dismissing = true
            // Removes the background dim so only the shrinking content stays visible.
            this.dialog!!.window?.setDimAmount(0f)
            dismissButton.setVisibility(View.INVISIBLE)

            // 动画结束位置
            val location = IntArray(2)
            // Index 0 is read as the target x and index 1 as the target y; the start point comes
            // from the content's position in the window.
            val targetLocation = (targetProvider as AdsPageIdsProvider).getPageIds()!!
            dialogContent.getLocationInWindow(location)
            // 位移动画
            val translateXAnimator = ObjectAnimator.ofFloat(dialogContent, View.X,
                    location[0].toFloat(), targetLocation[0].toFloat())
            // The target y is reduced by the status bar height; for example, a target y of 1200
            // with a 60 px status bar ends at 1140.
            val translateYAnimator = ObjectAnimator.ofFloat(dialogContent, View.Y,
                    location[1].toFloat(), (targetLocation[1] - ScreenUtils2.getStatusBarHeight(AppContext.getInstance())).toFloat())

            LogUtil.logDefault(TAG, StringBuilderUtils.newStringBuilder("location:").append(location[0]).append(",").append(location[1]).toString())
            StringBuilderUtils.appendIntAndLog(StringBuilder().append("targetLocation:").append(targetLocation[0]).append(","), targetLocation[1], TAG)

            // 缩放动画
            dialogContent.setPivotX(0f)
            dialogContent.setPivotY(0f)
            val scaleXAnimator = ObjectAnimator.ofFloat(dialogContent, View.SCALE_X, 1f, 0f)
            val scaleYAnimator = ObjectAnimator.ofFloat(dialogContent, View.SCALE_Y, 1f, 0f)
            //动画集
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(translateXAnimator, translateYAnimator, scaleXAnimator, scaleYAnimator)
            animatorSet.duration = 500
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    this@PromotionDialogFragment.dismiss()
                }

                // A cancelled animation also dismisses, so the dialog never stays open and
                // invisible.
                override fun onAnimationCancel(animation: Animator) {
                    this@PromotionDialogFragment.dismiss()
                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            animatorSet.start()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Makes any later playDismissAnimation call return early once the view is gone.
        dismissing = true
    }

    override fun onResume() {
        super.onResume()
        TrackDataAPI.instance().track("01", "0199.004.021.000")
        // Both exposure events are sent on every resume, not only the first.
        TrackDataAPI.instance().track("01", "0199.004.021.001")
    }

    /**
     * Supplies the close-animation target as an int array of x and y; null or empty means the
     * dialog closes without animation.
     */
    interface TargetLocationProvider {
        fun getPageIds(): IntArray?
    }

    companion object {
        const val INITIAL_STATE = 0
        private const val TAG = "PromotionDialogFragment"
    }
}
