/*
 * Glide target that takes a bitmap at its original size, puts it in the fragment's car trap view,
 * then asks the fragment to refresh its top layout. When Glide clears the load, the view's bitmap
 * is emptied. Both callbacks run the probe check first.
 */
package app.express.detail

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import probe.ProbeRegistry

class DestImageTarget(private val fragment: DalraVanFragment) : CustomTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {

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
        // The second check follows the first. If the first found an unknown mode, it already set
        // the probe to null and this check skips. With mode "0" to "4", this check reports a
        // second time for the same load.
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe?.report(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) {
                    ProbeRegistry.probe = null
                }
            }
        }
        fragment.carImgTrapView!!.setImageBitmap(resource)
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
        // Unlike onResourceReady, which uses !! and throws NullPointerException if the view is
        // null, clearing does nothing when the view is gone.
        if (fragment.carImgTrapView != null) {
            fragment.carImgTrapView!!.setImageBitmap(null)
        }
    }
}
