package app.image

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Entry to Glide for image loading: with(...) gives the request manager of that context or view.
 */
object ImageLoader2 {
    @JvmStatic
    fun with(context: Context?): RequestManager = Glide.with(context!!)

    @JvmStatic
    fun with(view: View): RequestManager = Glide.with(view)
}
