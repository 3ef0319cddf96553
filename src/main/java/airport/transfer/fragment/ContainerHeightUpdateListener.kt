/*
 * Applies the current animation value as the pixel height of the fragment's contentLayout.
 */
package airport.transfer.fragment

import android.animation.ValueAnimator
import hook.HookState

class ContainerHeightUpdateListener(
    private val view: AirportTransferFragment
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // Report to the hook in modes 0-4, otherwise detach it
        if (HookState.hook != null) {
            when (HookState.mode) {
                "0", "1", "2", "3", "4" -> HookState.hook!!.report(arrayOf(1))
                else -> synchronized(HookState.lock) {
                    HookState.hook = null
                }
            }
        }
        val layoutParams = view.contentLayout!!.layoutParams
        // The animator must produce Int values, because any other type fails this cast with
        // ClassCastException; the params are assigned back so the new height is laid out.
        layoutParams.height = valueAnimator.animatedValue as Int
        view.contentLayout!!.layoutParams = layoutParams
    }
}
