package app.brivitia.dialog

import android.view.View
import app.ongoing.express.callback.BannerItemClickListener
import app.util2.ViewUtils2

/**
 * Shows the arrow background of the message banner while the banner is shown, and hides it with
 * the banner.
 */
class ViewStateCallback(private val dialog: CheckCancelGoingDialog) : BannerItemClickListener {
    override fun onItemClicked(view: View, linkUrl: String?, ignoreParams: Boolean) {
        ViewUtils2.setVisible(dialog.arrowMsgBgView, ignoreParams)
    }
}
