/*
 * Animator update listener that passes every animated frame value to the fragment as the minimum
 * height of its bottom content.
 */
package app.express.ongoing.detail

import android.animation.ValueAnimator
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import probe.Probe

class FragmentAnimationListener(private val fragment: DalraVanGoingFragment) : ValueAnimator.AnimatorUpdateListener {


    override fun onAnimationUpdate(animation: ValueAnimator) {
        // 探针：模式有效时上报，否则清除监听
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
        // The cast needs an int-valued animator, such as one from ValueAnimator.ofInt. A float
        // animator would throw ClassCastException on the first frame.
        fragment.setBottomExContentMinHeight(animation.animatedValue as Int)
    }


}
