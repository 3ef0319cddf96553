/*
 * Resizes the fragment's bottom sheet from measured view heights, so it is only meaningful after
 * those views have been laid out. It writes slideBase, needsRefresh, initialOffset and
 * containerHeight back onto the fragment, and later runs reuse them. Collapsed mode pins a fixed
 * peek and disables dragging. In expanded mode, a sheet with no append-car items collapses to
 * slideBase; otherwise the root container shifts up, the append-car list is capped and the sheet
 * half-expands at a ratio derived from the heights.
 */
package express.detail.answer

import android.widget.FrameLayout
import app.common.AppCommonUtils
import app.common.ScreenUtils2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import guard.PendingRequestHolder

/**
 * 同步更新BottomSheet布局参数，计算slideBase等，根据expanded设置peekHeight和状态
 */
class BottomSheetLayoutUpdater(
    private val fragment: DalraVanAnswerFragment,
    private val expanded: Boolean
) : Runnable {

    override fun run() {
        // With a guard callback set, modes "0" to "4" call onGuard with [1]; any other mode clears
        // the callback under GuardState.lock, so the repeated checks below then skip it.
        if (PendingRequestHolder.GuardState.callback != null) {
            if (PendingRequestHolder.GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback?.onGuard(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        if (PendingRequestHolder.GuardState.callback != null) {
            if (PendingRequestHolder.GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback?.onGuard(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        // Stops when there is no live activity or the fragment is leaving, before any view is
        // read.
        if (fragment.activity == null || fragment.activity!!.isDestroyed || fragment.activity!!.isFinishing
            || fragment.isDetached || fragment.isRemoving
        ) return

        val locationHeight = fragment.safeLocationView!!.height
        // slideBase is the info panel plus the location strip, e.g. 400px + 120px = 520px; it is
        // set even on the collapsed path.
        fragment.slideBase = fragment.orderInfoLayout!!.height + locationHeight
        val appendCarLayoutHeight = fragment.appendCarLayout!!.height + fragment.appendCarContainer!!.height +
                AppCommonUtils.dpToPx(8f)
        val basePeekPlusAppend = fragment.slideBase + fragment.appendCarContainer!!.height
        // maxHeight is slideBase minus the head and an 8dp gap; its negation becomes the
        // container's top margin further down.
        val maxHeight = fragment.slideBase - fragment.headLayout!!.height - AppCommonUtils.dpToPx(8f)

        // Collapsed mode ignores the measurements: fixed 314dp peek, no dragging.
        if (!expanded) {
            fragment.bottomSheetBehavior!!.isDraggable = false
            fragment.bottomSheetBehavior!!.peekHeight = AppCommonUtils.dpToPx(314f)
            fragment.bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
            return
        }

        // A zero info-panel height means it has not been measured yet, which is recorded in
        // needsRefresh.
        fragment.needsRefresh = fragment.orderInfoLayout!!.height != 0

        if (PendingRequestHolder.GuardState.callback != null) {
            if (PendingRequestHolder.GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback?.onGuard(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }

        // Dragging is allowed only when the append-car adapter exists and has at least one item.
        val shouldEnable = fragment.appendCarAdapter != null && fragment.appendCarAdapter!!.items.size > 0
        fragment.bottomSheetBehavior!!.isDraggable = shouldEnable

        if (!shouldEnable) {
            // Peek height is reassigned only when it differs, so an unchanged value does not
            // restart the animated change.
            if (fragment.slideBase != fragment.bottomSheetBehavior!!.peekHeight) {
                fragment.bottomSheetBehavior!!.setPeekHeight(fragment.slideBase, true)
            }
            fragment.bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
            return
        }

        val layoutParams = fragment.rootContainer!!.layoutParams as FrameLayout.LayoutParams
        val newTopMargin = -maxHeight
        if (layoutParams.topMargin != newTopMargin) {
            layoutParams.topMargin = newTopMargin
            fragment.rootContainer!!.layoutParams = layoutParams
        }

        // initialOffset is taken once, from the container height the first time it is positive,
        // and kept on later runs.
        if (fragment.initialOffset <= 0f) {
            fragment.initialOffset = fragment.rootContainer!!.height.toFloat()
        }
        fragment.containerHeight = maxHeight + fragment.initialOffset

        // Caps the append-car list so that its height plus the container and head heights exceeds
        // the screen by at most 8dp.
        val maxAppendHeight = ScreenUtils2.getScreenHeight() - fragment.appendCarContainer!!.height -
                fragment.headLayout!!.height + AppCommonUtils.dpToPx(8f)
        if (fragment.appendCarLayout!!.height > maxAppendHeight) {
            (fragment.appendCarLayout!!.layoutParams as FrameLayout.LayoutParams).height = maxAppendHeight
            fragment.appendCarLayout!!.requestLayout()
        }

        // Uses the append-car height measured before the cap above applies; e.g. 520 + 300 over a
        // containerHeight of 1400 gives about 0.586, and a 2000px screen caps at 1400/1400 = 1.0,
        // so 0.586 stands.
        var computedRatio = (fragment.slideBase + appendCarLayoutHeight) / fragment.containerHeight
        val screenRatio = ScreenUtils2.getScreenHeight() * 0.7f / fragment.containerHeight
        if (computedRatio > screenRatio) computedRatio = screenRatio

        if (basePeekPlusAppend != fragment.bottomSheetBehavior!!.peekHeight) {
            fragment.bottomSheetBehavior!!.setPeekHeight(basePeekPlusAppend, true)
        }

        if (fragment.bottomSheetBehavior!!.halfExpandedRatio != computedRatio) {
            var finalRatio = computedRatio
            // BottomSheetBehavior rejects a half-expanded ratio of 0 or less or of 1 or more, so
            // such values become 0.5.
            if (finalRatio <= 0f || finalRatio >= 1.0f) finalRatio = 0.5f
            fragment.bottomSheetBehavior!!.halfExpandedRatio = finalRatio
        }

        fragment.bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        // The behavior only uses a separate half-expanded position when fit-to-contents is off, so
        // it is switched off here.
        if (fragment.bottomSheetBehavior!!.isFitToContents) {
            fragment.bottomSheetBehavior!!.isFitToContents = false
        }
    }
}
