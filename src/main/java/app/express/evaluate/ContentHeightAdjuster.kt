/*
 * Resizes the fragment's transView filler so the scroll content fills at least the root view's
 * height, then chooses the bottom sheet peek height from the measured content height. The heights
 * read here only mean something once the views have been laid out.
 */
package app.express.evaluate

import android.widget.LinearLayout
import app.log.logDefault as logd
import guard.GuardState

class ContentHeightAdjuster(private val fragment: ExpressEvaluateFragment) : Runnable {
    override fun run() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        val totalHeight = this.fragment.getRootView().height
        // The filler's own height is subtracted so that earlier filler is not counted as content:
        // a container of 900 with a filler of 300 gives a content height of 600.
        val contentHeight =
            this.fragment.scrollContentContainer.height - this.fragment.transView.height
        val layoutParams = this.fragment.transView.layoutParams as LinearLayout.LayoutParams
        // Example: a root of 1600 and content of 600 give a filler of 1000, while content at or
        // above the root height collapses the filler to 0.
        if (totalHeight > contentHeight) {
            val scrollHeight = totalHeight - contentHeight
            layoutParams.height = scrollHeight
        } else {
            layoutParams.height = 0
        }
        this.fragment.transView.requestLayout()
        logd(
            "ExpressEvaluateFragment",
            "totalHeight:$totalHeight, contentHeight:$contentHeight"
        )
        // The peek height shrinks to the content height only when the content is positive and
        // shorter than the fragment's default peek height. A zero height keeps the default.
        if (contentHeight < this.fragment.peekHeight && contentHeight > 0) {
            this.fragment.bottomSheetBehavior!!.peekHeight = contentHeight
        } else {
            this.fragment.bottomSheetBehavior!!.peekHeight = this.fragment.peekHeight
        }
    }
}
