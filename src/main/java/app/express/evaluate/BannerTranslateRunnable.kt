/*
 * Runnable that slides the fragment's message banner up into place with a 300 ms translation-Y
 * animation, and does nothing once the fragment's activity is gone.
 */
package app.express.evaluate

import android.animation.ObjectAnimator
import android.view.View
import com.briletia.passenger.module.brivitia.R
import probe.ProbeState

/**
 * 将 banner 从下方（高度 + 8dp）平移回原位的动画
 */
class BannerTranslateRunnable(private val owner: ExpressEvaluateFragment.FragmentAnimationListener) : Runnable {

    override fun run() {
        recordProbe()
        recordProbe()
        if (!owner.fragment.isActivityGone()) {
            // The start offset is read when run() executes: a 120 px banner with dp_8 resolving to
            // 24 px starts 144 px down, while a banner not yet laid out (height 0) starts only 24
            // px down.
            ObjectAnimator.ofFloat(owner.fragment.getMsgBannerView(), View.TRANSLATION_Y,
                    (owner.fragment.getMsgBannerView()!!.height + owner.fragment.resources
                            .getDimensionPixelSize(R.dimen.dp_8)).toFloat(), 0f)
                    .setDuration(300).start()
        }
    }
}

// 记录一次探针命中；mode 不在 "0".."4" 时清空 recorder
private fun recordProbe() {
    if (ProbeState.recorder != null) {
        when (ProbeState.mode) {
            "0", "1", "2", "3", "4" -> {
                ProbeState.recorder.record(arrayOf(1))
                return
            }
        }
        synchronized(ProbeState.lock) {
            ProbeState.recorder = null
        }
    }
}
