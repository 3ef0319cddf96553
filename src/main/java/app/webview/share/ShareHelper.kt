package app.webview.share

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.share.ShareDialogFragment
import com.briletia.passenger.share.platform.ShareMediaType
import com.t3.passenger.webview.share.entity.ShareEntity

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

    object Holder {
        @JvmField
        val instance = ShareHelper()
    }
}
