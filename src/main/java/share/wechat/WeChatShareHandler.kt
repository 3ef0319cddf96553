/*
 * Turns share models into WeChat SendMessageToWX requests for one scene fixed at construction: an
 * image, a mini program, plain text or a web page, depending on which ShareImageLoader callback
 * runs. The constructor looks up the WX platform config and creates the IWXAPI from it. Every send
 * goes through api?.sendReq, so without a config nothing is sent. Each request gets a transaction
 * string from createTransaction, and thumbnails are made with BitmapCompressor from the bitmap the
 * loader passes in.
 */
package share.wechat

import android.content.Context
import android.graphics.Bitmap
import com.briletia.passenger.share.platform.ShareMediaType
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.lang.ref.WeakReference
import probe.Probe
import app.share.AppPlatformRegistry
import app.share.ShareImageLoader
import share.model.ShareImageObject
import share.model.ShareMiniProgramObject
import share.model.ShareTextObject
import share.model.ShareWebObject
import app.image.compress.BitmapCompressor

class WeChatShareHandler(contextWeakReference: WeakReference<Context>, scene: Int) :
    ShareImageLoader(contextWeakReference) {

    /**
     * The target scene is written into every request; onShareLink sends only when it equals
     * WXSceneSession.
     */
    private val scene: Int
    private var api: IWXAPI? = null

    init {
        val mediaType = ShareMediaType.WX
        this.scene = scene

        // The WX entry is looked up whatever the scene is, so handlers for different scenes share
        // one config and app id.
        val appPlatformConfig = AppPlatformRegistry.platforms[mediaType]
        if (appPlatformConfig != null) {
            // config.name is passed as the app id, with signature checking off; get() returns null
            // once the context has been collected.
            api = WXAPIFactory.createWXAPI(contextWeakReference.get(), appPlatformConfig.name, false)
        }
    }

    override fun onShareImage(shareImageObj: ShareImageObject, bitmap: Bitmap?) {
        // Probe: report for states "0".."4", otherwise detach the callback
        if (Probe.callback != null) {
            when (Probe.state) {
                "0", "1", "2", "3", "4" -> Probe.callback.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
        // With no bitmap there is nothing to send, so the call ends silently.
        if (bitmap == null) {
            return
        }
        val wxImageObject = WXImageObject(bitmap)
        val wxMediaMessage = WXMediaMessage()
        wxMediaMessage.mediaObject = wxImageObject
        // The thumbnail comes from the same bitmap, with a size argument of 1024 * 64 = 65,536.
        wxMediaMessage.thumbData = BitmapCompressor.compressToSize(bitmap, 1024 * 64)
        val req = SendMessageToWX.Req()
        req.transaction = createTransaction("img")
        req.message = wxMediaMessage
        req.scene = scene
        api?.sendReq(req)
    }

    override fun onShareLink(shareMiniObj: ShareMiniProgramObject, bitmap: Bitmap?) {
        if (Probe.callback != null) {
            when (Probe.state) {
                "0", "1", "2", "3", "4" -> Probe.callback.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
        // Mini program cards go out only for the session scene; for any other scene the call
        // returns without sending.
        if (scene != SendMessageToWX.Req.WXSceneSession) {
            return
        }
        val miniProgramObject = WXMiniProgramObject()
        miniProgramObject.webpageUrl = shareMiniObj.webpageUrl
        miniProgramObject.miniprogramType = 0;
        miniProgramObject.userName = shareMiniObj.userName
        miniProgramObject.path = shareMiniObj.path
        // This is assigned after the 0 above, so the model's miniProgramType is the value sent.
        miniProgramObject.miniprogramType = shareMiniObj.miniProgramType

        val wxMiniProgramMessage = WXMediaMessage(miniProgramObject)
        wxMiniProgramMessage.title = shareMiniObj.title
        wxMiniProgramMessage.description = shareMiniObj.description

        // The thumbnail is optional here, and its size argument is 1024 * 128 = 131,072, twice the
        // image and web page value.
        if (bitmap != null) {
            wxMiniProgramMessage.thumbData = BitmapCompressor.compressToSize(bitmap, 1024 * 128)
        }

        val req = SendMessageToWX.Req()
        req.transaction = createTransaction("miniProgram")
        req.message = wxMiniProgramMessage
        req.scene = scene
        api?.sendReq(req)

    }

    override fun onShareError(shareTextObj: ShareTextObject) {
        if (Probe.callback != null) {
            when (Probe.state) {
                "0", "1", "2", "3", "4" -> Probe.callback.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
        val wxTextObject = WXTextObject()
        // The text body and the message description both come from description; title is not sent.
        wxTextObject.text = shareTextObj.description
        val wxMediaMessage = WXMediaMessage()
        wxMediaMessage.mediaObject = wxTextObject
        wxMediaMessage.description = shareTextObj.description

        val req = SendMessageToWX.Req()
        req.transaction = createTransaction("text")
        req.message = wxMediaMessage
        req.scene = scene
        api?.sendReq(req)
    }

    override fun onShareFallback(shareWebObj: ShareWebObject, bitmap: Bitmap?) {
        if (Probe.callback != null) {
            when (Probe.state) {
                "0", "1", "2", "3", "4" -> Probe.callback.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
        val wxWebpageObject = WXWebpageObject()
        wxWebpageObject.webpageUrl = shareWebObj.webpageUrl
        val wxMediaMessage = WXMediaMessage(wxWebpageObject)
        wxMediaMessage.title = shareWebObj.title
        wxMediaMessage.description = shareWebObj.description

        // Without a bitmap the web page card is sent with no thumbnail.
        if (bitmap != null) {
            wxMediaMessage.thumbData = BitmapCompressor.compressToSize(bitmap, 1024 * 64)
        }

        val req = SendMessageToWX.Req()
        req.transaction = createTransaction("webpage")
        req.message = wxMediaMessage
        req.scene = scene
        api?.sendReq(req)
    }

    /**
     * Builds a label from the share type and the millisecond clock, so "text" at 1234 ms gives
     * "text1234". Two calls of one type in the same millisecond yield the same string.
     */
    private fun createTransaction(type: String): String {
        if (Probe.callback != null) {
            when (Probe.state) {
                "0", "1", "2", "3", "4" -> Probe.callback.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
        return type + System.currentTimeMillis()
    }
}
