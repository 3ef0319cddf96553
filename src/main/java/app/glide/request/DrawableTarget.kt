package app.glide.request

import android.widget.ImageView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.ImageViewTarget

/**
 * Shows a GIF in the image view, played loopCount times.
 */
class DrawableTarget(view: ImageView, private val loopCount: Int) : ImageViewTarget<GifDrawable>(view) {

    override fun setResource(resource: GifDrawable?) {
        resource?.setLoopCount(loopCount)
        view.setImageDrawable(resource)
    }
}
