/*
 * Glide target that puts a bitmap at its original size into the fragment's head car image. It then
 * chooses which car layout shows, based on whether the fragment is animating. When Glide clears
 * the load, the head image is emptied. Each callback runs the probe check before touching views.
 */
package app.express.detail

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import probe.ProbeRegistry

class RouteImageTarget(private val fragment: DalraVanFragment) : CustomTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {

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
        // With an unknown mode, the first check clears the probe and this check and the next one
        // skip. With mode "0" to "4", one load reports three times.
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe?.report(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) {
                    ProbeRegistry.probe = null
                }
            }
        }
        fragment.headCarImgView!!.setImageBitmap(resource)
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe?.report(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) {
                    ProbeRegistry.probe = null
                }
            }
        }
        // While animating, the top car layout is hidden but keeps its space, and the trap layout
        // is left as it is. Otherwise the trap layout is removed from layout and the top layout is
        // shown.
        if (fragment.animating) {
            fragment.topCarImgLayout!!.visibility = View.INVISIBLE
        } else {
            fragment.carImgTrapLayout!!.visibility = View.GONE
            fragment.topCarImgLayout!!.visibility = View.VISIBLE
        }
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
        // The null guard makes clearing harmless after the view is released.
        if (fragment.headCarImgView != null) {
            fragment.headCarImgView!!.setImageBitmap(null)
        }
    }
}
