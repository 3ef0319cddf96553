package app.express.call.callback

import app.log.logDefault
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Plays a task ad's GIF on the confirm page's header icon once it is laid out; when the GIF ends,
 * GlideImageListener's callback puts the ad's static image in its place.
 */
class ExpressHeaderLoader(
    private val host: ExpressCallConfirmFragment,
    private val staticGifUrl: String?,
    private val dynamGifUrl: String?
) : Runnable {
    override fun run() {
        if (host.isFragmentGone()) {
            return
        }
        logDefault(host.logTag, "show task ad $dynamGifUrl")
        host.backIcon.visibility = android.view.View.VISIBLE
        Glide.with(host)
            .load(dynamGifUrl)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .listener(GlideImageListener(host, staticGifUrl ?: ""))
            .into(ExpressCallConfirmFragment.getGifImageView(host))
    }
}
