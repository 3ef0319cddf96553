/*
 * Logs under the checkable view's simpleName when an animation it is attached to ends; every other
 * Animator callback keeps the adapter's empty default.
 */
package app.ui.decoration

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.log.logDefault
import com.briletia.passenger.baselib.view.CarChooseCheckableView

class CarChooseAnimatorListener(val mCarChooseCheckableView: CarChooseCheckableView) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animator: Animator) {
        hitProbe()

        super.onAnimationEnd(animator)
        hitProbe()
        logDefault(mCarChooseCheckableView.simpleName, " mRightCharAnimator end  ")
    }
}
