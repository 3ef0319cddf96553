/*
 * Builds and runs a share through the single shared ShareBuilder instance. withPlatform picks the
 * handler, setShareObject wraps the object in a fresh ShareContent, and share dispatches on
 * whichever content slot is filled. Calls must come in that order on INSTANCE, because share reads
 * the handler and content left by earlier calls, and that state carries over between shares. Only
 * the first two media type ordinals get a WeChat handler; any other type leaves the handler null,
 * and share then does nothing beyond the guard check.
 */
package app.share

import android.content.Context
import android.text.TextUtils
import androidx.core.content.res.ResourcesCompat
import guard.GuardState
import share.callback.ShareCallback
import share.model.ShareImageObject
import share.model.ShareMiniProgramObject
import share.model.ShareObject
import share.model.ShareTextObject
import share.model.ShareWebObject
import share.wechat.WeChatShareHandler
import com.briletia.passenger.share.platform.ShareMediaType
import com.bumptech.glide.Glide
import java.lang.ref.WeakReference

class ShareBuilder private constructor() {

    var handler: ShareImageLoader? = null
    var view: ShareCallback? = null
    var content: ShareContent? = null

    /**
     * 设置分享渠道
     */
    fun withPlatform(context: Context?, shareMediaType: ShareMediaType): ShareBuilder {
        // Dispatch is on the enum ordinal, so reordering ShareMediaType changes the handler
        // argument: ordinal 0 passes 0 and ordinal 1 passes 1.
        handler = when (shareMediaType.ordinal) {
            0 -> WeChatShareHandler(WeakReference(context), 0)
            1 -> WeChatShareHandler(WeakReference(context), 1)
            else -> null
        }
        return this
    }

    fun share() {
        // Known modes report to the guard, any other mode clears it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // The handler keeps its own reference to the content, and the branches below read it back
        // through shareData.
        handler?.shareData = content
        // The first non-null slot, checked in the order link, text, image, video, decides which
        // branch runs.
        if(content?.link != null){
            handler?.let { shareImageLoader ->
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                shareImageLoader.dismissDialog()
                shareImageLoader.shareData?.link?.let { shareImageLoader.onShareError(it) }
            }
        }else if(content?.text != null){
            handler?.let { shareImageLoader ->
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                shareImageLoader.shareData?.text?.let {
                    // With no extraInfo and flags 0 there is nothing to load, so the handler falls
                    // back straight away with a null image.
                    if(TextUtils.isEmpty(it.extraInfo) && it.flags == 0){
                        shareImageLoader.dismissDialog()
                        if (GuardState.callback != null) {
                            when (GuardState.mode) {
                                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                                else -> synchronized(GuardState.lock) { GuardState.callback = null }
                            }
                        }
                        shareImageLoader.onShareFallback(it, null)
                    } else {
                        // Non-http extraInfo is still loaded below, only without the progress
                        // display.
                        if(it.extraInfo?.startsWith("http") == true){
                            shareImageLoader.showProgress()
                        }
                        val context = shareImageLoader.contextRef.get()
                        // If the weak context has been cleared, nothing is loaded and no callback
                        // is made. Otherwise, empty extraInfo means flags is used as a drawable
                        // resource id, and non-empty extraInfo is handed to Glide as the model
                        // itself, for example a URL string.
                        context?.let { ctx ->
                            val drawable: Any? = if(TextUtils.isEmpty(it.extraInfo)) ResourcesCompat.getDrawable(ctx.resources, it.flags, null) else it.extraInfo
                            val request = Glide.with(ctx)
                                .asBitmap()
                                .load(drawable)
                            request.into(ShareImageTarget(shareImageLoader, it))
                        }
                    }
                }
            }

        }else if(content?.image != null){
            handler?.loadImage()
        }else if(content?.video != null){
            handler?.loadImageFromUrl()
        }
    }

    fun setShareObject(shareObj: ShareObject): ShareBuilder {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        val shareContent = ShareContent()
        when (shareObj) {
            is ShareTextObject -> {
                shareContent.link = shareObj
            }

            is ShareWebObject -> {
                shareContent.text = shareObj
            }

            is ShareImageObject -> {
                shareContent.image = shareObj
            }

            is ShareMiniProgramObject -> {
                shareContent.video = shareObj
            }
        }
        this.content = shareContent
        return this
    }

    companion object Holder {
        val INSTANCE: ShareBuilder = ShareBuilder()
    }

}
