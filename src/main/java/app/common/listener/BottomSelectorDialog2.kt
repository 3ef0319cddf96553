/*
 * Shows a full-width dialog anchored to the bottom of the screen, and picks its slide-in animation
 * from how tall the laid-out content is. The constructor sets gravity and a default animation,
 * onCreate registers a one-shot layout listener that may swap that animation, and onStart sizes
 * the window. Each of these entry points runs the guard step first.
 */
package app.common.listener

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.briletia.passenger.base.R
import guard.GuardState

/**
 * @description app通用_底部弹出框
 */
open class BottomSelectorDialog2(context: Context) : Dialog(context, R.style.common_dialog_theme) {
    init {
        // Pass known modes to the guard callback, otherwise detach it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.call(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        window!!.setGravity(Gravity.BOTTOM)
        // This default animation stays in place until the content height is known after the first
        // layout.
        window!!.setWindowAnimations(R.style.dialog_bottom_top)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.call(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        super.onCreate(savedInstanceState)
        val contentView = findViewById<View>(android.R.id.content)
        val viewTreeObserver = contentView.viewTreeObserver
        // The listener waits for a global layout so that contentView.height is measured before an
        // animation is chosen.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback!!.call(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                // The listener is removed on its first call, so the style is chosen once rather
                // than on every relayout.
                contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // rate is the content height over the screen height. For example, on a 2000 px
                // screen, 1200 px gives 0.6 and the long style, 2000 px gives 1.0 and the screen
                // style, and 800 px gives 0.4 and the default.
                val rate = contentView.height * 1.0f / context.resources.displayMetrics.heightPixels
                if (rate >= 1) {
                    window!!.setWindowAnimations(R.style.dialog_bottom_top_screen)
                } else if (rate > 0.5) {
                    window!!.setWindowAnimations(R.style.dialog_bottom_top_long)
                } else {
                    window!!.setWindowAnimations(R.style.dialog_bottom_top)
                }
            }
        })
    }

    public override fun onStart() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.call(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        super.onStart()
        // The window spans the full width and wraps the content's height.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

}
