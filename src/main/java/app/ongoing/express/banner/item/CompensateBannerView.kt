/*
 * Banner holder for the compensation card. bindData casts the data to CompensateBannerEntity and
 * its extendObj to ExpressEquityEntity. It then sets the icon, an optional label, the content, a
 * spinning progress indicator and an optional explain tap. The animator field is shared between
 * bindData, which starts a spin only when none is running, and cancelAnimator, which runs when the
 * effect area is hidden or the view leaves the window. The holder registers itself as attach
 * listener on its own itemView while it is being built.
 */
package app.ongoing.express.banner.item

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import app.common.AppCommonUtils
import app.log.logDefault
import app.ongoing.express.banner.BannerViewHolder
import app.util2.ViewUtils2
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.CompensateBannerEntity
import com.briletia.passenger.module.brivitia.data.ExpressEquityEntity
import guard.GuardState

/**
 * 行程中：【补偿】子卡片
 */
open class CompensateBannerView(context: Context, parent: ViewGroup) :
    BannerViewHolder(context, parent), View.OnAttachStateChangeListener {
    /**
     * Holds the current rotation. It is null before the first spin and after a running spin is
     * cancelled.
     */
    var animator: ObjectAnimator? = null
    /**
     * Only the icon lookup is nullable. The other lookups use non-null casts, so a null from
     * findViewSafe there throws during construction.
     */
    val iconView: ImageView? = ViewUtils2.findViewSafe(itemView, R.id.msg_icon_iv) as ImageView?
    val labelView: TextView = ViewUtils2.findViewSafe<View>(itemView, R.id.msg_label_tv) as TextView
    val contentView: TextView = ViewUtils2.findViewSafe<View>(itemView, R.id.msg_content_tv) as TextView
    val tipsIconView: ImageView = ViewUtils2.findViewSafe<View>(itemView, R.id.tips_icon_iv) as ImageView
    val effectLayout: View = ViewUtils2.findViewSafe<View>(itemView, R.id.effect_ly) as View
    val progressView: ImageView = ViewUtils2.findViewSafe<View>(itemView, R.id.effect_progress_iv) as ImageView

    init {
        itemView.addOnAttachStateChangeListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.compensate_banner_item_view
    }

    override fun bindData(data: Any) {
        // Data of another type ends binding early and leaves the previous content on screen.
        val bannerEntity: CompensateBannerEntity = AppCommonUtils.castTo(
            data, CompensateBannerEntity::class.java
        ) ?: return
        val entity: ExpressEquityEntity? = AppCommonUtils.castTo(
            bannerEntity.extendObj, ExpressEquityEntity::class.java
        )
        iconView?.setImageResource(bannerEntity.iconResId)
        // The label is empty, and hidden below, when the entity does not ask for one, when there
        // is no equity entity, or when isMustArrive() is true. Otherwise bizLabel is shown.
        val labelText =
            if (!bannerEntity.isNeedShowLabel || entity == null || entity.isMustArrive()) ""
            else entity.bizLabel
        ViewUtils2.setTextOrEmpty(labelView, labelText)
        ViewUtils2.setVisible(labelView, AppCommonUtils.isNotEmpty(labelText))
        ViewUtils2.setTextOrEmpty(contentView, bannerEntity.spannableContent)
        contentView.requestLayout()
        val itemInfo = entity?.compensationItemInfo
        if (itemInfo != null) {
            // A countdown of 0 or more shows the effect area. A countdown of -1 or a missing
            // itemInfo hides it.
            ViewUtils2.setVisible(effectLayout, itemInfo.compensationCountdown >= 0L)
        } else {
            ViewUtils2.setVisible(effectLayout, false)
        }
        if (ViewUtils2.isVisible(effectLayout)) {
            // Rebinding while a spin is running keeps that animator instead of stacking a second
            // one.
            if (animator == null || !animator!!.isRunning) {
                // The pivot is half of dp_14, so the image spins about its centre. If dp_14
                // resolves to 42 px, the pivot is 21 px on both axes.
                val radius: Float = AppCommonUtils.getDimension(R.dimen.dp_14).toFloat() / 2
                progressView.pivotX = radius
                progressView.pivotY = radius
                // One turn takes 500 ms at constant speed and repeats until cancelled.
                animator = ObjectAnimator.ofFloat(
                    progressView, View.ROTATION, 0.0f, 359.0f
                ).apply {
                    duration = 500
                    repeatCount = Animation.INFINITE
                    interpolator = LinearInterpolator()
                    start()
                }
            }
        } else {
            cancelAnimator()
        }
        // The explain icon and the row tap need the flag, an entity and non-empty explain text.
        // Otherwise the tap is disabled, so a reused holder does not keep an older listener.
        if (bannerEntity.isShowExplain && entity != null
            && AppCommonUtils.isNotEmptyString(entity.compensateExplain)) {
            ViewUtils2.setVisible(tipsIconView, true)
            ViewUtils2.setOnClick(itemView, CompensateClickListener(entity))
        } else {
            ViewUtils2.setVisible(tipsIconView, false)
            ViewUtils2.disableClick(itemView)
        }
    }

    fun cancelAnimator() {
        // 守护状态校验：模式有效时上报，否则清空
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler?.report(1)
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // A stopped animator stays in the field. bindData still replaces it because it checks
        // isRunning.
        if (animator != null && animator!!.isRunning) {
            logDefault("CompensateViewCreator", "cancelAnimator...")
            animator!!.cancel()
            animator = null
        }
    }

    /**
     * Leaving the window stops the spin. Reattaching does not restart it; only the next bindData
     * can.
     */
    override fun onViewDetachedFromWindow(v: View) {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler?.report(1)
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        cancelAnimator()
    }

    /**
     * Only the GuardState check runs here.
     */
    override fun onViewAttachedToWindow(v: View) {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler?.report(1)
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
    }
}
