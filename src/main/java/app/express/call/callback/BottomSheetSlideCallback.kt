package app.express.call.callback

import android.view.View
import app.ui.animation.ExpressCallHelper
import app.log.LogUtils as KLog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import guard.GuardState

class BottomSheetSlideCallback(
    val fragment: ExpressCallConfirmFragment,
    val peekHeight: Float,
) : BottomSheetBehavior.BottomSheetCallback() {
    var lastTop: Float = 0.0f
    var lastOffset: Float = 0.0f

    /**
     * Only the expanded (3), collapsed (4) and half-expanded (6) states act, and nothing happens
     * while the fragment has a pending state.
     */
    override fun onStateChanged(view: View, i: Int) {
        GuardState.callback?.let { guard ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> guard.onGuard(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                    Unit
                }
            }
        }
        KLog.logDefault(this.fragment.getLogTag(), "ExpressCallFragment-->onStateChanged  bottomSheet = " + view + " newState = " + i)
        // States: 3 = expanded, 4 = collapsed, 6 = half expanded
        if (!this.fragment.hasPendingState) {
            if (i != 3) {
                if (i != 4) {
                    // Half-expanded acts only when the retry count is 2. The ratio comes from
                    // lastOffset, the slide offset seen last in onSlide.
                    if (i == 6 && this.fragment.getRetryCount() == 2) {
                        this.fragment.updateLayoutSize(0, 4)
                        val f = this.lastOffset
                        GuardState.callback?.let { guard ->
                            when (GuardState.mode) {
                                "0", "1", "2", "3", "4" -> guard.onGuard(arrayOf(1))
                                else -> synchronized(GuardState.lock) {
                                    GuardState.callback = null
                                    Unit
                                }
                            }
                        }
                        this.fragment.setHalfExpandedRatio(f)
                        // Stores the sheet top so onSlide can measure how far the sheet has risen
                        // from this point.
                        this.lastTop = view.top.toFloat()
                        val imageView = this.fragment.getBackIcon()
                        if (imageView != null && imageView.visibility == 0) {
                            imageView.imageAlpha = 255
                            // The back icon is reset only while visible (0): fully opaque and
                            // pushed down by peekHeight.
                            imageView.translationY = this.peekHeight
                        }
                        this.fragment.setTrafficState(true, this.fragment.getCurrentState())
                    }
                } else if (!this.fragment.isCarTypeSelected() && this.fragment.getRetryCount() == 2) {
                    this.fragment.updateLayoutSize(0, 4)
                    val imageView2 = this.fragment.getBackIcon()
                    if (imageView2 != null && imageView2.visibility == 0) {
                        imageView2.imageAlpha = 255
                        imageView2.translationY = this.peekHeight
                    }
                    this.fragment.setTrafficState(true, this.fragment.getCurrentState())
                }
            } else {
                this.fragment.setSheetVisible(false)
                this.fragment.setTrafficState(true, this.fragment.getCurrentState())
            }
        }
    }

    /**
     * Records the offset before the pending-state check, so onStateChanged still gets the latest
     * offset while a state is pending.
     */
    override fun onSlide(view: View, f: Float) {
        GuardState.callback?.let { guard ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> guard.onGuard(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                    Unit
                }
            }
        }
        this.lastOffset = f
        if (!this.fragment.hasPendingState) {
            // Each retry count has its own offset threshold for showing the preset once: at least
            // 0.2 for count 0, at most -0.1 for count 1.
            if (this.fragment.getRetryCount() == 0 && !this.fragment.isPresetShown() && f >= 0.2) {
                val tag = this.fragment.getLogTag()
                KLog.logDefault(tag, "改变初始peekHeightbottomSheet Height  = " + view.height)
                this.fragment.setPresetShown(true)
                this.fragment.updateCarTypes(this.fragment.getCarTypeAdapter().items, false, false)
            }
            if (this.fragment.getRetryCount() == 1 && !this.fragment.isPresetShown() && f <= -0.1) {
                val tag2 = this.fragment.getLogTag()
                KLog.logDefault(tag2, "改变初始peekHeightbottomSheet Height  = " + view.height)
                this.fragment.setPresetShown(true)
                this.fragment.updateCarTypes(this.fragment.getCarTypeAdapter().items, false, false)
            }
            if (this.fragment.getRetryCount() == 2) {
                if (!this.fragment.isCarTypeSelected() && f <= -0.1) {
                    this.fragment.setCarTypeSelected(true)
                    // Once a car type is selected the sheet can no longer be hidden.
                    this.fragment.getBottomSheetBehavior().isHideable = false
                    this.fragment.updateCarTypes(this.fragment.getCarTypeAdapter().items, false, false)
                }
                this.fragment.setSheetVisible(false)
                GuardState.callback?.let { guard ->
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> guard.onGuard(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.callback = null
                            Unit
                        }
                    }
                }
                val f2 = this.fragment.getHalfExpandedRatio()
                GuardState.callback?.let { guard2 ->
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> guard2.onGuard(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.callback = null
                            Unit
                        }
                    }
                }
                if (f > f2) {
                    val halfExpandedRatio = this.fragment.getHalfExpandedRatio()
                    // Remaps the offset above the half-expanded ratio to 0..1. For example, with
                    // ratio 0.5 an offset of 0.75 gives 0.5.
                    var f3 = (f - halfExpandedRatio) / (1.0f - halfExpandedRatio)
                    if (!this.fragment.getHasInitBehaviorState()) {
                        // Until the behavior state has been initialised, the raw offset is used
                        // instead of the remapped one.
                        f3 = f
                    }
                    // Raising to the tenth power keeps the fade near zero until the sheet is
                    // almost fully expanded; 0.5^10 is about 0.001 and 0.9^10 about 0.35.
                    val pow = Math.pow(f3.toDouble(), 10.0)
                    val scaled = pow * 255.0
                    // The two alphas always add up to about 255, so the car-type background fades
                    // out while the footer fades in.
                    val layoutAlpha = (255.0 - scaled).toInt()
                    val footerAlpha = scaled.toInt()
                    val halfExpandedRatio2 = this.fragment.getHalfExpandedRatio()
                    // Turns the arrow from 0 degrees at the half-expanded ratio to 90 degrees when
                    // the sheet is fully expanded (offset 1).
                    val f4 = 90.0f / (1.0f - halfExpandedRatio2) * (f - halfExpandedRatio2)
                    val imageView3 = this.fragment.getArrowImage()
                    val linearLayout = this.fragment.getCarTypeLayout()
                    if (imageView3 != null && linearLayout != null) {
                        imageView3.rotation = f4 * -1.0f
                        linearLayout.background.alpha = layoutAlpha
                    }
                    val linearLayout2 = this.fragment.getFooterLayout()
                    if (linearLayout2 != null) {
                        linearLayout2.background.alpha = footerAlpha
                    }
                    val view2 = this.fragment.getBottomLayout2()
                    if (view2 != null) {
                        ExpressCallHelper.bindAddressTitles(this.fragment.getStartLocationText(), this.fragment.getEndLocationText())
                        view2.visibility = 0
                        view2.alpha = pow.toFloat()
                    }
                    val view3 = this.fragment.getBottomLayout()
                    if (view3 != null) {
                        this.fragment.updateAddressLayoutVisibility(0, 0)
                        view3.alpha = pow.toFloat()
                    }
                    val imageView4 = this.fragment.getRushBuyTicketView()
                    // The rush-buy ticket is shown only while its bubble view is visible and
                    // reports the bubble as visible.
                    if (imageView4 != null && this.fragment.getRushBuyBubbleView().visibility == 0 && this.fragment.getRushBuyBubbleView().getRushBuyBubbleVisibility()) {
                        if (imageView4.visibility != 0) {
                            imageView4.visibility = 0
                        }
                        imageView4.alpha = pow.toFloat()
                    }
                    this.fragment.getRushBuyBubbleView().alpha = (1.0 - pow).toFloat()
                    // Unlike the others, this alpha is linear in f3 rather than using the tenth
                    // power.
                    this.fragment.getSafeLocationView().alpha = 1.0f - f3
                } else {
                    GuardState.callback?.let { guard3 ->
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> guard3.onGuard(arrayOf(1))
                            else -> synchronized(GuardState.lock) {
                                GuardState.callback = null
                                Unit
                            }
                        }
                    }
                    // At or below the half-expanded ratio, the expanded-only views are hidden (4)
                    // and the arrow and background are reset.
                    ExpressCallHelper.setViewVisibility(this.fragment.getBottomLayout2(), 4)
                    this.fragment.updateAddressLayoutVisibility(0, 4)
                    val imageView5 = this.fragment.getRushBuyTicketView()
                    if (imageView5 != null && this.fragment.getRushBuyBubbleView().visibility == 0 && this.fragment.getRushBuyBubbleView().getRushBuyBubbleVisibility()) {
                        imageView5.visibility = 4
                    }
                    val imageView6 = this.fragment.getArrowImage()
                    val linearLayout3 = this.fragment.getCarTypeLayout()
                    if (imageView6 != null && linearLayout3 != null) {
                        imageView6.rotation = 0.0f
                        linearLayout3.background.alpha = 255
                    }
                }
                val top = view.top.toFloat()
                val previousTop = this.lastTop
                // Only upward movement since lastTop matters. Alpha falls linearly with the
                // distance risen, spread over the icon height minus peekHeight, and is clamped at
                // 0.
                if (top <= previousTop) {
                    val f5 = previousTop - top
                    // If the back icon is missing, its height counts as 0 and the divisor becomes
                    // -peekHeight.
                    val alpha = (255.0f - f5 * 255.0f / ((this.fragment.getBackIcon()?.height ?: 0) - this.peekHeight)).toInt()
                    val i = if (alpha >= 0) alpha else 0
                    val imageView7 = this.fragment.getBackIcon()
                    if (imageView7 != null && imageView7.visibility == 0) {
                        imageView7.translationY = f5 + this.peekHeight
                        imageView7.imageAlpha = i
                    }
                }
            }
            this.lastOffset = f
        }
    }
}
