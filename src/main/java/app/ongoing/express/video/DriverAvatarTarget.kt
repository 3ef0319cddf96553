/*
 * Glide target that takes the driver's image at its original size and puts it on the badge icon of
 * the given driver view. It then sends one of two tracking events, chosen by the order's
 * sub-status. When Glide clears the load, it empties the icon. The shared callback-registry check
 * runs several times around these steps.
 */
package app.ongoing.express.video

import android.graphics.drawable.Drawable
import com.android.track.sdk.TrackDataAPI
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.briletia.passenger.module.brivitia.detail.ongoing.view.OnGoingDriverInfoView
import monitor.CallbackRegistry

/**
 * 司机头像的目标处理
 */
internal open class DriverAvatarTarget(
        private val driverView: OnGoingDriverInfoView
) : CustomTarget<Drawable>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // 已知模式下通知回调, 否则清空回调
        if (CallbackRegistry.callback != null) {
            when (CallbackRegistry.mode) {
                "0", "1", "2", "3", "4" -> CallbackRegistry.callback!!.dispatch(arrayOf(1))
                else -> synchronized(CallbackRegistry.lock) { CallbackRegistry.callback = null }
            }
        }
        // The check repeats, so one ready image can dispatch three times while the mode stays in
        // "0" to "4". Once a check clears the callback, the later checks see null and do nothing.
        if (CallbackRegistry.callback != null) {
            when (CallbackRegistry.mode) {
                "0", "1", "2", "3", "4" -> CallbackRegistry.callback!!.dispatch(arrayOf(1))
                else -> synchronized(CallbackRegistry.lock) { CallbackRegistry.callback = null }
            }
        }
        // A null badge icon skips the set without error.
        OnGoingDriverInfoView.getBadgeLabelIcon(driverView)?.setImageDrawable(resource)
        if (CallbackRegistry.callback != null) {
            when (CallbackRegistry.mode) {
                "0", "1", "2", "3", "4" -> CallbackRegistry.callback!!.dispatch(arrayOf(1))
                else -> synchronized(CallbackRegistry.lock) { CallbackRegistry.callback = null }
            }
        }
        driverView.run {
            // The threshold is strict: a sub-status of 299 sends the first event, and 300 or more
            // sends the second.
            if (orderSubStatus < 300) {
                TrackDataAPI.instance().track("01", "0199.017.003.016")
            } else {
                TrackDataAPI.instance().track("01", "0199.022.003.010")
            }
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        if (CallbackRegistry.callback != null) {
            when (CallbackRegistry.mode) {
                "0", "1", "2", "3", "4" -> CallbackRegistry.callback!!.dispatch(arrayOf(1))
                else -> synchronized(CallbackRegistry.lock) { CallbackRegistry.callback = null }
            }
        }
        // Glide calls this when the resource may be recycled, so the icon drops its reference
        // instead of keeping a released drawable.
        OnGoingDriverInfoView.getBadgeLabelIcon(driverView)?.setImageDrawable(null)
    }
}
