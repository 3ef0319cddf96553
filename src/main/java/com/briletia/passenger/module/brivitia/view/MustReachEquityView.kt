/*
 * Renders an equity card whose content line, spinner and apply and used labels are chosen from the
 * bound entity's compensationStatus. bindEquity is the entry point. It cancels any running
 * interval, picks the background and padding by style, and dispatches to a status branch. It then
 * sets or clears the explain tip icon on the content text. The pending branch starts an endless
 * rotation and a one-second Rx interval handled by CompensationCountdownConsumer, and
 * updateCountdown switches to the compensated layout once less than a second remains. onDestroy,
 * also bound to ON_DESTROY, releases the interval and animation, and every method first runs
 * checkGuard.
 */
package com.briletia.passenger.module.brivitia.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.IntDef
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.common.AppCommonUtils
import app.common.ScreenUtils2
import app.log.formatMinutesSeconds
import app.log.logDefault
import app.util2.RxTransformers
import app.util2.SpanBuilder
import app.util2.StringUtils
import app.util2.ViewUtils2
import equity.ui.listener.CompensationCountdownConsumer
import equity.ui.listener.ExplainClickListener
import equity.ui.listener.UseRightsClickListener
import app.util.CommonHelper
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.ExpressEquityEntity
import com.briletia.passenger.module.brivitia.detail.answer.view.ExpressEquityLogoView
import guard.GuardState
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 一定送达权益卡片
 * 支持字段：是否是一定送达，是否有补偿权益文案等
 */
class MustReachEquityView : ConstraintLayout, LifecycleObserver {

    /**
     * Allowed values for style: DEFAULT uses bg_must_reach_equity with 12dp sides and 8dp top,
     * while GUIDE_LINE uses the guide background with 6dp and 7dp and hides the card when status
     * is -2.
     */
    @IntDef(value = [TipsStyle.TIPS_STYLE_DEFAULT, TipsStyle.TIPS_STYLE_GUIDE_LINE])
    @Retention(AnnotationRetention.SOURCE)
    annotation class TipsStyle {
        companion object {
            const val TIPS_STYLE_DEFAULT = 0
            const val TIPS_STYLE_GUIDE_LINE = 1
        }
    }

    /**
     * Colour resource applied to the equityContent span in setContentText, after the whole string
     * is coloured.
     */
    @ColorRes
    private var textColor = R.color.color_994812
    /**
     * When false, bindEquity removes the explain click and icon even if compensateExplain is
     * present.
     */
    var showTips = true
    private val logoView: ExpressEquityLogoView
    private val contentText: TextView
    private val applyText: TextView
    private val usedText: TextView
    private val progressImage: ImageView
    /**
     * Built on the first bind that shows a tip and reused by every later bind.
     */
    private var tipsIcon: Drawable? = null
    /**
     * One full turn every 700 ms, repeating until cancel; a null interpolator gives linear motion.
     */
    private val rotateAnimator: ObjectAnimator
    /**
     * Assigned only in showCountdown; disposed at the start of bindEquity and in onDestroy.
     */
    private var countdownDisposable: Disposable? = null

    /**
     * Last entity passed to bindEquity; a null bind returns before this is assigned, so the
     * previous entity stays.
     */
    var equity: ExpressEquityEntity? = null
    var viewClickListener: OnViewClickListener? = null

    var style: Int = TipsStyle.TIPS_STYLE_DEFAULT

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        checkGuard()
        // Inflates with attachToRoot true, so the lookups below find the children inside this
        // layout.
        LayoutInflater.from(context).inflate(R.layout.view_must_reach_equity, this, true)
        logoView = findViewById(R.id.logo_equity)
        contentText = findViewById(R.id.tv_content_equity)
        applyText = findViewById(R.id.tv_apply_equity)
        usedText = findViewById(R.id.tv_used_equity)
        progressImage = findViewById(R.id.pb_equity)
        // Created idle; only showCountdown starts it.
        rotateAnimator =
            ObjectAnimator.ofFloat(progressImage, "rotation", 0f, 360f).setDuration(700).apply {
                interpolator = null
                repeatCount = ObjectAnimator.INFINITE
            }
    }

    fun bindEquity(equity: ExpressEquityEntity?) {
        checkGuard()
        // Disposed first so an interval from an earlier entity cannot keep rewriting the text.
        countdownDisposable?.dispose()
        // Hides the card and returns before touching equity, padding or children.
        if (equity == null || (style == TipsStyle.TIPS_STYLE_GUIDE_LINE && equity.compensationStatus == -2)) {
            visibility = GONE
            return
        }
        this.equity = equity
        if (style == TipsStyle.TIPS_STYLE_DEFAULT) {
            setBackgroundResource(R.drawable.bg_must_reach_equity)
            val padding = ScreenUtils2.dpToPixels(context, 12f)
            val paddingV = ScreenUtils2.dpToPixels(context, 8f)
            // The bottom padding is 0 in both styles.
            setPadding(padding, paddingV, padding, 0)
        } else {
            setBackgroundResource(R.drawable.bg_must_reach_equity_guide)
            val padding = ScreenUtils2.dpToPixels(context, 6f)
            val paddingV = ScreenUtils2.dpToPixels(context, 7f)
            setPadding(padding, paddingV, padding, 0)
        }
        // 设置logo
        logoView.setLogoContent(equity.isMustArrive == 1, equity.bizLabel)

        // Statuses -2, 0 and every other value read compensationItemInfo with !!, so it must be
        // present.
        if (equity.compensationStatus == -2) {
            // 未申请，去申请
            checkGuard()
            progressImage.visibility = GONE
            usedText.visibility = GONE
            applyText.visibility = VISIBLE
            stopAnimation()
            setContentText(
                "",
                equity.compensationItemInfo!!.compensatedContent,
                equity.compensationItemInfo!!.compensatedEquity
            )
            ViewUtils2.setOnClick(applyText, UseRightsClickListener(this))
            // Releases the interval and animator; the view can still be bound again.
            onDestroy()
        } else if (equity.compensationStatus == -1) {
            // 申请中，展示进度
            showCountdown()
        } else if (equity.compensationStatus == 0) {
            // 不赔偿
            showNoCompensation()
        } else {
            // 其他场景（已赔偿、系统赔偿）都显示 补偿文案、CTA为空
            showCompensated()
        }

        // 补偿说明提示
        checkGuard()
        // this.equity was just assigned the non-null argument, so the null check always passes
        // here.
        if (this.equity != null && showTips && AppCommonUtils.isNotEmptyString(this.equity!!.compensateExplain)) {
            ViewUtils2.setOnClick(contentText, ExplainClickListener(this))
            if (tipsIcon == null) {
                val iconBitmap = BitmapFactory.decodeResource(
                    this.resources, R.drawable.icon_compensate_tips
                )
                val iconSize = AppCommonUtils.getDimension(R.dimen.dp_14)
                tipsIcon = BitmapDrawable(
                    this.resources,
                    Bitmap.createScaledBitmap(
                        iconBitmap,
                        iconSize,
                        iconSize,
                        true
                    )
                )
            }
            contentText.compoundDrawablePadding = AppCommonUtils.getDimension(R.dimen.dp_2)
            // Places the icon at the end side of the text, which is the right in left-to-right
            // layouts.
            contentText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null, tipsIcon, null
            )
        } else {
            ViewUtils2.disableClick(contentText)
            contentText.compoundDrawablePadding = 0
            contentText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }
    }

    /**
     * 赔偿成功（已赔偿、系统赔偿）
     */
    private fun showCompensated() {
        // Reached from bindEquity and from updateCountdown when time runs out. It hides all three
        // extra views and shows compensatedContent with no time prefix. onDestroy then stops the
        // interval that led here.
        checkGuard()
        progressImage.visibility = GONE
        usedText.visibility = GONE
        applyText.visibility = GONE
        stopAnimation()
        setContentText(
            "",
            equity!!.compensationItemInfo!!.compensatedContent,
            equity!!.compensationItemInfo!!.compensatedEquity
        )
        ViewUtils2.setOnClick(applyText, null)
        onDestroy()
    }

    /**
     * 不赔偿
     */
    private fun showNoCompensation() {
        checkGuard()
        progressImage.visibility = GONE
        usedText.visibility = GONE
        applyText.visibility = GONE
        stopAnimation()
        val noCompensation = equity!!.compensationItemInfo!!.noCompensation
        // An empty noCompensation hides the whole card; otherwise plain text without spans is
        // shown.
        if (TextUtils.isEmpty(noCompensation)) {
            visibility = GONE
        } else {
            visibility = VISIBLE
            contentText.text = noCompensation
        }
    }

    /**
     * 赔偿中
     */
    private fun showCountdown() {
        checkGuard()
        // 显示
        progressImage.visibility = VISIBLE
        usedText.visibility = VISIBLE
        applyText.visibility = GONE
        // 启动旋转动画
        checkGuard()
        // Skips the restart so a repeated bind while pending does not reset the rotation.
        if (!rotateAnimator.isRunning) {
            rotateAnimator.start()
        }
        val itemInfo = equity!!.compensationItemInfo
        // 设置初始倒计时
        updateCountdown(itemInfo!!.compensationCountdown.toInt().toLong())
        // 每秒更新倒计时
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .compose(RxTransformers.observableTransformer())
            .subscribe(CompensationCountdownConsumer(this, itemInfo))
        // 清除按钮点击
        ViewUtils2.setOnClick(applyText, null)
    }

    /**
     * 设置内容文案
     *
     * @param timeStr       时间（赔偿中需要展示）
     * @param content       补偿文案
     * @param equityContent 权益内容
     */
    fun setContentText(timeStr: String?, content: String?, equityContent: String?) {
        checkGuard()
        if (AppCommonUtils.isNotEmptyString(content)) {
            var finalContent = StringUtils.formatNullSafe(content!!, equityContent)
            if (AppCommonUtils.isNotEmptyString(timeStr)) {
                finalContent = CommonHelper.concatThreeStrings(timeStr!!, " ", finalContent!!)
            }
            val builder = SpanBuilder(finalContent)
            val contentColor = AppCommonUtils.getAppColor(R.color.color_070C1F)
            builder.colorStrings(contentColor, finalContent)
            builder.boldStrings(timeStr, equityContent)
            val bgColor = AppCommonUtils.getAppColor(textColor)
            builder.colorStrings(bgColor, equityContent)
            builder.applyTo(contentText)
        }
    }

    private fun stopAnimation() {
        // cancel leaves the spinner at its current angle rather than jumping to 360.
        checkGuard()
        if (rotateAnimator != null) {
            rotateAnimator.cancel()
        }
    }

    /**
     * @param countdown 剩余时间，单位：毫秒
     */
    fun updateCountdown(countdown: Long) {
        checkGuard()
        if (TimeUnit.MILLISECONDS.toSeconds(countdown) > 0) {
            equity!!.compensationItemInfo!!.setCompensationCountdown(countdown)
            setContentText(
                countdown.formatMinutesSeconds(),
                equity!!.compensationItemInfo!!.compensationContent,
                equity!!.compensationItemInfo!!.compensatedEquity
            )
        } else {
            showCompensated()
        }
    }

    /**
     * Runs on ON_DESTROY when the view is registered as a lifecycle observer, and is also called
     * directly by the terminal branches.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        checkGuard()
        logDefault(TAG, "onDestroy: ")
        if (countdownDisposable != null && !countdownDisposable!!.isDisposed) {
            countdownDisposable!!.dispose()
        }
        stopAnimation()
    }

    fun setOnViewClickListener(viewClickListener: OnViewClickListener?) {
        this.viewClickListener = viewClickListener
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }

    // 模式为 "0"~"4" 时通知处理器，否则清空处理器
    private fun checkGuard() {
        // The handler is read without the lock; only the write that clears it takes
        // GuardState.lock.
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler?.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
    }

    /**
     * Declares no members; the listener is only stored by setOnViewClickListener.
     */
    interface OnViewClickListener

    companion object {
        private const val TAG = "MustReachEquityView"
    }
}
