/*
 * Drives the checkProgress value of PayStatusLoadView. On each animator frame it settles the
 * shared pending request, stores the animated value, and invalidates the view so that it redraws
 * with that progress.
 */
package app.pay.ui.widget

import android.animation.ValueAnimator
import guard.PendingRequestHolder
import com.briletia.passenger.pay.views.PayStatusLoadView

open class PayStatusProgressAnimator(val loadView: PayStatusLoadView) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // 存在待处理请求时：状态为 0~4 则发送，否则清空
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.send(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // The animator must produce Float values; any other value type throws ClassCastException
        // on this cast.
        val value = animation.animatedValue as Float
        val paymentType = PayStatusLoadView.INITIAL_FLAG
        // The pending-request check repeats after the cast, so a single frame may settle the
        // request twice.
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.send(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        loadView.checkProgress = value
        loadView.invalidate()
    }
}
