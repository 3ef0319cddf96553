/*
 * RxJava consumer that ignores the emitted value and runs the guard handshake. It then asks the
 * fragment's account helper for a new valuation, logs the step and refreshes the selected
 * addresses, in that order.
 */
package app.express.call.callback

import app.log.logDefault
import guard.PendingRequestHolder
import io.reactivex.functions.Consumer

class CallStatusConsumer(private val presenter: ExpressCallConfirmFragment) : Consumer<Any> {
    override fun accept(o: Any) {
        val presenter = presenter
        // Signal the pending guard in modes "0".."4", otherwise drop it
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        // The valuation request is made before the selected addresses are updated.
        presenter.supportAccountCross.requestValuation()
        logDefault(presenter.logTag, "估价-设置预约时间1")
        presenter.updateSelectedAddresses()
    }
}
