/*
 * Runs the shared GuardState check, then shows the view and starts the given translate animation
 * on it.
 */
package app.pay.crossaccount.callback

import android.view.View
import android.view.animation.TranslateAnimation
import guard.GuardState

/**
 * 描述: 显示视图并播放平移动画
 */
class ViewAnimationStarter(val view: View, val animation: TranslateAnimation) : Runnable {
    override fun run() {
        val orderUuid = CrossAccountPayFragment.orderUuid
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.submit(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // The view is made visible first, so the animation plays on a shown view.
        view.visibility = View.VISIBLE
        view.startAnimation(animation)
    }
}
