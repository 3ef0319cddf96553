/*
 * Click listener that hides a SafeOtherTipLayout. It first runs the shared GuardState check: with
 * a callback set, modes "0" to "4" call it with [1], and any other mode clears it under
 * GuardState.lock.
 */
package app.passenger.listener

import android.view.View
import com.briletia.passenger.base.entity.SafetyListBean
import com.briletia.passenger.business.view.SafeOtherTipLayout
import guard.GuardState

class TipLayoutClickListener(
    val tipLayout: SafeOtherTipLayout
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val guardCallback = GuardState.callback
        if (guardCallback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    guardCallback.onGuard(arrayOf(1))
                }
                else -> {
                    // Once it is cleared, later clicks see null and go straight to hiding the tip.
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }

        // As the layout's own tap does: the tip hides and the default bean's ad flag is cleared.
        tipLayout.visibility = View.GONE
        SafetyListBean.getDefault().isAdShowFlag = false
    }
}
