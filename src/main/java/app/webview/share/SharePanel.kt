package app.webview.share

import androidx.appcompat.app.AppCompatActivity
import app.share.ShareBuilder
import com.briletia.passenger.share.platform.ShareMediaType
import com.t3.passenger.webview.share.entity.ShareEntity
import share.callback.ShareListener
import share.model.ShareWebObject

/**
 * Shares the web page's link (url, image, title, text of [shareEntity]) to the chosen target,
 * directly or from the share dialog.
 */
class SharePanel(val shareEntity: ShareEntity?, val context: AppCompatActivity) : ShareListener {

    fun shareTo(mediaType: ShareMediaType) {
        val entity = shareEntity ?: return
        val shareObject = ShareWebObject(entity.linkUrl, entity.linkImg)
        shareObject.title = entity.linkTitle
        shareObject.description = entity.linkContent
        ShareBuilder.INSTANCE.withPlatform(context, mediaType).setShareObject(shareObject).share()
    }

    override fun onShareMediaSelected(mediaType: ShareMediaType) {
        shareTo(mediaType)
    }

    override fun onCancel() {
    }
}
