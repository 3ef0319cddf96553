/*
 * At animation end, clears the layout's animator through ExpansionLayout.setAnimator and then,
 * only when built for a collapse, calls completeTransition on the same layout.
 */
package app.address.listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.briletia.passenger.module.view.ExpansionLayout

open class ExpansionCollapseEndListener(
    private val layout: ExpansionLayout,
    private val collapsing: Boolean
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        reportProbeHit()
        super.onAnimationEnd(animation)
        ExpansionLayout.setAnimator(layout, null)
        if (collapsing) {
            ExpansionLayout.completeTransition(layout)
        }
    }
}
