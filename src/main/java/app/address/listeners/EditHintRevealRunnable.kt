/*
 * When run, finds the adapter item behind the view's listener holder. If that item has text but no
 * address, it plays a 280 ms animation that slides the edit text up while the tips view fades in.
 * Setting needsAnimation before the animation starts lets SmartEditHideListener schedule a delayed
 * refresh when the fade ends.
 */
package app.address.listeners

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.text.TextUtils
import com.briletia.componentaddressselect.R
import com.briletia.passenger.module.view.SmartEditView
import address.select.destinput.adapter.SmartEditListener

class EditHintRevealRunnable(
    private val view: SmartEditView
) : Runnable {

    override fun run() {
        reportProbeHit()

        val listener = view.checkListener ?: return
        // The cast throws ClassCastException if checkListener is any other type.
        val holder = (listener as SmartEditListener).holder
        reportProbeHit()

        val dto = holder.adapter.getItem(holder.adapterPosition)
        if (dto != null && !TextUtils.isEmpty(dto.text) && dto.address == null) {
            val editText = view.editText
            val infoView = view.tipsView
            reportProbeHit()
            view.needsAnimation = true
            val set = AnimatorSet()
            val slideDistance = view.context.resources.getDimensionPixelSize(R.dimen.dp_7)

            // slides the edit text up by the dimension while the tips view fades in
            val translate = ValueAnimator.ofFloat(0f, -slideDistance.toFloat()).apply {
                duration = 280L
                addUpdateListener(TranslationUpdateListener(editText))
            }

            val fade = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 280L
                addUpdateListener(TextViewFadeListener(infoView))
                addListener(SmartEditHideListener(view))
            }

            // Both animators last 280 ms, so they finish together.
            set.playTogether(translate, fade)
            set.start()
        }
    }

}
