package app.express.call.callback

import app.order.going.GoingOrderFragment
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter

/**
 * "View order" on the several-unfinished-trips dialog: tracks the click, closes the dialog and
 * lists the rider's unfinished trips; the fares are estimated again when the page is back.
 */
class TrackedDialogCancelListener(private val presenter: ExpressCallPresenter) : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(dialog: ExSweetAlertDialog) {
        TrackDataAPI.instance().track("02", "0199.006.003.002")
        dialog.dismissWithAnimation()
        val view = presenter.view ?: return
        presenter.needRefresh = true
        GoingOrderFragment.newInstance(0).show(view.childFragmentManager, GoingOrderFragment::class.java.simpleName)
    }
}
