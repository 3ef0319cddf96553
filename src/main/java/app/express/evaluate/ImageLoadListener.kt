/*
 * Glide request listener for an image load on the evaluate fragment; it only records probe hits
 * and never handles the outcome itself.
 */
package app.express.evaluate

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import probe.ProbeState

class ImageLoadListener(fragment: ExpressEvaluateFragment) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>,
                   isFirstResource: Boolean): Boolean {
        recordProbe()
        // Returning false lets Glide carry on with its default failure handling on the target,
        // such as showing any error drawable.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>,
                   dataSource: DataSource, isFirstResource: Boolean): Boolean {
        recordProbe()
        recordProbe()
        // Returning false here likewise leaves Glide to set the loaded drawable on the target.
        return false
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
