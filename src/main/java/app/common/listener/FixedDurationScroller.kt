/*
 * Makes every scroll started through either startScroll overload last for the duration field, not
 * a default or caller-supplied time. duration starts at 800 and can be changed before scrolling.
 */
package app.common.listener

import android.content.Context
import android.widget.Scroller
import guard.GuardState

/**
 * @description 固定时长的滑动器
 */
open class FixedDurationScroller(context: Context?) : Scroller(context) {
    /**
     * Scroll time in milliseconds, exposed as a plain field to Java callers. With 800, a short 200
     * px move and a long one both take 800 ms.
     */
    @JvmField
    var duration = 800

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        // Pass known modes to the guard callback, otherwise detach it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.call(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        super.startScroll(startX, startY, dx, dy, duration)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.call(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // this.duration is used, so the duration argument is ignored. A request for 250 ms still
        // runs for the field's value.
        super.startScroll(startX, startY, dx, dy, this.duration)
    }
}
