package app.webview.share

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.share.ShareDialogFragment
import com.briletia.passenger.share.platform.ShareMediaType
import com.t3.passenger.webview.share.entity.ShareEntity
import com.briletia.passenger.baselib.share.entity.ShareEntity as BaseShareEntity

/**
 * Opens the share dialog with a poster view above the share targets.
 */
class ShareHelper {

    fun share(activity: Activity?, shareEntity: ShareEntity?, posterView: View?, mediaTypes: List<ShareMediaType>) {
        if (activity !is AppCompatActivity) return
        val dialog = ShareDialogFragment.Factory2.create()
        dialog.setExtraView(posterView)
        dialog.listener = SharePanel(shareEntity, activity)
        dialog.show(activity.supportFragmentManager, "SHARE_DIALOG", mediaTypes)
    }

    /**
     * The same dialog for the app's own share data (baselib entity, e.g. a poster share): the chosen
     * target gets the entity's link, as for the web page; link fields the entity leaves empty come
     * from its poster's friend share (title, subtitle, share image, short url).
     */
    fun showShareDialog(activity: Activity?, shareEntity: BaseShareEntity?, posterView: View?, mediaTypes: List<ShareMediaType>) {
        var entity: ShareEntity? = null
        if (shareEntity != null) {
            entity = ShareEntity()
            entity.linkType = shareEntity.linkType
            entity.id = shareEntity.id
            val friend = shareEntity.post?.shareFriend
            entity.linkTitle = shareEntity.linkTitle ?: friend?.title
            entity.linkContent = shareEntity.linkContent ?: friend?.subTitle
            entity.linkImg = shareEntity.linkImg ?: friend?.shareImageUrl
            entity.linkUrl = shareEntity.linkUrl ?: friend?.h5ShortUrl
        }
        share(activity, entity, posterView, mediaTypes)
    }

    object Holder {
        @JvmField
        val instance = ShareHelper()
    }
}
