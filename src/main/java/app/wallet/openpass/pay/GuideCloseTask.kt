/*
 * When run, closes the guide screen: after the shared PendingRequestHolder step it calls
 * destroyDispose on a non-null presenter, dismisses the sign dialog, and finishes the host
 * activity, which throws if the fragment has no activity.
 */
package app.wallet.openpass.pay

import com.briletia.passenger.wallet.fragment.T3OpenPassPayGuidePresenter
import guard.PendingRequestHolder

class GuideCloseTask(private val guideView: OpenPassGuideFragment) : Runnable {
    override fun run() {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
            }
        }
        (guideView.presenter as T3OpenPassPayGuidePresenter?)?.destroyDispose()
        guideView.dismissSignDialog()
        guideView.activity!!.finish()
    }
}
