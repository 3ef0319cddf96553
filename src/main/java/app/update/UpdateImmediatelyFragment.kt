/*
 * Screen prompting for an immediate update. Once the view is built, it starts the update button
 * and light animations and forwards taps on the update image to OpenMarketClickListener. Its back
 * control finishes the hosting activity. getLayoutId supplies update_immediately_layout to
 * BaseLoadingFragment.
 */
package app.update

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import guard.PendingRequestHolder
import app.ui.loading.BaseLoadingFragment
import com.briletia.home.R

class UpdateImmediatelyFragment : BaseLoadingFragment() {

    override fun getLayoutId(): Int {
        return R.layout.update_immediately_layout
    }

    override fun initView2(view: View, savedInstanceState: Bundle?) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        view.run {
            // Kept in a local because the same view gets both the animation and the click
            // listener.
            val ivUpdate = findViewById<ImageView>(R.id.iv_update)
            ivUpdate.startAnimation(
                AnimationUtils.loadAnimation(this@UpdateImmediatelyFragment.context, R.anim.but_update_anim)
            )

            findViewById<ImageView>(R.id.iv_light).startAnimation(
                AnimationUtils.loadAnimation(this@UpdateImmediatelyFragment.context, R.anim.but_light_anim)
            )

            // A new OpenMarketClickListener bound to this fragment is built on every tap, and the
            // tapped view is passed to it.
            ivUpdate.setOnClickListener {
                OpenMarketClickListener(
                    this@UpdateImmediatelyFragment
                ).onClick(it)
            }

            findViewById<View>(R.id.tl_back).setOnClickListener {
                if (PendingRequestHolder.pending != null) {
                    when (PendingRequestHolder.status) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.pending = null
                        }
                    }
                }
                // activity is null once the fragment is detached; in that case a tap only settles
                // the pending request.
                activity?.finish()
            }
        }
    }

}
