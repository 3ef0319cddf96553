/*
 * Resolves the bitmap for a share action and hands it to subclass callbacks, closing or updating
 * the share dialog along the way. Callers set shareData, then call loadImage for an image item or
 * loadImageFromUrl for a video item. Each one either shares at once or starts a Glide load whose
 * callbacks run onLoadDone and then onShareImage or onShareLink, using the bundled share_icon_logo
 * when the load fails. Dialog work goes through the activity held weakly in contextRef and the
 * fragment tagged SHARE_DIALOG. Almost every step first touches JsBridge.jsCallback, either
 * answering it with [1] or clearing it under JsBridge.lock.
 */
package app.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import share.model.ShareImageObject
import share.model.ShareMiniProgramObject
import share.model.ShareTextObject
import share.model.ShareWebObject
import bridge.JsBridge
import com.briletia.passenger.share.R
import java.lang.ref.WeakReference
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * The context is held weakly so a pending Glide callback does not keep the activity alive. Once it
 * has been collected, every dialog step and new load quietly does nothing.
 */
abstract class ShareImageLoader(val contextRef: WeakReference<Context>) {

    /**
     * Must be set before loadImage or loadImageFromUrl. While it is null, both methods return
     * after only the JsBridge step.
     */
    var shareData: ShareContent? = null

    /**
     * Kotlin class name of the concrete subclass, or null for an anonymous subclass.
     */
    val simpleName: String? = this::class.simpleName

    companion object {
        /**
         * 图片加载结束，关闭分享弹窗
         */
        @JvmStatic
        fun onLoadDone(loader: ShareImageLoader) {
            // When JsBridge holds a callback, this answers it with an array holding 1 if
            // JsBridge.mode is one of "0" to "4", and otherwise drops the callback under
            // JsBridge.lock. The same pattern recurs throughout both files and does nothing once
            // jsCallback is null.
            JsBridge.jsCallback?.run { if (JsBridge.mode=="0"||JsBridge.mode=="1"||JsBridge.mode=="2"||JsBridge.mode=="3"||JsBridge.mode=="4")onResult(arrayOf(1))else synchronized(JsBridge.lock){JsBridge.jsCallback=null} }
            // dismissDialog repeats the JsBridge step, so a callback kept by the mode check is
            // answered twice on this path.
            loader.dismissDialog()
        }
    }

    /**
     * This only acts when the context is still alive and is an AppCompatActivity. A missing
     * fragment, or one of another type under the tag, is left alone.
     */
    fun dismissDialog() {
        JsBridge.jsCallback?.run { if (JsBridge.mode=="0"||JsBridge.mode=="1"||JsBridge.mode=="2"||JsBridge.mode=="3"||JsBridge.mode=="4")onResult(arrayOf(1))else synchronized(JsBridge.lock){JsBridge.jsCallback=null} }
        val context = contextRef.get()
        (context as? AppCompatActivity)
            ?.supportFragmentManager
            ?.run {
                val fragment = findFragmentByTag("SHARE_DIALOG")
                if (fragment is ShareDialogFragment) {
                    fragment.dismiss()
                }
            }
    }

    /**
     * Picks the bitmap for shareData.image in three steps. A non-empty imagePath shares at once
     * with a null bitmap; otherwise a ready bitmap field is shared as is; otherwise a Glide load
     * starts. The first two branches close the dialog themselves, while the Glide branch leaves it
     * open until onLoadDone runs in a callback.
     */
    fun loadImage() {
        JsBridge.jsCallback?.run { if (JsBridge.mode=="0"||JsBridge.mode=="1"||JsBridge.mode=="2"||JsBridge.mode=="3"||JsBridge.mode=="4")onResult(arrayOf(1))else synchronized(JsBridge.lock){JsBridge.jsCallback=null} }
        // The item label lets the Glide callbacks below pass this image object rather than the
        // anonymous target.
        shareData?.image?.run item@{
            if (!TextUtils.isEmpty(imagePath)) {
                dismissDialog()
                JsBridge.jsCallback?.run { if (JsBridge.mode=="0"||JsBridge.mode=="1"||JsBridge.mode=="2"||JsBridge.mode=="3"||JsBridge.mode=="4")onResult(arrayOf(1))else synchronized(JsBridge.lock){JsBridge.jsCallback=null} }
                onShareImage(this, null)
            } else {
                val image = bitmap
                if (image != null) {
                    dismissDialog()
                    onShareImage(this, image)
                } else {
                    contextRef.get()?.run {
                        // When imagePath is null, imagePath ?: 0 hands Glide the number 0 instead
                        // of a path. Both target sizes are Int.MIN_VALUE, Glide's SIZE_ORIGINAL,
                        // so the bitmap is decoded at its source size.
                        val request = Glide.with(this).asBitmap().load(imagePath ?: 0)
                        request.into(object : CustomTarget<Bitmap>(
                            Int.MIN_VALUE,
                            Int.MIN_VALUE
                        ) {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                JsBridge.jsCallback?.run { if (JsBridge.mode=="0"||JsBridge.mode=="1"||JsBridge.mode=="2"||JsBridge.mode=="3"||JsBridge.mode=="4")onResult(arrayOf(1))else synchronized(JsBridge.lock){JsBridge.jsCallback=null} }
                                JsBridge.jsCallback?.run { if (JsBridge.mode=="0"||JsBridge.mode=="1"||JsBridge.mode=="2"||JsBridge.mode=="3"||JsBridge.mode=="4")onResult(arrayOf(1))else synchronized(JsBridge.lock){JsBridge.jsCallback=null} }
                                // onLoadDone answers JsBridge again and dismisses the dialog
                                // before the subclass receives the bitmap.
                                onLoadDone(this@ShareImageLoader)
                                onShareImage(this@item, resource)
                            }

                            // On failure the bundled share_icon_logo is decoded and shared
                            // instead, so the subclass still receives an image.
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                JsBridge.jsCallback?.run { if (JsBridge.mode=="0"||JsBridge.mode=="1"||JsBridge.mode=="2"||JsBridge.mode=="3"||JsBridge.mode=="4")onResult(arrayOf(1))else synchronized(JsBridge.lock){JsBridge.jsCallback=null} }
                                onLoadDone(this@ShareImageLoader)
                                onShareImage(this@item,
                                    BitmapFactory.decodeResource(contextRef.get()?.resources, R.drawable.share_icon_logo)
                                )
                            }

                            // Glide calls this when it releases the target. Only the JsBridge step
                            // runs here, and nothing is shared.
                            override fun onLoadCleared(placeholder: Drawable?) {
                                JsBridge.jsCallback?.run { if (JsBridge.mode=="0"||JsBridge.mode=="1"||JsBridge.mode=="2"||JsBridge.mode=="3"||JsBridge.mode=="4")onResult(arrayOf(1)) else synchronized(JsBridge.lock){JsBridge.jsCallback=null} }
                            }

                        })
                    }
                    // Progress is shown only for paths beginning with http, and only after into()
                    // has been called.
                    if (imagePath?.startsWith("http") == true) {
                        showProgress()
                    }
                }
            }
        }
    }

    /**
     * Follows the same flow as loadImage, but for shareData.video and keyed on fallbackUrl. An
     * empty URL shares a link with no bitmap after closing the dialog; any other value is loaded
     * by Glide.
     */
    fun loadImageFromUrl() {
        JsBridge.jsCallback?.run { if (JsBridge.mode=="0"||JsBridge.mode=="1"||JsBridge.mode=="2"||JsBridge.mode=="3"||JsBridge.mode=="4")onResult(arrayOf(1))else synchronized(JsBridge.lock){JsBridge.jsCallback=null} }
        shareData?.video?.run item@{
            if (TextUtils.isEmpty(fallbackUrl)) {
                dismissDialog()
                JsBridge.jsCallback?.run { if (JsBridge.mode=="0"||JsBridge.mode=="1"||JsBridge.mode=="2"||JsBridge.mode=="3"||JsBridge.mode=="4")onResult(arrayOf(1))else synchronized(JsBridge.lock){JsBridge.jsCallback=null} }
                onShareLink(this, null)
            } else {
                // Unlike loadImage, progress is shown before the request starts, again only for
                // URLs beginning with http.
                if (fallbackUrl?.startsWith("http") == true) {
                    showProgress()
                }
                contextRef.get()?.run {
                    val request = Glide.with(this).asBitmap().load(fallbackUrl)
                    request.into(object : CustomTarget<Bitmap>(
                        Int.MIN_VALUE,
                        Int.MIN_VALUE
                    ) {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            JsBridge.jsCallback?.run { if (JsBridge.mode=="0"||JsBridge.mode=="1"||JsBridge.mode=="2"||JsBridge.mode=="3"||JsBridge.mode=="4")onResult(arrayOf(1))else synchronized(JsBridge.lock){JsBridge.jsCallback=null} }
                            JsBridge.jsCallback?.run { if (JsBridge.mode=="0"||JsBridge.mode=="1"||JsBridge.mode=="2"||JsBridge.mode=="3"||JsBridge.mode=="4")onResult(arrayOf(1))else synchronized(JsBridge.lock){JsBridge.jsCallback=null} }
                            onLoadDone(this@ShareImageLoader)
                            onShareLink(this@item, resource)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            JsBridge.jsCallback?.run { if (JsBridge.mode=="0"||JsBridge.mode=="1"||JsBridge.mode=="2"||JsBridge.mode=="3"||JsBridge.mode=="4")onResult(arrayOf(1))else synchronized(JsBridge.lock){JsBridge.jsCallback=null} }
                            onLoadDone(this@ShareImageLoader)
                            // Failure falls back to share_icon_logo, as in loadImage.
                            onShareLink(this@item,
                                BitmapFactory.decodeResource(contextRef.get()?.resources, R.drawable.share_icon_logo)
                            )
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                            JsBridge.jsCallback?.run { if (JsBridge.mode=="0"||JsBridge.mode=="1"||JsBridge.mode=="2"||JsBridge.mode=="3"||JsBridge.mode=="4")onResult(arrayOf(1))else synchronized(JsBridge.lock){JsBridge.jsCallback=null} }
                        }

                    })
                }
            }
        }
    }

    /**
     * Switches the open share dialog to a loading state by hiding its poster and bottom areas and
     * showing its progress bar. It does nothing if the activity, the fragment or its binding is
     * gone.
     */
    fun showProgress() {
        JsBridge.jsCallback?.run { if (JsBridge.mode=="0"||JsBridge.mode=="1"||JsBridge.mode=="2"||JsBridge.mode=="3"||JsBridge.mode=="4")onResult(arrayOf(1))else synchronized(JsBridge.lock){JsBridge.jsCallback=null} }
        (contextRef.get() as? AppCompatActivity)
            ?.supportFragmentManager
            ?.run {
                findFragmentByTag("SHARE_DIALOG").run {
                    if (this is ShareDialogFragment) {
                        JsBridge.jsCallback?.run { if (JsBridge.mode=="0"||JsBridge.mode=="1"||JsBridge.mode=="2"||JsBridge.mode=="3"||JsBridge.mode=="4")onResult(arrayOf(1))else synchronized(JsBridge.lock){JsBridge.jsCallback=null} }
                        binding?.let {
                            it.rlPoster?.visibility = View.GONE
                            it.llBottom?.visibility = View.GONE
                            it.progressBar?.visibility = View.VISIBLE
                        }
                    }
                }
            }
    }

    /**
     * Receives the image item, with a null bitmap when the item came with a non-empty imagePath.
     */
    abstract fun onShareImage(item: ShareImageObject, bitmap: Bitmap?)

    /**
     * Receives the video item, with a null bitmap when fallbackUrl is empty, and otherwise the
     * loaded bitmap or the logo.
     */
    abstract fun onShareLink(item: ShareMiniProgramObject, bitmap: Bitmap?)

    abstract fun onShareError(item: ShareTextObject)

    /**
     * ShareImageTarget calls this with the loaded bitmap, or with the logo after a failed load.
     */
    abstract fun onShareFallback(item: ShareWebObject, bitmap: Bitmap?)
}
