package app.image

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions

/**
 * Entry to Glide for image loading: with(...) gives the request manager of that context or view.
 */
object ImageLoader2 {
    @JvmStatic
    fun with(context: Context?): RequestManager = Glide.with(context!!)

    @JvmStatic
    fun with(view: View): RequestManager = Glide.with(view)
}

/** The app's default request options (MyAppGlideModule's: RGB_565 where the image has no alpha) on this request. */
fun <T> RequestBuilder<T>.applyDefaultOptions(): RequestBuilder<T> = apply(RequestOptions().format(DecodeFormat.PREFER_RGB_565))
