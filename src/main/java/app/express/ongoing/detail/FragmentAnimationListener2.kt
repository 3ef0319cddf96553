/*
 * Animator callback whose end event finishes the going-detail fragment through
 * DalraVanGoingFragment.finishAfterAnimation. The start, cancel and repeat events are forwarded
 * unchanged to AnimatorListenerHelper.
 */
package app.express.ongoing.detail

import android.animation.Animator
import app.ui.animator.AnimatorCallback
import app.ui.animator.AnimatorListenerHelper
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment

/**
 * Animation listener that finishes the going-detail fragment when the animation ends.
 */
class FragmentAnimationListener2(
    private val fragment: DalraVanGoingFragment
) : AnimatorCallback {
    override fun onAnimationStart(animation: Animator): Unit = AnimatorListenerHelper.onStart(this, animation)
    /**
     * The animation argument may be null here and is not used; finishing depends only on the end
     * event being delivered.
     */
    override fun onAnimationEnd(animation: Animator?) {
        checkGuardState()
        DalraVanGoingFragment.finishAfterAnimation(fragment)
    }

    override fun onAnimationCancel(animation: Animator): Unit = AnimatorListenerHelper.onCancel(this, animation)
    override fun onAnimationRepeat(animation: Animator): Unit = AnimatorListenerHelper.onRepeat(this, animation)
}
