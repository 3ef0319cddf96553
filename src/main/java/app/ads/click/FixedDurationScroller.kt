/*
 * Makes every scroll it drives last a fixed time, set by the duration field, whatever duration the
 * caller asks for. Both startScroll overloads run the shared RuntimeGuard check and then call
 * Scroller's five-argument startScroll with that field.
 */
package app.ads.click

import android.content.Context
import android.widget.Scroller
import guard.RuntimeGuard

/**
 * 类说明:固定持续时间的Scroller，忽略传入的滚动时长
 */
class FixedDurationScroller(context: Context?) : Scroller(context) {
    /**
     * The value is in milliseconds, since it goes straight to Scroller. A new value applies from
     * the next scroll started.
     */
    @JvmField
    var duration = 2000
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        // 模式有效时上报，否则清除回调
        if (RuntimeGuard.callback != null) {
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.callback!!.report(arrayOf(1))
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.callback = null
                }
            }
        }
        // The parameter shadows the field, so this.duration is needed here. A caller passing 250
        // still gets a 2000 ms scroll by default.
        super.startScroll(startX, startY, dx, dy, this.duration)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        if (RuntimeGuard.callback != null) {
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.callback!!.report(arrayOf(1))
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.callback = null
                }
            }
        }
        // This overload has no duration parameter, so the name resolves to the field.
        super.startScroll(startX, startY, dx, dy, duration)
    }
}
