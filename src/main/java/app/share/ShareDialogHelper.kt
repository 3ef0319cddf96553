package app.share

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.briletia.passenger.baselib.share.entity.ShareEntity
import com.briletia.passenger.share.platform.ShareMediaType
import share.callback.ShareListener
import share.model.ShareWebObject

/**
 * Opens the share dialog with a poster view above the share targets; the chosen target gets the
 * entity's link (url, image, title, text), as the web page's poster share does.
 */
class ShareDialogHelper {

    fun showShareDialog(activity: Activity?, shareEntity: ShareEntity?, posterView: View?, mediaTypes: List<ShareMediaType>) {
        if (activity !is AppCompatActivity) return
        val dialog = ShareDialogFragment.Factory2.create()
        dialog.setExtraView(posterView)
        dialog.listener = object : ShareListener {
            override fun onShareMediaSelected(mediaType: ShareMediaType) {
                val entity = shareEntity ?: return
                val shareObject = ShareWebObject(entity.linkUrl, entity.linkImg)
                shareObject.title = entity.linkTitle
                shareObject.description = entity.linkContent
                ShareBuilder.INSTANCE.withPlatform(activity, mediaType).setShareObject(shareObject).share()
            }

            override fun onCancel() {
            }
        }
        dialog.show(activity.supportFragmentManager, "SHARE_DIALOG", mediaTypes)
    }

    companion object {
        @JvmField
        val instance = ShareDialogHelper()
    }
}
