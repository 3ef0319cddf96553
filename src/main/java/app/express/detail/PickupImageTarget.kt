/*
 * Glide target that puts a bitmap at its original size into the fragment's notch variant of the
 * car trap view, then asks the fragment to refresh its top layout. When Glide clears the load, the
 * notch view's bitmap is emptied. Both callbacks run the probe check first.
 */
package app.express.detail

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import probe.ProbeRegistry

class PickupImageTarget(private val fragment: DalraVanFragment) : CustomTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Report to the active probe; an unknown mode drops it.
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe?.report(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) {
                    ProbeRegistry.probe = null
                }
            }
        }
        // bitmap refers to the same object as resource.
        val bitmap = resource as Bitmap
        // If the first check cleared the probe for an unknown mode, this check skips. With mode
        // "0" to "4", the probe gets a second report for this load.
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe?.report(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) {
                    ProbeRegistry.probe = null
                }
            }
        }
        fragment.carImgTrapNotchView!!.setImageBitmap(bitmap)
        fragment.updateTopLayout()
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe?.report(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) {
                    ProbeRegistry.probe = null
                }
            }
        }
        // The null guard lets a clear after the view is released pass quietly, while the !! above
        // would throw.
        if (fragment.carImgTrapNotchView != null) {
            fragment.carImgTrapNotchView!!.setImageBitmap(null)
        }
    }
}
