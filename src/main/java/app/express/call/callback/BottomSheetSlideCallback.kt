/*
 * Drives the confirm fragment's bottom-sheet animation from BottomSheetBehavior events. onSlide
 * fades, rotates and moves views according to the slide offset, and its behaviour depends on the
 * fragment's retry count (0, 1 or 2). onStateChanged resets views when the sheet settles. The two
 * methods share lastOffset and lastTop. The half-expanded ratio that onSlide reads back is stored
 * by onStateChanged from the last offset onSlide recorded, and lastTop is the baseline for the
 * back-icon movement. Every event first runs the shared GuardState step, and nothing else happens
 * while the fragment has a pending state.
 */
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
    /**
     * Sheet top in pixels, recorded only when the sheet settles half-expanded at retry count 2.
     * onSlide measures how far the sheet has risen from it.
     */
    var lastTop: Float = 0.0f
    /**
     * Slide offset from the most recent onSlide. onStateChanged stores it as the half-expanded
     * ratio, so the ratio matches where the sheet actually stopped.
     */
    var lastOffset: Float = 0.0f

    /**
     * Only the expanded, collapsed and half-expanded states act, and nothing happens
     * while the fragment has a pending state.
     */
    override fun onStateChanged(view: View, newState: Int) {
        GuardState.callback?.let { guard ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> guard.onGuard(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                    Unit
                }
            }
        }
        KLog.logDefault(this.fragment.getLogTag(), "ExpressCallFragment-->onStateChanged  bottomSheet = " + view + " newState = " + newState)
        if (!this.fragment.hasPendingState) {
            if (newState != BottomSheetBehavior.STATE_EXPANDED) {
                if (newState != BottomSheetBehavior.STATE_COLLAPSED) {
                    // Half-expanded acts only at retry count 2. Any state other than expanded,
                    // collapsed or half-expanded falls through and does nothing.
                    if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED && this.fragment.getRetryCount() == 2) {
                        this.fragment.updateLayoutSize(0, View.INVISIBLE)
                        // Read before the guard step and passed on, so the ratio comes from the
                        // last slide rather than from a later one.
                        val slideOffset = this.lastOffset
                        GuardState.callback?.let { guard ->
                            when (GuardState.mode) {
                                "0", "1", "2", "3", "4" -> guard.onGuard(arrayOf(1))
                                else -> synchronized(GuardState.lock) {
                                    GuardState.callback = null
                                    Unit
                                }
                            }
                        }
                        this.fragment.setHalfExpandedRatio(slideOffset)
                        // Resets the baseline, so the back-icon fade in onSlide restarts from this
                        // resting position.
                        this.lastTop = view.top.toFloat()
                        val backIcon = this.fragment.getBackIcon()
                        if (backIcon != null && backIcon.visibility == View.VISIBLE) {
                            backIcon.imageAlpha = 255
                            // The back icon is reset only while visible: fully opaque and
                            // pushed down by peekHeight.
                            backIcon.translationY = this.peekHeight
                        }
                        this.fragment.setTrafficState(true, this.fragment.getCurrentState())
                    }
                } else if (!this.fragment.isCarTypeSelected() && this.fragment.getRetryCount() == 2) {
                    this.fragment.updateLayoutSize(0, View.INVISIBLE)
                    val backIcon = this.fragment.getBackIcon()
                    if (backIcon != null && backIcon.visibility == View.VISIBLE) {
                        backIcon.imageAlpha = 255
                        backIcon.translationY = this.peekHeight
                    }
                    this.fragment.setTrafficState(true, this.fragment.getCurrentState())
                }
            } else {
                // Reaching expanded hides the sheet view and refreshes the traffic state, whatever
                // the retry count.
                this.fragment.setSheetVisible(false)
                this.fragment.setTrafficState(true, this.fragment.getCurrentState())
            }
        }
    }

    override fun onSlide(view: View, slideOffset: Float) {
        GuardState.callback?.let { guard ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> guard.onGuard(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                    Unit
                }
            }
        }
        // Stored before the pending-state check, so the offset stays current even while onSlide
        // skips the rest of its work.
        this.lastOffset = slideOffset
        if (!this.fragment.hasPendingState) {
            // At retry count 0, sliding up to an offset of 0.2 or more triggers the preset
            // refresh. Because setPresetShown(true) follows, it fires only once until the flag is
            // cleared elsewhere.
            if (this.fragment.getRetryCount() == 0 && !this.fragment.isPresetShown() && slideOffset >= 0.2) {
                val tag = this.fragment.getLogTag()
                KLog.logDefault(tag, "改变初始peekHeightbottomSheet Height  = " + view.height)
                this.fragment.setPresetShown(true)
                this.fragment.updateCarTypes(this.fragment.getCarTypeAdapter().items, false, false)
            }
            // At retry count 1 the same one-time refresh fires instead on a downward slide to -0.1
            // or below, where offsets are negative between collapsed and hidden.
            if (this.fragment.getRetryCount() == 1 && !this.fragment.isPresetShown() && slideOffset <= -0.1) {
                val tag = this.fragment.getLogTag()
                KLog.logDefault(tag, "改变初始peekHeightbottomSheet Height  = " + view.height)
                this.fragment.setPresetShown(true)
                this.fragment.updateCarTypes(this.fragment.getCarTypeAdapter().items, false, false)
            }
            if (this.fragment.getRetryCount() == 2) {
                // The first downward slide past -0.1 marks a car type selected and makes the sheet
                // non-hideable, so it can no longer be dragged into the hidden state.
                if (!this.fragment.isCarTypeSelected() && slideOffset <= -0.1) {
                    this.fragment.setCarTypeSelected(true)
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
                val halfRatio = this.fragment.getHalfExpandedRatio()
                GuardState.callback?.let { guard2 ->
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> guard2.onGuard(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.callback = null
                            Unit
                        }
                    }
                }
                // Above the half-expanded ratio, the views are faded according to how far the
                // sheet has moved from half-expanded towards fully expanded.
                if (slideOffset > halfRatio) {
                    val halfExpandedRatio = this.fragment.getHalfExpandedRatio()
                    // Maps the offset range from halfRatio to 1 onto 0 to 1. For example, with
                    // halfRatio 0.5 and slideOffset 0.75 this gives 0.5.
                    var expandProgress = (slideOffset - halfExpandedRatio) / (1.0f - halfExpandedRatio)
                    // Before the behaviour state is initialised, the raw offset is used as
                    // progress. The arrow rotation below still uses the ratio in either case.
                    if (!this.fragment.getHasInitBehaviorState()) {
                        expandProgress = slideOffset
                    }
                    // The tenth power keeps the fade almost flat until the end of the drag.
                    // Progress 0.5 gives about 0.001, while progress 1 gives 1.
                    val pow = Math.pow(expandProgress.toDouble(), 10.0)
                    val scaled = pow * 255.0
                    // The car-type background and the footer swap opacity. Progress 0.5 gives
                    // layoutAlpha 254 and footerAlpha 0, and progress 1 gives 0 and 255.
                    val layoutAlpha = (255.0 - scaled).toInt()
                    val footerAlpha = scaled.toInt()
                    val halfExpandedRatio2 = this.fragment.getHalfExpandedRatio()
                    // Rotation grows linearly from 0 at the ratio to 90 at full expansion. With
                    // ratio 0.5 and offset 0.75 it is 45, applied as -45.
                    val arrowRotation = 90.0f / (1.0f - halfExpandedRatio2) * (slideOffset - halfExpandedRatio2)
                    val arrowImage = this.fragment.getArrowImage()
                    val carTypeLayout = this.fragment.getCarTypeLayout()
                    if (arrowImage != null && carTypeLayout != null) {
                        arrowImage.rotation = arrowRotation * -1.0f
                        carTypeLayout.background.alpha = layoutAlpha
                    }
                    val footerLayout = this.fragment.getFooterLayout()
                    if (footerLayout != null) {
                        footerLayout.background.alpha = footerAlpha
                    }
                    val bottomLayout2 = this.fragment.getBottomLayout2()
                    if (bottomLayout2 != null) {
                        ExpressCallHelper.bindAddressTitles(this.fragment.getStartLocationText(), this.fragment.getEndLocationText())
                        bottomLayout2.visibility = View.VISIBLE
                        bottomLayout2.alpha = pow.toFloat()
                    }
                    val bottomLayout = this.fragment.getBottomLayout()
                    if (bottomLayout != null) {
                        this.fragment.updateAddressLayoutVisibility(0, View.VISIBLE)
                        bottomLayout.alpha = pow.toFloat()
                    }
                    val rushBuyTicket = this.fragment.getRushBuyTicketView()
                    // The rush-buy ticket fades in only while the bubble view is visible and
                    // reports its bubble as visible. The bubble itself fades out by the
                    // complementary amount.
                    if (rushBuyTicket != null && this.fragment.getRushBuyBubbleView().visibility == View.VISIBLE && this.fragment.getRushBuyBubbleView().getRushBuyBubbleVisibility()) {
                        if (rushBuyTicket.visibility != View.VISIBLE) {
                            rushBuyTicket.visibility = View.VISIBLE
                        }
                        rushBuyTicket.alpha = pow.toFloat()
                    }
                    this.fragment.getRushBuyBubbleView().alpha = (1.0 - pow).toFloat()
                    // Unlike the others, this alpha is linear in expandProgress rather than using the
                    // tenth power.
                    this.fragment.getSafeLocationView().alpha = 1.0f - expandProgress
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
                    // At or below the half-expanded ratio, the expanded-only views are hidden
                    // and the arrow and background are reset.
                    ExpressCallHelper.setViewVisibility(this.fragment.getBottomLayout2(), View.INVISIBLE)
                    this.fragment.updateAddressLayoutVisibility(0, View.INVISIBLE)
                    val rushBuyTicket = this.fragment.getRushBuyTicketView()
                    if (rushBuyTicket != null && this.fragment.getRushBuyBubbleView().visibility == View.VISIBLE && this.fragment.getRushBuyBubbleView().getRushBuyBubbleVisibility()) {
                        rushBuyTicket.visibility = View.INVISIBLE
                    }
                    val arrowImage = this.fragment.getArrowImage()
                    val carTypeLayout = this.fragment.getCarTypeLayout()
                    if (arrowImage != null && carTypeLayout != null) {
                        arrowImage.rotation = 0.0f
                        carTypeLayout.background.alpha = 255
                    }
                }
                // The back icon tracks upward movement only. When the top is below lastTop, the
                // icon is left untouched.
                val top = view.top.toFloat()
                val previousTop = this.lastTop
                if (top <= previousTop) {
                    val risen = previousTop - top
                    // Alpha falls linearly as the sheet rises by the back icon's height less
                    // peekHeight. With a height of 100 and peekHeight 20, a rise of 40 gives 127,
                    // and a rise of 100 gives -63, which is clamped to 0.
                    val alpha = (255.0f - risen * 255.0f / ((this.fragment.getBackIcon()?.height ?: 0) - this.peekHeight)).toInt()
                    val clampedAlpha = if (alpha >= 0) alpha else 0
                    val backIcon = this.fragment.getBackIcon()
                    if (backIcon != null && backIcon.visibility == View.VISIBLE) {
                        // The icon moves down by the amount the sheet has risen, on top of its
                        // peekHeight base offset.
                        backIcon.translationY = risen + this.peekHeight
                        backIcon.imageAlpha = clampedAlpha
                    }
                }
            }
            this.lastOffset = slideOffset
        }
    }
}
