/*
 * Dismisses its AuthenticationMethodDialog only when the animation ends, so the sheet stays
 * visible until the slide-out finishes; the start and repeat callbacks only run the runtime check.
 */
package app.usercenter.authdialog

import android.view.animation.Animation

class DismissAnimationListener(private val host: AuthenticationMethodDialog) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        checkRuntimeGuard()
    }

    override fun onAnimationEnd(animation: Animation) {
        checkRuntimeGuard()
        host.dismiss()
    }

    override fun onAnimationRepeat(animation: Animation) {
        checkRuntimeGuard()
    }
}
