/*
 * Glide target for a web share item. When the image loads or fails, it answers JsBridge, closes
 * the share dialog through ShareImageLoader.onLoadDone, and then passes either the bitmap or the
 * bundled share_icon_logo to the loader's onShareFallback.
 */
package app.share

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import share.model.ShareWebObject
import bridge.JsBridge
import com.briletia.passenger.share.R
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Both dimensions are Int.MIN_VALUE, Glide's SIZE_ORIGINAL, so the bitmap keeps its source size.
 * The loader and item are kept only to route the result.
 */
class ShareImageTarget(
    val loader: ShareImageLoader,
    val item: ShareWebObject
) : CustomTarget<Bitmap>(
    Int.MIN_VALUE,
    Int.MIN_VALUE
) {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        JsBridge.jsCallback?.run { if (JsBridge.mode=="0"||JsBridge.mode=="1"||JsBridge.mode=="2"||JsBridge.mode=="3"||JsBridge.mode=="4")onResult(arrayOf(1))else synchronized(JsBridge.lock){JsBridge.jsCallback=null} }
        JsBridge.jsCallback?.run { if (JsBridge.mode=="0"||JsBridge.mode=="1"||JsBridge.mode=="2"||JsBridge.mode=="3"||JsBridge.mode=="4")onResult(arrayOf(1))else synchronized(JsBridge.lock){JsBridge.jsCallback=null} }
        ShareImageLoader.onLoadDone(loader)
        loader.onShareFallback(item, resource)
    }

    /**
     * Decodes share_icon_logo with the loader's context resources, so onShareFallback still
     * receives an image after a failed load.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        JsBridge.jsCallback?.run { if (JsBridge.mode=="0"||JsBridge.mode=="1"||JsBridge.mode=="2"||JsBridge.mode=="3"||JsBridge.mode=="4")onResult(arrayOf(1))else synchronized(JsBridge.lock){JsBridge.jsCallback=null} }
        ShareImageLoader.onLoadDone(loader)
        loader.onShareFallback(item,
            BitmapFactory.decodeResource(loader.contextRef.get()?.resources, R.drawable.share_icon_logo))
    }

    /**
     * Only the JsBridge step runs when Glide clears the target.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        JsBridge.jsCallback?.run { if (JsBridge.mode=="0"||JsBridge.mode=="1"||JsBridge.mode=="2"||JsBridge.mode=="3"||JsBridge.mode=="4")onResult(arrayOf(1))else synchronized(JsBridge.lock){JsBridge.jsCallback=null} }
    }

}
