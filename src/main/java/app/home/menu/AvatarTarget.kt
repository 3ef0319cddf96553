/*
 * Glide target that takes an avatar image at its original size and shows a blurred copy of it as
 * the MenuFragment's header background. If the load fails or the request is cleared, the bundled
 * default avatar is decoded and blurred instead. Every path uses BitmapBlur with scale 1 and
 * radius 15.
 */
package app.home.menu

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import app.avatar.view.blur.BitmapBlur
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.briletia.home.R
import probe.ProbeState

class AvatarTarget(val holder: MenuFragment) : com.bumptech.glide.request.target.CustomTarget<Any>(
    Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
    override fun onLoadFailed(errorDrawable: Drawable?) {
        // Report to the registered listener for known modes, otherwise unregister it
        if (ProbeState.listener != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.listener?.report(1)
                else -> synchronized(ProbeState.lock) { ProbeState.listener = null }
            }
        }
        // Scale 1 keeps the decoded size, and radius 15 gives a 31-pixel window; the safe call
        // skips the update when there is no header view.
        holder.headBackgroundOf()?.setImageBitmap(BitmapBlur.blur(BitmapFactory.decodeResource(holder.contextOf().resources, R.drawable.common_avatar_default), 1, 15))
    }

    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {
        if (ProbeState.listener != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.listener?.report(1)
                else -> synchronized(ProbeState.lock) { ProbeState.listener = null }
            }
        }
        // The target is typed Any, so this cast throws ClassCastException if the resource is not a
        // Bitmap.
        var original = (resource as Bitmap)
        if (ProbeState.listener != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.listener?.report(1)
                else -> synchronized(ProbeState.lock) { ProbeState.listener = null }
            }
        }
        (holder.headBackgroundOf()).setImageBitmap(BitmapBlur.blur(original, 1, 15))
    }


    /**
     * Glide calls this when the request is cleared, after which the loaded resource must no longer
     * be shown, so the blurred default replaces it.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        if (ProbeState.listener != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.listener?.report(1)
                else -> synchronized(ProbeState.lock) { ProbeState.listener = null }
            }
        }
        (holder.headBackgroundOf()).setImageBitmap(BitmapBlur.blur(BitmapFactory.decodeResource(holder.contextOf().resources,R.drawable.common_avatar_default), 1, 15))
    }
}
