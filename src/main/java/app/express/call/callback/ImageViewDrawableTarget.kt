package app.express.call.callback

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.widget.ImageView
import f.c.a.q.h.d_2
import guard.GuardState

class ImageViewDrawableTarget : d_2 {

    /**
     * The callback argument is not stored; only the view is passed to the superclass.
     */
    constructor(callback: GifAnimationEndCallback, view: ImageView) : super(view)

    /**
     * b is overridden without calling super, which is why the lint check is suppressed.
     */
    @SuppressLint("MissingSuperCall")
    override fun b(drawable: Drawable?) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
    }
}
