/*
 * Builds and shows a push tip banner. It inflates the layout, tags it "tips_push_view" so
 * PushTipClickListener can find it, and fills in the title and subtitle. It then wires an
 * AnimatorSet that slides the banner in, holds it and slides it out, ending in a
 * RemoveViewCallback. Only after the new set has started does it cancel the previously stored set
 * and overwrite the helper's view, animator and animatorSet, so later swipes and clicks act on
 * this banner.
 */
package app.push.jump

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.widget.TextView
import com.briletia.componentbusiness.R
import com.briletia.passenger.message.entity.PushContentInfo
import probe.ProbeRegistry

class PushTipRunnable(
    @JvmField val manager: ViewSwipeHelper,
    @JvmField val context: Context,
    @JvmField val mPushContentInfo: PushContentInfo?,
    @JvmField val mTitle: String?,
    @JvmField val mSubTitle: String?
) : Runnable {
    override fun run() {
        // report to the registered probe, or drop the probe when the mode is unknown
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe!!.hit(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
            }
        }
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe!!.hit(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
            }
        }
        @SuppressLint("InflateParams") val mTips = LayoutInflater.from(context)
            .inflate(R.layout.socketpush_tips_layout, null)
        mTips.tag = "tips_push_view"
        val mTvTitle = mTips.findViewById<TextView>(R.id.tv_push_title)
        val mTvSubTitle = mTips.findViewById<TextView>(R.id.tv_push_subtitle)
        mTvTitle.text = mTitle
        mTvSubTitle.text = mSubTitle
        // The hide offset is 150 density-independent units above rest, using system display
        // density; at density 3.0 that is -450 px.
        val animHideY = -(Resources.getSystem().displayMetrics.density * 150).toInt()
        val animOut = manager.createFloatAnimator(
            context, mTips, "translationY",
            0, animHideY, 500
        )
        val animIn = manager.createFloatAnimator(
            context, mTips, "translationY",
            animHideY, 0, 500
        )
        val mAnimatorSet: AnimatorSet =
            manager.createAnimatorSet(RemoveViewCallback(manager, mTips))
        // animOut waits for both animIn and the 5000 ms delay, so it slides in over 0–500 ms,
        // stays until 5000 ms and slides out over 5000–5500 ms.
        mAnimatorSet.play(animOut).after(animIn).after((5 * DateUtils.SECOND_IN_MILLIS).toLong())
        manager.reattachView(mTips)
        mAnimatorSet.start()
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe!!.hit(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
            }
        }
        mTips.setOnTouchListener(PushTipTouchListener(manager))
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe!!.hit(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
            }
        }
        // Up to this point manager.animatorSet still holds the previous banner's set, which is
        // cancelled here after the new set has already started.
        manager.animatorSet?.cancel()
        mTips.setOnClickListener(
            PushTipClickListener(
                manager, mPushContentInfo,
                mTitle, mSubTitle
            )
        )
        // These fields are assigned last, so after run() the helper refers to this banner, its
        // out-animator and its set.
        manager.view = mTips
        manager.animator = animOut
        manager.animatorSet = mAnimatorSet
    }
}
