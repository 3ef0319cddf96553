/*
 * Runnable that shows the presenter's loading indicator with empty text when run; the view must be
 * non-null or it throws.
 */
package airport.transfer.fragment

import com.briletia.passenger.module.entrance.morecar.fragment.AirportTransferPresenter

class HideLoadingTask(private val presenter: AirportTransferPresenter) : Runnable {
    override fun run() {
        notifyGuard()
        val loadingView = presenter.view
        loadingView!!.showLoadingWithText("")
    }
}
