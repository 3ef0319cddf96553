/*
 * Closes a ProblemListDialog once the animation it listens to has finished. ProblemListDialog
 * attaches it only to its exit animation, so the sheet slides out first and is dismissed
 * afterwards. Each of the three callbacks first runs the same PendingRequestHolder check. Posting
 * does not clear pending, so while mode stays in the listed set, every callback posts again.
 */
package app.usercenter.problemvalidate

import android.view.animation.Animation
import guard.PendingRequestHolder

/**
 * 动画监听器
 * 负责在动画结束后关闭对话框
 */
class DialogAnimationListener(val dialog: ProblemListDialog) :
    Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation) {
        // 存在挂起对象时：模式为 0-4 则投递，否则在锁内清空
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // Dismissal waits for the end callback so the slide-out stays visible; dismissing any
        // earlier would cut the animation short.
        dialog.let { it.dismiss() }
    }

    /**
     * The exit animation built in ProblemListDialog sets no repeat count, so in that use only
     * onAnimationStart and onAnimationEnd fire.
     */
    override fun onAnimationRepeat(animation: Animation) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
    }

    override fun onAnimationStart(animation: Animation) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
    }
}
