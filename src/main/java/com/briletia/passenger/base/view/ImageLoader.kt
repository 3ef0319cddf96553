/*
 * Base for loaders that supply the views of an image list: subclasses implement displayImage to
 * put the data into a given view, while createImageView hands out the view to fill. The default
 * view is an ImageView inflated from the view_banner_image layout. createDefaultImageView is open,
 * so a subclass can return an ImageView built another way and createImageView will use it.
 */
package com.briletia.passenger.base.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.briletia.passenger.base.R
import guard.PendingRequestHolder

abstract class ImageLoader : ImageLoaderInterface<View> {

    abstract override fun displayImage(context: Context, data: Any, view: View)

    override fun createImageView(context: Context): View {
        // Signal the pending guard while a known mode is set; otherwise clear it.
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        // Whatever createDefaultImageView returns, including a subclass override, is the view
        // handed to displayImage later.
        return createDefaultImageView(context)
    }

    open fun createDefaultImageView(context: Context): ImageView {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        ImageView(context)
        // Inflated with a null parent, so no layout params from a container apply until one adds
        // the view; the cast throws if the layout's root is not an ImageView.
        return LayoutInflater.from(context).inflate(R.layout.view_banner_image, null) as ImageView
    }
}
