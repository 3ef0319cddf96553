/*
 * Shows a full-width dialog for one promotional task taken from the fragment arguments, fills in
 * its tips, reward, lottery and stage-progress views, and closes either by opening the task link
 * or by shrinking the card toward a target point. initView reads the serialized TaskEntity, binds
 * the views and wires the listeners. The bottom button picks between web navigation and
 * closeWithAnimation, which uses the closing flag so the animation starts only once. A
 * StageCallback stageListener supplies the fly-to point. When the view is destroyed, a popup-show
 * report is posted. Almost every method first calls checkPending, which reads and may change the
 * shared PendingRequestHolder state.
 */
package app.coupon.evaluate.callback

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Typeface
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.t3.network.common.ModelNetMap
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.ads.bean.AdReqEntity
import com.briletia.passenger.business.entity.TaskEntity
import com.briletia.passenger.business.evalate.ad.EvaluateTaskDialogPresenter
import com.briletia.passenger.business.evalate.ad.TaskProgressView
import f.j.init.AppContext
import app.base.dialog.BaseMvpDialogFragment
import app.common.ScreenUtils2
import app.express.evaluate.ExpressEvaluateFragment
import app.log.logDefault
import app.net.client.NetRequestHandler
import app.ui.text.SpanBuilder
import guard.PendingRequestHolder
import java.util.ArrayList
import java.util.Objects

/**
 * 任务的弹窗
 *
 */
class EvaluateTaskDialogFragment : BaseMvpDialogFragment<EvaluateTaskDialogPresenter>() {
    /**
     * Extra-task part of entity, set in initView; stays null when there are no arguments or no
     * entity, and hasLottery and taskOf then treat the task as absent.
     */
    var task: TaskEntity.ExtraTaskEntity? = null

    var contentView: View? = null
    var entity: TaskEntity? = null
    var bottomButton: TextView? = null
    var bottomButtonTips: TextView? = null
    var bottomButtonContainer: View? = null
    var taskName: TextView? = null
    var rewardMoney: TextView? = null
    var rewardType: TextView? = null
    var rewardCondition: TextView? = null
    var progressContainer: LinearLayout? = null
    var progressView: TaskProgressView? = null
    var rewardContainer: View? = null
    var lotteryContainer: View? = null
    var dismissButton: View? = null
    var stageListener: StageListener? = null
    /**
     * Set to true on the first closeWithAnimation call and never reset here, so later calls return
     * at once.
     */
    var closing: Boolean = false

    override fun initView() {
        checkPending()
        val arguments = arguments
        if (arguments != null) {
            // The "_extra_ad" argument must hold a TaskEntity, and extensionData must be non-null
            // whenever an entity is present, or the !! throws.
            entity = arguments.getSerializable("_extra_ad") as TaskEntity?
            task = entity?.let { it.extensionData!!.task }
        }
        // rootView must already be set by the base class; each lookup below throws if it is null.
        this.contentView = rootView!!.findViewById(R.id.dialog_content_all)
        this.bottomButton = rootView!!.findViewById(R.id.task_bottom_btn)
        this.bottomButtonTips = rootView!!.findViewById(R.id.task_bottom_btn_tips)
        this.bottomButtonContainer = rootView!!.findViewById(R.id.task_bottom_btn_container)

        this.taskName = rootView!!.findViewById(R.id.task_name)
        this.rewardMoney = rootView!!.findViewById(R.id.reward_money)
        this.rewardType = rootView!!.findViewById(R.id.reward_type)
        this.rewardCondition = rootView!!.findViewById(R.id.reward_condition)
        this.progressContainer = rootView!!.findViewById(R.id.task_progress_container)
        this.progressView = rootView!!.findViewById(R.id.task_progress_view)
        this.rewardContainer = rootView!!.findViewById(R.id.reward_container)
        this.lotteryContainer = rootView!!.findViewById(R.id.lottery_prize_container)
        this.dismissButton = rootView!!.findViewById(R.id.dismiss)

        dismissButton!!.setOnClickListener(NextClickListener(this))
        rootView!!.setOnClickListener(SubmitClickListener(this))
        // Because the content card has its own click listener, taps on the card are consumed there
        // and do not reach the root view's listener.
        contentView!!.setOnClickListener(TrackedClickListener)

        // If getDialog returns null, no key listener is installed.
        this.getDialog()?.setOnKeyListener(BackKeyListener(this))

        bottomButtonContainer!!.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    checkPending()
                    // Navigation needs a task, a non-empty linkUrl and hasLottery all at once; in
                    // any other case control falls through to closeWithAnimation, so a link
                    // without a lottery still just animates closed.
                    if (taskOf(this@EvaluateTaskDialogFragment) != null && !TextUtils.isEmpty(taskOf(this@EvaluateTaskDialogFragment)!!.linkUrl)) {
                        checkPending()
                        if (hasLottery()) {
                            ARouter.getInstance().build("/t3go_web_view/home")
                                .withString(
                                    "url",
                                    taskOf(this@EvaluateTaskDialogFragment)!!.linkUrl
                                )
                                .withBoolean("key_isImmerse", false)
                                .navigation()
                            // Dismisses at once without the fly-away animation, and the return
                            // skips closeWithAnimation.
                            this@EvaluateTaskDialogFragment.dismiss()
                            return
                        }
                    }
                    checkPending()
                    closeWithAnimation()
                }
            })
        checkPending()
        val task = this.task
        if (task != null) {
            val highLightTips = task.getHighLightTips()
            val spanBuilder = SpanBuilder.of("")
            // Tips alternate by index: even entries get 12 size in color_450101 and odd entries
            // get 14 size, white and bold. For example, ["Spend ", "5", " more"] emphasizes only
            // "5". The !! throws if the tips list is null.
            for (i in highLightTips!!.indices) {
                val item = highLightTips[i]
                if (i % 2 != 0) {
                    spanBuilder.append(item)
                    spanBuilder.appendSize(14, true)
                    spanBuilder.appendColor(
                        resources.getColor(
                            R.color.white
                        )
                    )
                    spanBuilder.addSpan(StyleSpan(Typeface.BOLD))
                } else {
                    spanBuilder.append(item)
                    spanBuilder.appendSize(12, true)
                    spanBuilder.appendColor(
                        resources.getColor(
                            R.color.color_450101
                        )
                    )
                }
            }
            this.bottomButtonTips!!.text = spanBuilder.build
            this.bottomButton!!.text = task.buttonTitles

            this.taskName!!.text = task.taskName
            this.rewardMoney!!.text = task.rewardMoney
            // A rewardType of 1 selects the discount label; any other value, 0 included, selects
            // the yuan label.
            this.rewardType!!.text =
                if (task.rewardType == 1) rewardType!!.context.getString(
                    R.string.discount
                ) else rewardType!!.context.getString(
                    R.string.yuan
                )
            // A null or empty condition hides the row, so no blank gap is left.
            if (TextUtils.isEmpty(task.rewardCondition)) {
                this.rewardCondition!!.visibility = View.GONE
            } else {
                this.rewardCondition!!.visibility = View.VISIBLE
                this.rewardCondition!!.text = task.rewardCondition
            }
            val layoutParams = rewardContainer!!
                .getLayoutParams() as LinearLayout.LayoutParams
            // With the lottery block shown, the reward block sits flush with leftMargin 0; without
            // it, the block is indented by dp_20. requestLayout applies the changed margin.
            if (hasLottery()) {
                this.lotteryContainer!!.visibility = View.VISIBLE
                layoutParams.leftMargin = 0
            } else {
                this.lotteryContainer!!.visibility = View.GONE
                layoutParams.leftMargin = resources.getDimensionPixelSize(
                    R.dimen.dp_20
                )
            }
            rewardContainer!!.requestLayout()

            // 赋值阶段进度
            val stageInfos: List<TaskEntity.ExtraTaskEntity.StageInfo?>? = task.stageInfo
            // The progress bar is shown only for two or more stages; null, empty and single-stage
            // lists all hide it.
            if (stageInfos == null || stageInfos.size <= 0) {
                progressContainer!!.visibility = View.GONE
            } else if (stageInfos.size < 2) {
                progressContainer!!.visibility = View.GONE
            } else {
                progressContainer!!.visibility = View.VISIBLE
                val view = progressView!!
                // Unchecked cast from a list with nullable elements to one with non-null elements.
                view.stageInfos = stageInfos as List<TaskEntity.ExtraTaskEntity.StageInfo>?
                view.stageLevel = task.stage
                // populateStages is called here only when the view has already been measured,
                // meaning its width is non-zero.
                if (view.width != 0) {
                    view.populateStages()
                }
            }
        }
    }

    /**
     * Animates the card from its current window position to a target point while scaling it to
     * zero, then dismisses the dialog.
     */
    fun closeWithAnimation() {
        checkPending()
        if (closing) {
            logDefault("EvaluateTaskDialogFragment", "closeAnim return")
            return
        } else {
            logDefault("EvaluateTaskDialogFragment", "closeAnim")
        }
        this.closing = true
        // The !! throws if the dialog is already gone. Setting the dim to 0 clears the darkened
        // background during the flight.
        val window = this.getDialog()!!.getWindow()
        if (window != null) {
            window.setDimAmount(0f)
        }
        dismissButton!!.visibility = View.INVISIBLE

        //老的位置
        val location = IntArray(2)

        //目标位置
        var targetLocation = intArrayOf(ScreenUtils2.getScreenWidth(), ScreenUtils2.getScreenHeight())
        contentView!!.getLocationInWindow(location)
        val stageListener = this.stageListener
        if (stageListener != null) {
            // Any StageListener that is not a StageCallback makes this cast throw
            // ClassCastException.
            val callback = stageListener as StageCallback
            targetLocation = intArrayOf(
                ScreenUtils2.getScreenWidth(), ScreenUtils2.getScreenHeight(
                )
            )
            // The market view's current stage center replaces the corner only when both the view
            // and that location are non-null.
            if ((callback.fragment.getMarketView() != null) && (callback.fragment.getMarketView(
                )!!.getCurrentStageCenterLocation() != null)
            ) {
                targetLocation = callback.fragment.getMarketView()!!.getCurrentStageCenterLocation()!!
            }
        }
        /*x轴的移动动画*/
        val translateX = ObjectAnimator.ofFloat<View?>(
            contentView, View.X,
            location[0].toFloat(), targetLocation[0].toFloat()
        )

        /*y轴的移动动画*/
        val translateY =
            ObjectAnimator.ofFloat<View?>(
                contentView, View.Y,
                location[1].toFloat(), (targetLocation[1] - ScreenUtils2.getStatusBarHeight(
                    AppContext.getContext()
                )).toFloat()
            )
        // The Y target has the status bar height taken off. For example, a target of (540, 1800)
        // with a 72-pixel bar ends at X 540 and Y 1728.
        logDefault(
            "EvaluateTaskDialogFragment",
            "location:" + location[0] + "," + location[1]
        )
        logDefault(
            "EvaluateTaskDialogFragment",
            "targetLocation:" + targetLocation[0] + "," + targetLocation[1]
        )
        // With the pivot at the top-left, scaling to 0 collapses the card onto its animated X/Y
        // point, so it shrinks into the target.
        contentView!!.setPivotX(0f)
        contentView!!.setPivotY(0f)
        val scaleX =
            ObjectAnimator.ofFloat<View?>(contentView, View.SCALE_X, 1f, 0f)
        val scaleY =
            ObjectAnimator.ofFloat<View?>(contentView, View.SCALE_Y, 1f, 0f)
        val animatorSet = AnimatorSet()
        // All four animators run together over 500 ms.
        animatorSet.playTogether(translateX, translateY, scaleX, scaleY)
            animatorSet.setDuration(500).addListener(object: Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {
                    checkPending()
                }

                // Both end and cancel dismiss the dialog, so it closes however the animation
                // stops.
                override fun onAnimationEnd(animation: Animator) {
                    checkPending()
                    this@EvaluateTaskDialogFragment.dismiss()
                }

                override fun onAnimationCancel(animation: Animator) {
                    checkPending()
                    this@EvaluateTaskDialogFragment.dismiss()
                }

                override fun onAnimationRepeat(animation: Animator) {
                    checkPending()
                }
            })
        animatorSet.start()
    }

    interface StageListener

    /** Stage listener holding the evaluate fragment whose market view is the fly-to target. */
    class StageCallback(val fragment: ExpressEvaluateFragment) : StageListener

    /**
     * True only when a task exists and its lotteryStatus equals 1.
     */
    fun hasLottery(): Boolean {
        checkPending()
        val task = this.task
        return task != null && task.lotteryStatus == 1
    }

    /**
     * Posts a popup-show report when the view is torn down. It holds one entry with the entity's
     * uuid and popupType, or an empty list when there is no entity.
     */
    override fun onDestroyView() {
        checkPending()
        super.onDestroyView()
        val presenter: EvaluateTaskDialogPresenter? = this.presenter
        val entity = this.entity
        // Throws NullPointerException before any request is built if the presenter is null.
        Objects.requireNonNull(presenter)
        checkPending()
        val requests = ArrayList<AdReqEntity>()
        if (entity != null) {
            requests.add(AdReqEntity(entity.uuid, entity.popupType))
        }
        val requestParam = ModelNetMap("common/v2/ad/popupShowReport", "")
        requestParam.put("popups", requests)
        NetRequestHandler.getProvider(null)
            .post(requestParam, EvaluateTaskListener(presenter))
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_evaluate_task
    }

    override fun isFullWidth(): Boolean {
        checkPending()
        return true
    }

    /**
     * taskOf is a static accessor for a dialog's task and runs checkPending first.
     */
    companion object {
        const val NONE: Int = 0

        // 读取弹窗的任务数据
        @JvmStatic
        fun taskOf(fragment: EvaluateTaskDialogFragment): TaskEntity.ExtraTaskEntity? {
            checkPending()
            return fragment.task
        }
    }
}

// 检查挂起状态：已知状态时通知，否则清空
private fun checkPending() {
    // The null check happens outside the lock. Modes "0" to "4" call update with a one-element
    // array holding 1; any other mode clears pending while holding PendingRequestHolder.lock.
    if (PendingRequestHolder.pending != null) {
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.update(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.pending = null
            }
        }
    }
}
